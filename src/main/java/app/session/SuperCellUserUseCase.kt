package app.session

import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/** Looks up the partner (SuperCell) account of a user. */
interface SuperCellUserUseCase {
    suspend fun fetchSuperCellUser(userId: String): Result<SuperCellUserResponse>
}
