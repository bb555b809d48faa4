package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.ElevateLocals
import kotlinx.coroutines.delay
import tv.app1001.android.R

/** The logo on the background while the configuration loads; [onFinished] runs once it has been shown a moment. */
@Composable
fun SplashContent(onFinished: () -> Unit) {
    Box(Modifier.fillMaxSize().background(ElevateLocals.colorPalette.current.background), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.logo_1001), contentDescription = null)
    }
    LaunchedEffect(Unit) {
        delay(1_000)
        onFinished()
    }
}
