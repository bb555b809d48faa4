/*
 * Lays out a content detail screen as one vertically scrolling lazy list where every
 * caller-supplied section becomes its own item, in a fixed order: a header built by ContentItem
 * from the header image and top bar, then title, info, buttons, description, director, producer,
 * country, provider, cast and dynamic content.
 */
package app.contentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals

@Composable
fun ContentDetailLayout(
    topBar: @Composable () -> Unit,
    headerImage: @Composable (BoxScope) -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit,
) {
    // The bottom content padding equals the navigation bar inset, so the last item can scroll
    // clear of the system navigation bar. The background comes from the theme palette's
    // alternative background.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ElevateLocals.colorPalette.current.alternativeBackground),
        contentPadding = PaddingValues(
            bottom = WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding()
        ),
    ) {
        item {
            ContentItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6117647f),
                header = headerImage,
            ) {
                topBar()
            }
        }

        // Because each section is a separate lazy item, sections scrolled off screen are not
        // composed.
        item { title() }

        item { info() }
        item { buttons() }
        item { description() }
        item { director() }
        item { producer() }

        item { country() }
        item { provider() }
        item { cast() }
        item { dynamicContent() }

    }
}
