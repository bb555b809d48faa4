/*
 * Centres the caller's message and a localised try-again button in a full-screen column; the
 * button only reports onRetry, so the reload is the caller's.
 */
package app.layout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

/**
 * A message in the middle of the screen with a button that tries again.
 */
@Composable
fun ErrorView(text: String, onRetry: () -> Unit) {
    // spacedBy with CenterVertically both keeps 16 dp between text and button and centres the pair
    // vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centred alignment keeps a wrapped message balanced inside the horizontal padding.
        Text(text = text, color = ElevateLocals.colorPalette.current.colorOnBackground, textAlign = TextAlign.Center)
        Button(onClick = onRetry) {
            Text(text = stringResource(R.string.tryAgain))
        }
    }
}
