/*
 * Tests the profile page and its language dialog on an account stack built for screen tests. The
 * first test picks languages through their radio buttons and checks that a code is handed on only
 * after the restart notice is confirmed. The second signs a user in and checks that signing out on
 * the profile page clears the stored id and phone number. Each test gets its own stack, which is
 * stopped afterwards.
 */
package app.feature.language

import account.AccountScreensStack
import account.AssetHelper
import account.Screen
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.usecase.ConfigurationHolder
import app.usecase.LogoutUserUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel

/** The profile page and its language picker, with the profile view model over the app's preferences. */
@RunWith(RobolectricTestRunner::class)
class ProfileLanguageTest {
    private val stack = AccountScreensStack()

    @After
    fun stop() = stack.stop()

    /**
     * Builds a new view model each time, over the stack's preferences, its CMS repository and a
     * logout use case on its accounts.
     */
    private fun profileViewModel() =
        ProfileViewModel(AssetHelper(stack.preferences), ConfigurationHolder(stack.cms, 3), LogoutUserUseCase(stack.accounts))

    @Test
    fun `choosing Arabic in the language picker hands on the Arabic code after the restart notice`() {
        var chosen: String? = null
        val screen = Screen {
            LanguageDialog(model = profileViewModel(), onDismiss = {}, onNewLanguageSet = { chosen = it })
        }
        // The Arabic label is shown once the configuration's languages have loaded.
        screen.waitFor { screen.hasText("العربية") }

        // The languages' radio buttons, in the configuration's order: English, Arabic.
        fun chooseLanguage(index: Int) {
            // The list is looked up again on each call, so it reflects the screen after the
            // previous choice.
            val radios = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
            // Runs the node's click action directly instead of clicking by text; the !! throws if
            // the node has no action.
            radios[index].config[SemanticsActions.OnClick].action!!.invoke()
            screen.idle()
        }
        chooseLanguage(0)
        // Choosing English hands on no code.
        assertNull(chosen)
        chooseLanguage(1)
        // Choosing Arabic first shows a notice with an OK button, and the code is handed on only
        // when OK is pressed.
        assertTrue(screen.hasText("OK"))
        screen.click("OK")
        assertEquals("ar", chosen)
    }

    @Test
    fun `signing out on the profile page clears the user`() {
        // The user is signed in before the screen is built, so the page shows a signed-in profile.
        stack.signIn("7701112233")
        assertTrue(stack.userStore.getUserCredentials().id.isNotEmpty())
        var signedOut = false
        val screen = Screen {
            ProfileScreen(Page.EMPTY, profileViewModel(), openLanguageSelectionDialog = {}, onLogoutSuccess = { signedOut = true })
        }
        // The current language's label shows that the page has loaded.
        screen.waitFor { screen.hasText("English") }

        screen.click("Sign out")
        screen.waitFor { signedOut }
        // Both the id and the phone number are cleared to empty strings.
        assertEquals("", stack.userStore.getUserCredentials().id)
        assertEquals("", stack.userStore.getUserCredentials().phoneNumber)
    }
}
