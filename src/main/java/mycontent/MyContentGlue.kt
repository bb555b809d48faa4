package mycontent

import androidx.navigation.NavGraphBuilder
import app.content.PageContent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

/** The "my-content" destination: the user's favourites, a tab for movies, series and TV shows. */
fun NavGraphBuilder.myContentScreen(
    page: Page,
    onOpen: ((Asset) -> Unit)?,
    onSeeAll: (Int) -> Unit,
    onBack: (() -> Unit)?,
    onSubscribe: () -> Unit,
) = PageContent(page, onOpen, onSeeAll, onBack, onSubscribe)
