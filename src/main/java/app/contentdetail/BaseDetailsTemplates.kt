package app.contentdetail

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image

/**
 * The details template under the names the movie screen gives its arguments: the subtitle is the
 * info line, the OSN flag shows the partner's logo. Genres and languages have no row of their own.
 */
@Composable
fun BaseDetailsTemplate(
    onNavUp: () -> Unit,
    onRetryClick: () -> Unit,
    onDownloadOverMobileDataConfirm: () -> Unit,
    onDownloadOverMobileDataDismiss: () -> Unit,
    isDataError: Boolean,
    isDataLoading: Boolean,
    showDownloadOverMobileDataDialog: Boolean,
    colorsMap: Map<String, Int>,
    image: Image,
    watchedProgress: Float,
    title: String,
    subtitle: String,
    actions: List<Action>,
    onActionButtonClick: (Action) -> Unit,
    description: String,
    genres: String,
    cast: String,
    country: String,
    directors: String,
    languages: String,
    actionsViewState: ActionsViewState,
    isPremiumContent: Boolean,
    logFirstStartWatchEvent: (Boolean, Boolean, String) -> Unit,
    isPremiumUser: Boolean,
    assetId: String,
    isOsnContent: Boolean,
    content: @Composable () -> Unit,
) = DetailsScreenTemplate(
    onNavUp = onNavUp,
    onRefreshPage = onRetryClick,
    onDialogConfirm = onDownloadOverMobileDataConfirm,
    onDialogDismiss = onDownloadOverMobileDataDismiss,
    showError = isDataError,
    isLoading = isDataLoading,
    showDialog = showDownloadOverMobileDataDialog,
    themeMap = colorsMap,
    headerImage = image,
    progress = watchedProgress,
    title = title,
    info = subtitle,
    buttons = actions,
    onClickAction = onActionButtonClick,
    description = description,
    directors = directors,
    producer = "",
    country = country,
    provider = "",
    casts = cast,
    buttonState = actionsViewState,
    dynamicContent = content,
    isPremium = isPremiumContent,
    logWatchingEvent = logFirstStartWatchEvent,
    isWatchable = isPremiumUser,
    showID = assetId,
    showCrown = isOsnContent,
)
