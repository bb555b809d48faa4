/*
 * Suspending analytics calls as seen from Java: each takes a Continuation and returns either its
 * result or the coroutine suspension marker, and three of them also take an onLogged callback.
 */
package app.account;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AnalyticsTracker {
    Object clearUserData(Continuation<? super Unit> continuation);

    Object logAppLaunchIfFirst(Function0<Unit> onLogged, Continuation<? super Unit> continuation);

    Object logFirstStartWatchEvent(boolean isLoggedIn, boolean hasSubscription, Function0<Unit> onLogged, Continuation<? super Unit> continuation);

    Object logMainScreenEvent(Function0<Unit> onLogged, Continuation<? super Unit> continuation);
}
