package app.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation2.AppNavigator

/** Opens the destination that a new intent's deep link names, once per intent. */
@Composable
fun IntentHandler(intent: Intent?, navigator: AppNavigator) {
    LaunchedEffect(intent) {
        if (intent?.data != null) navigator.navController.handleDeepLink(intent)
    }
}
