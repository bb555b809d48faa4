package app.navigation2

import android.content.Intent
import androidx.room.r_2
import app.component.ComponentState
import app.network.NetworkStatus
import app.network.NetworkStatusListener
import app.player.User
import cg.e1_2
import n0.c3_2
import q4.x_2
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate
import u0.b_2

/**
 * Builds the graph entry for "main_destination"; every flow and callback is handed to
 * MainDestinationContent, whose arguments start with sessionFlow rather than following this
 * signature's order.
 */
internal fun mainDestinationBuilder(
    viewModel: ElevateViewModel,
    eventTracker: NetworkStatus,
    eventLogger: NetworkStatusListener,
    castDelegate: CastDelegate,
    pendingIntent: c3_2<Intent>,
    sessionFlow: e1_2<ComponentState>,
    authStateFlow: e1_2<AuthState>,
    userFlow: e1_2<User>,
    onUserSelected: (User) -> Unit,
    onMediaSelected: (Media) -> Unit,
    onQuerySubmitted: (String) -> Unit,
    onBack: () -> Unit,
    onProgressChanged: (Long, Long) -> Unit,
    onIntentReceived: (Intent) -> Unit,
    safeModeState: e1_2<SafeModeActivationState>,
    onToggle: () -> Boolean,
): x_2.() -> Unit = {
    r_2.t(
        this,
        "main_destination",
        null,
        null,
        b_2.c(
            -765143505,
            MainDestinationContent(
                sessionFlow,
                viewModel,
                eventTracker,
                eventLogger,
                castDelegate,
                pendingIntent,
                authStateFlow,
                userFlow,
                onUserSelected,
                onMediaSelected,
                onQuerySubmitted,
                onBack,
                onProgressChanged,
                onIntentReceived,
                safeModeState,
                onToggle,
            ),
            true,
        ),
        6,
    )
}
