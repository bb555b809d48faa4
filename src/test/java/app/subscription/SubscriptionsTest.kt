/*
 * Tests the plans screen and the partner subscription checks over an account stack, on a
 * phone-sized screen. plansScreen builds the subscriptions view model by hand and registers it in
 * the activity's view-model store before the screen composes. The first test redeems a wrong and
 * then a right voucher. The second buys a store plan that ends unpaid. The third walks the ISP
 * partner flow and the OSN and STARZPLAY checks for a signed-in user. activeSubscriptions asks the
 * subscription repository directly, so the assertions don't depend on the screen.
 */
package app.subscription

import account.AccountScreensStack
import account.Screen
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.subscription2.SubscriptionScreen
import account.SubscriptionRepositoryImpl
import app.usecase.ActivateAccountOsnImpl
import app.usecase.ActivateVoucherImpl
import app.usecase.AuthTokenProvider
import app.usecase.GetStarzplayContentToken
import app.usecase.SuperCellEligibilityChecker
import app.usecase.SuperCellUserFetch
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.SubscriptionActivator
import app.usecase.SuperCellSubscriptionChecker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/** The plans screen with its voucher and payment result, over the subscriptions view model, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SubscriptionsTest {
    private val stack = AccountScreensStack()

    @After
    fun stop() = stack.stop()

    /** The plans screen as the subscription graph shows it, its view model from the screen's store. */
    private fun plansScreen(onSubscribed: () -> Unit = {}): Screen {
        // The saved state starts with empty partner user name and state, and the model uses the
        // stack's preferences and context.
        val model = SubscriptionsViewModel(
            stack.preferences, ActivateVoucherImpl(stack.subscriptions), SubscriptionActivator(stack.subscriptions),
            GetActiveSubscription(stack.subscriptions), ConfigurationHolder(stack.cms, 3), SuperCellSubscriptionChecker(stack.subscriptions),
            SavedStateHandle(mapOf("superCellUserName" to "", "superCellUserState" to "")), stack.context,
        )
        return Screen(AppCompatActivity::class.java) {
            // The first viewModel call with this factory stores model in the activity's store
            // under the class's default key, so a later lookup of the same type in that store
            // returns this instance.
            viewModel<SubscriptionsViewModel>(factory = viewModelFactory { initializer { model } })
            SubscriptionScreen(navigateUp = {}, subscribeSucceeded = onSubscribed, openPrivacyAndPolicy = {}, openTermsOfService = {})
        }
    }

    /**
     * Blocks until the repository answers and rethrows any failure.
     */
    private fun activeSubscriptions() = runBlocking { GetActiveSubscription(stack.subscriptions).fetchActiveSubscription().getOrThrow().subscriptions }

    @Test
    fun `the configuration's plans are listed and a voucher entered on the voucher screen activates the subscription`() {
        stack.signIn("7702223344")
        var subscribed = false
        val screen = plansScreen { subscribed = true }
        // The three labels come from the configuration's plans and the voucher entry.
        assertTrue(listOf("Yearly", "Monthly", "I have a voucher").all(screen::hasText))

        screen.click("I have a voucher")
        // The first click opens the voucher screen, where the label appears again. The second
        // click takes the last match, the control on the new screen.
        screen.click("I have a voucher") { it.last() }
        // "Redeem" can match more than one node, so the click picks the last one with the Button
        // role.
        val redeem = { found: List<androidx.compose.ui.semantics.SemanticsNode> -> found.last { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        screen.type("NOT-A-VOUCHER")
        screen.click("Redeem", redeem)
        screen.waitFor { screen.hasText("The voucher code seems incorrect.") }
        // A refused voucher activates nothing.
        assertEquals(emptyList<Any>(), activeSubscriptions())

        screen.type("WELCOME2024")
        screen.click("Redeem", redeem)
        // A valid voucher shows the success message, and OK completes the subscription.
        screen.waitFor { screen.hasText("Congratulations, welcome to Premium!") }
        screen.click("OK")
        screen.waitFor { subscribed }
        // the app holds the subscription at once, before anything else asks the middleware
        assertTrue(stack.preferences.isUserSubscribed())
        // The middleware also reports the monthly premium plan as active.
        assertEquals(listOf("1001.premium.monthly"), activeSubscriptions().map { it.code })
    }

    @Test
    fun `a store plan ends unpaid and the failure is shown`() {
        stack.signIn("7702223355")
        val screen = plansScreen()

        // Yearly is clicked on its last match. The payment fails and the screen shows the failure
        // with a retry.
        screen.click("Yearly") { it.last() }
        screen.waitFor { screen.hasText("Unknown error") }

        assertTrue(screen.hasText("Try again"))
        assertEquals(emptyList<Any>(), activeSubscriptions())
        // Neither the middleware nor the app's preferences record a subscription.
        assertFalse(stack.preferences.isUserSubscribed())
    }

    @Test
    fun `the partner offers answer by the user's line and subscription`() {
        // This number is one the ISP partner recognises, so partnerUser can find a user for it.
        stack.signIn("7801112222")
        val subscriptions = stack.subscriptions
        val user = runBlocking { partnerUser(subscriptions) }

        // the eligible user's ISP plan, as the plans' subscribe claims it: once
        runBlocking {
            // The first check subscribes the eligible user, and a second check on the same user
            // fails.
            assertTrue(SuperCellSubscriptionChecker(subscriptions).isSubscribed(user).getOrThrow())
            assertTrue(SuperCellSubscriptionChecker(subscriptions).isSubscribed(user).isFailure)
            // Once the plan is taken, eligibility reads CLAIMED instead of ELIGIBLE.
            assertEquals(EligibilityStatus.CLAIMED, SuperCellEligibilityChecker(subscriptions).checkEligibility(user).getOrThrow().status)
            // Now that the user is subscribed, OSN activation and the STARZPLAY token both
            // succeed.
            assertTrue(ActivateAccountOsnImpl(subscriptions).invoke().getOrThrow())
            assertTrue(GetStarzplayContentToken(subscriptions).fetchContentToken("widevine", "sp-1").getOrThrow().isNotEmpty())
        }
    }

    /** The ISP finds the signed-in line, its user and the user's offer; OSN and STARZPLAY refuse the unsubscribed. */
    private suspend fun partnerUser(subscriptions: SubscriptionRepositoryImpl): String {
        // The partner token comes first, because the user lookup takes it as input.
        val partnerToken = AuthTokenProvider(subscriptions).getToken().getOrThrow()
        // The !! operators throw if the lookup returns no partner data or no user name.
        val user = SuperCellUserFetch(subscriptions).fetchSuperCellUser(partnerToken).getOrThrow().superCellData!!.username!!
        assertEquals(EligibilityStatus.ELIGIBLE, SuperCellEligibilityChecker(subscriptions).checkEligibility(user).getOrThrow().status)
        // OSN and the STARZPLAY token are for subscribed users only
        assertTrue(ActivateAccountOsnImpl(subscriptions).invoke().isFailure)
        assertTrue(GetStarzplayContentToken(subscriptions).fetchContentToken("widevine", "sp-1").isFailure)
        return user
    }
}
