package app.content

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/** How a page comes in when it is navigated to: it fades in. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.pageEnterTransition(): EnterTransition = fadeIn()
