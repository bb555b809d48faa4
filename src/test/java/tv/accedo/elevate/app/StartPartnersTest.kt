package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.awaitTexts
import details.click
import details.laidOutNodes
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the ISP's offers a signed-in user meets, answered by the backend stand-in; a class (a JVM) per start. */
@RunWith(RobolectricTestRunner::class)
abstract class PartnersCase {
    protected val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /** Waits for [ready] on the texts on screen; a timeout names what was on screen. */
    protected fun see(activity: ElevateActivity, ready: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        return runCatching { awaitTexts(activity) { laidOutNodes(activity); last = it; ready(it) } }
            .getOrElse { throw AssertionError("on screen: $last") }
    }
}

class StartIspUpgradeTest : PartnersCase() {
    @Test
    fun `a line the ISP finds not eligible is offered the upgrade, which opens the ISP's page`() {
        val activity = signedIn(backend, "7801113333")
        see(activity) { "Upgrade to premium with your partner account." in it }
        click(activity, "Go to Supercell")
        awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.dataString == "https://supercell.example/plans" } }
    }
}

class StartPartnersTest : PartnersCase() {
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
