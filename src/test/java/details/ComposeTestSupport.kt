package details

import androidx.compose.runtime.snapshots.Snapshot
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [ready] gives a value, waiting on the stand-in's answers. */
fun <T : Any> awaitState(activity: ComponentActivity, ready: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        ready()?.let { return it }
        Thread.sleep(50)
    }
    error("no state in time")
}

/** The compose roots of every window on screen: the activity's, and its dialogs' and popups'. */
private fun roots(activity: ComponentActivity): List<RootForTest> {
    fun walk(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
        else -> emptyList()
    }
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    return views.filterIsInstance<View>().flatMap { walk(it) }
}

fun nodes(activity: ComponentActivity): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    return roots(activity).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The texts on screen, once [ready] holds for them. */
fun awaitTexts(activity: ComponentActivity, ready: (List<String>) -> Boolean): List<String> =
    awaitState(activity) { texts(activity).takeIf(ready) }

fun texts(activity: ComponentActivity): List<String> = nodes(activity).flatMap { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}

/** The values of the progress bars on screen. */
fun progressOf(activity: ComponentActivity): List<Float> =
    nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }

/** Clicks the first clickable, from the left, in the row of the node whose text is [label]. */
fun clickInRow(activity: ComponentActivity, label: String) {
    val all = nodes(activity)
    val row = all.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }.boundsInRoot
    val clickables = all.filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }
        .filter { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }.sortedBy { it.boundsInRoot.left }
    clickables.first().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the node whose text or description is [label]. */
fun click(activity: ComponentActivity, label: String) {
    val node = nodes(activity).first { node ->
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label) ||
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) clickable = clickable.parent
    clickable!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Where the node whose text is [label] lies in its window, laid out as a frame would lay it out. */
fun boundsOf(activity: ComponentActivity, label: String): androidx.compose.ui.geometry.Rect =
    laidOutNodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }.boundsInRoot

/** The nodes on screen, laid out as a frame would lay them out (Robolectric draws no frames). */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
fun laidOutNodes(activity: ComponentActivity): List<SemanticsNode> {
    roots(activity).forEach { it.measureAndLayoutForTest() }
    return nodes(activity)
}

/** Taps the node whose text is [label] with a real touch (down, then up) at its centre, as a finger would. */
fun tap(activity: ComponentActivity, label: String) {
    val at = laidOutNodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }.boundsInWindow.center
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        activity.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at.x, at.y, 0))
}
