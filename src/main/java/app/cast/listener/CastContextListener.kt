/*
 * Finishes Cast setup once the CastContext lookup task completes: the result is stored on the
 * delegate, then the delegate is registered as a lifecycle observer of the ComponentActivity found
 * behind the given context.
 */
package app.cast.listener

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.accedo.vdk.chromecast.CastDelegate

class CastContextListener(val delegate: CastDelegate, val context: Context): OnCompleteListener<CastContext> {
    override fun onComplete(task: Task<CastContext>) {
        delegate.castContext = (task.result)
        var ctx = context
        // Unwrap the context chain until the hosting activity is found
        while (ctx is ContextWrapper) {
            if (ctx is ComponentActivity)
            {
                ctx.lifecycle.addObserver(delegate)
                return
            }
            // Wrappers that are not activities are stepped through; if the chain reaches a Context
            // that is not a ContextWrapper, the loop ends and the exception below is thrown.
            ctx = ctx.baseContext
        }
        throw IllegalStateException("Context should be an instance of ComponentActivity")
    }
}
