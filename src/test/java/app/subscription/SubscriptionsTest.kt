package app.subscription

import account.AccountScreensStack
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import app.usecase.ActivateVoucherImpl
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/** Plans, vouchers and store purchases through the subscriptions view model. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val stack = AccountScreensStack()

    @After
    fun stop() = stack.stop()

    private fun subscriptionsViewModel() = SubscriptionsViewModel(
        stack.preferences, ActivateVoucherImpl(stack.subscriptions), SubscriptionActivator(stack.subscriptions),
        GetActiveSubscription(stack.subscriptions), ConfigurationHolder(stack.cms, 3), SuperCellSubscriptionChecker(stack.subscriptions),
        SavedStateHandle(mapOf("superCellUserName" to "", "superCellUserState" to "")), stack.context,
    )

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun activeSubscriptions() = runBlocking { GetActiveSubscription(stack.subscriptions).fetchActiveSubscription().getOrThrow().subscriptions }

    @Test
    fun `a known voucher activates the subscription and a wrong one is refused`() {
        stack.signIn("7702223344")
        val model = subscriptionsViewModel()

        model.onValidateVoucher("NOT-A-VOUCHER")
        waitFor { model.uiState.value.isError }
        assertEquals("INVALID_VOUCHER_CODE", model.uiState.value.errorCode)
        assertEquals(listOf("NOT-A-VOUCHER"), model.uiState.value.failedVouchersCode)
        assertEquals(emptyList<Any>(), activeSubscriptions())

        model.onValidateVoucher("WELCOME2024")
        waitFor { model.uiState.value.isRedeemedSuccess }
        assertEquals(listOf("1001.premium.monthly"), activeSubscriptions().map { it.code })
        assertTrue(stack.preferences.isUserSubscribed())
    }

    @Test
    fun `the plans come from the configuration and a store purchase ends unpaid`() {
        stack.signIn("7702223355")
        val model = subscriptionsViewModel()
        val plans = model.uiState.value.subscriptionOptions?.subscriptionOptions?.options.orEmpty()
        assertEquals(listOf("1001.premium.yearly", "1001.premium.monthly"), plans.map { it.planId })
        assertEquals("1001.premium.yearly", model.uiState.value.selectedPlan?.planId)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        model.billingClientManager.launchBillingFlow(activity, model.uiState.value.selectedPlan!!)
        waitFor { model.uiState.value.showSubscriptionPaymentStatus }

        assertFalse(model.uiState.value.subscriptionStatus!!.isSuccess)
        assertEquals(emptyList<Any>(), activeSubscriptions())
        assertFalse(stack.preferences.isUserSubscribed())
    }
}
