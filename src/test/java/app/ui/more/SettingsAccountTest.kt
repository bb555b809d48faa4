/*
 * Tests the settings screen and its view model against an AccountScreensStack, which holds the
 * accounts, muids, preferences, user store and subscriptions. Each test signs in a number if it
 * needs to and builds a MoreSettingsViewModel whose use cases all share that stack. It then acts
 * through the model or the composed screen and asserts on the stack's stores. Work runs on
 * Dispatchers.IO and the main looper, so the tests poll with waitFor and idle the looper between
 * checks. The stack is stopped after every test.
 */
package app.ui.more

import account.AccountScreensStack
import account.Screen
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import app.usecase.AccountHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LogoutUserUseCase
import app.usecase.MuidDelete
import app.usecase.MuidDeleteLocally
import app.usecase.RefreshUserTokenUseCase
import app.usecase.UserAccountDelete
import app.usecase.UserMuidCreate
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

/** The settings screen, and account deletion and social sign-in from its view model. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
    private val stack = AccountScreensStack()

    @After
    fun stop() = stack.stop()

    /**
     * Every use case is built over the same stack, so whatever the view model changes can be read
     * back through stack.accounts, stack.userStore and stack.preferences.
     */
    private fun settingsViewModel() = MoreSettingsViewModel(
        AccountHolder(stack.accounts, 0), RefreshUserTokenUseCase(stack.accounts), LoginSocialMediaUseCase(stack.accounts),
        LogoutUserUseCase(stack.accounts), UserAccountDelete(stack.accounts), MuidDelete(stack.muids),
        MuidDeleteLocally(stack.muids), UserMuidCreate(stack.muids), stack.preferences, stack.userStore,
        GetActiveSubscription(stack.subscriptions), Dispatchers.IO,
    )

    /**
     * Checks done first, so a condition that already holds returns without idling. Otherwise it
     * idles the main looper and sleeps 20 ms between checks, and fails with "timed out" after 30
     * seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `deleting the account removes the user`() {
        stack.signIn("7704445566")
        val model = settingsViewModel()

        model.deleteAccount()
        // The wait ends on success or on failure, so a failed delete shows up in the next
        // assertion at once instead of as a timeout.
        waitFor { model.logoutState.value.run { accountDeleted || isErrorDeleteAccount } }

        assertTrue(model.logoutState.value.accountDeleted)
        // Deletion must reach both the locally stored credentials and the account service's
        // authentication state.
        assertEquals("", stack.userStore.getUserCredentials().id)
        assertFalse(kotlinx.coroutines.runBlocking { stack.accounts.isAuthenticated() })
    }

    @Test
    fun `the settings screen shows the user's phone and id, and signing out from it clears the user`() {
        // A muid is created before sign-in so that the screen has one to show. The test then
        // checks that it is non-empty and shown.
        runBlocking { UserMuidCreate(stack.muids).createUserMuid().getOrThrow() }
        stack.signIn("7704445577")
        val model = settingsViewModel()
        var signedOut = false
        val screen = Screen {
            // collectAsState starts from Anonymous, so the screen first composes signed out until
            // the flow emits.
            val authState by stack.accounts.observeAuthState().collectAsState(AuthState.Anonymous)
            SettingsScreen(
                viewModel = model, isSafeModeEnable = MutableStateFlow(SafeModeActivationState()), moreNavMenus = emptyList(),
                onNavItemClick = {}, authState = authState, onLoginClick = {}, onLogoutSuccess = { signedOut = true },
                onEnableSafeModeSwitch = {},
            )
        }
        // The signed-in number 7704445577 is expected on screen with +964 in front of it.
        screen.waitFor { screen.hasText("+9647704445577") }
        assertTrue(stack.preferences.getMuid().isNotEmpty())
        assertTrue(screen.hasText(stack.preferences.getMuid()))

        screen.click("Sign out")
        // After the first click more than one node can read "Sign out", so this click takes the
        // last match.
        screen.click("Sign out") { it.last() }
        screen.waitFor { signedOut }

        assertEquals("", stack.userStore.getUserCredentials().id)
        assertFalse(stack.preferences.isUserSubscribed())
        assertTrue(screen.hasText("Sign in"))
    }

    @Test
    fun `the settings screen shows the end date of the user's subscription`() {
        stack.signIn("7704445588")
        // The voucher gives the signed-in user a subscription. Its end date is expected to show as
        // 30 days from now.
        runBlocking { app.usecase.ActivateVoucherImpl(stack.subscriptions).invoke("WELCOME2024").getOrThrow() }
        val model = settingsViewModel()
        // launchSync makes the model load the account and subscription, as it would after a
        // sign-in.
        model.launchSync() // as after a sign-in
        val screen = Screen {
            val authState by stack.accounts.observeAuthState().collectAsState(AuthState.Anonymous)
            SettingsScreen(
                viewModel = model, isSafeModeEnable = MutableStateFlow(SafeModeActivationState()), moreNavMenus = emptyList(),
                onNavItemClick = {}, authState = authState, onLoginClick = {}, onLogoutSuccess = {},
                onEnableSafeModeSwitch = {},
            )
        }
        // For example, a run on 01/03 in UTC expects 31/03 of that year, formatted as dd/MM/yyyy.
        val endDate = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        screen.waitFor { screen.hasText(endDate) }
    }

    @Test
    fun `a Google sign-in that the sign-in service refuses ends with the error and no user`() {
        val model = settingsViewModel()

        // The sign-in service rejects this credential, so the sync must end in the error state
        // with loading cleared and no user stored.
        model.launchSync(GoogleAuthProvider.getCredential("google-id-token", null))
        waitFor { model.logoutState.value.isError }

        assertFalse(model.logoutState.value.isLoading)
        assertEquals("", stack.userStore.getUserCredentials().id)
    }
}
