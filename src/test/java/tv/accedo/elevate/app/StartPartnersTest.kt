package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.awaitTexts
import details.click
import details.laidOutNodes
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the partner offers a signed-in user meets (the ISP's line, OSN), answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// the claim last: a start right after a claim in the same process shows nothing within the wait
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartPartnersTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /** Waits for [ready] on the texts on screen; a timeout names what was on screen. */
    private fun see(activity: ElevateActivity, ready: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        return runCatching { awaitTexts(activity) { laidOutNodes(activity); last = it; ready(it) } }
            .getOrElse { throw AssertionError("on screen: $last") }
    }

    @Test
    fun `a line the ISP finds not eligible is offered the upgrade, which opens the ISP's page`() {
        val activity = signedIn(backend, "7801113333")
        see(activity) { "Upgrade to premium with your partner account." in it }
        click(activity, "Go to Supercell")
        awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.dataString == "https://supercell.example/plans" } }
    }

    @Test
    fun `an eligible ISP line is offered its plan alone, and claiming it shows the payment done`() {
        val activity = signedIn(backend, "7801112222")
        see(activity) { "You can claim premium access with your partner account." in it }
        click(activity, "Claim now")
        // the ISP's plan (untitled) in place of the store's plans and the voucher
        val plans = see(activity) { "Claim your premium access" !in it && "The plan renews automatically unless canceled." in it }
        assertFalse("Yearly" in plans || "I have a voucher" in plans)
        // the plans' button under the one plan
        laidOutNodes(activity).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        see(activity) { "Payment successful" in it && "Your payment is complete." in it }
        click(activity, "Start watching now")
        see(activity) { "Payment successful" !in it && "Home" in it }
    }
}
