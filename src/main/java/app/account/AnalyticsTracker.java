package app.account;

import hd.a_2;
import uc.x_2;
import yc.d_2;

public interface AnalyticsTracker {
    Object clearUserData(d_2<? super x_2> continuation);

    /**
     * Each logging method takes an onLogged callback as well as its continuation.
     */
    Object logAppLaunchIfFirst(a_2<x_2> onLogged, d_2<? super x_2> continuation);

    Object logFirstStartWatchEvent(boolean isLoggedIn, boolean hasSubscription, a_2<x_2> onLogged, d_2<? super x_2> continuation);

    Object logMainScreenEvent(a_2<x_2> onLogged, d_2<? super x_2> continuation);
}
