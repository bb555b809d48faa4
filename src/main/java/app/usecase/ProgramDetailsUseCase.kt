package app.usecase

import account.FavoriteRepositoryImpl
import app.data2.ContentRepository
import app.data2.SessionRepository
import app.session.ProgramDetailsProvider

class ProgramDetailsUseCase(
    channelRepository: FavoriteRepositoryImpl,
    val contentRepository: ContentRepository
) : ProgramDetailsProvider {
    private val channelRepository: SessionRepository = channelRepository
}
