/*
 * Coroutine body that reads loggedInState once and, if its status is true, calls onUserLoggedIn on
 * the activity's view model. It has no suspension points, so it completes within a single
 * invokeSuspend call; create and invoke start fresh copies that share the same activity and state.
 */
package tv.accedo.elevate.app;

import androidx.compose.runtime.State;
import connectivity.NetworkState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tv.accedo.elevate.app.ElevateActivity$onCreate$3$1", f = "ElevateActivity.kt", l = {}, m = "invokeSuspend")
public final class ElevateActivityLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElevateActivity activity;
    public final State<NetworkState> loggedInState;

    public ElevateActivityLaunchTask(ElevateActivity elevateActivity, State<NetworkState> loggedInState, Continuation<? super ElevateActivityLaunchTask> continuation) {
        super(2, (Continuation) continuation);
        activity = elevateActivity;
        this.loggedInState = loggedInState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The state is read only at this moment and is not observed, so a later status change has
        // no effect unless the block is launched again.
        if (loggedInState.getValue().getStatus()) {
            activity.getViewModel().onUserLoggedIn();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ElevateActivityLaunchTask(activity, loggedInState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ElevateActivityLaunchTask) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
