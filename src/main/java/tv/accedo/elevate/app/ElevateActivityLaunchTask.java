package tv.accedo.elevate.app;

import d1.d0_2;

import n0.c3_2;

import state.ActivityState;

@ad.e_2(c = "tv.accedo.elevate.app.ElevateActivity$onCreate$3$1", f = "ElevateActivity.kt", l = {}, m = "invokeSuspend")
public final class ElevateActivityLaunchTask extends ad.j_2 implements hd.p {
    public final ElevateActivity activity;
    public final c3_2<ActivityState> loggedInState;

    public ElevateActivityLaunchTask(ElevateActivity elevateActivity, c3_2<ActivityState> loggedInState, yc.d_2<? super ElevateActivityLaunchTask> continuation) {
        super(2, (yc.d_2) continuation);
        activity = elevateActivity;
        this.loggedInState = loggedInState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d0_2.H(obj);
        // The state is read once per run, so a later login does not trigger onUserLoggedIn from
        // here.
        if (loggedInState.getValue().loggedIn) {
            activity.getViewModel().onUserLoggedIn();
        }
        return uc.x_2.a;
    }

    @Override
    public final yc.d_2<uc.x_2> create(Object obj, yc.d_2<?> continuation) {
        return (yc.d_2<uc.x_2>) (yc.d_2) new ElevateActivityLaunchTask(activity, loggedInState, (yc.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation builds a fresh task from the captured activity and state before running
        // it.
        return ((ElevateActivityLaunchTask) (Object) create(obj, (yc.d_2) continuation)).invokeSuspend(uc.x_2.a);
    }
}
