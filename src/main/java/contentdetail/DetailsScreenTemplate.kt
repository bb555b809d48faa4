package contentdetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.contentdetail.ActionsViewState
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image

/**
 * The details template under the names the programme screen gives its arguments: the time range
 * is the info line, the hero's top content lies over the backdrop, the OSN flag shows the partner's
 * logo.
 */
@Composable
fun DetailsScreenTemplate(
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    isError: Boolean,
    isLoading: Boolean,
    colorsMap: Map<String, Int>?,
    imageUrl: Image,
    liveProgress: Float,
    heroTopContent: @Composable BoxScope.() -> Unit,
    title: String,
    timeRange: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    directors: String,
    producers: String,
    country: String,
    provider: String,
    casts: String,
    actionsState: ActionsViewState,
    isPremium: Boolean,
    onStartWatching: (Boolean, Boolean, String) -> Unit,
    isSubscribed: Boolean,
    programId: String,
    isOsnContent: Boolean,
    content: @Composable () -> Unit,
) = app.contentdetail.DetailsScreenTemplate(
    onNavUp = onNavUp,
    onRefreshPage = onRefresh,
    showError = isError,
    isLoading = isLoading,
    themeMap = colorsMap ?: emptyMap(),
    headerImage = imageUrl,
    progress = liveProgress,
    headerOverlay = heroTopContent,
    title = title,
    info = timeRange,
    buttons = actions,
    onClickAction = onActionClick,
    description = description,
    directors = directors,
    producer = producers,
    country = country,
    provider = provider,
    casts = casts,
    buttonState = actionsState,
    dynamicContent = content,
    isPremium = isPremium,
    logWatchingEvent = onStartWatching,
    isWatchable = isSubscribed,
    showID = programId,
    showCrown = isOsnContent,
)
