package app.subscription2;

import android.view.Window;

public final class WindowFlagsEffect implements n0.t0_2 {
    public final Window window;

    public WindowFlagsEffect(Window window) {
        this.window = window;
    }

    @Override
    public void dispose() {
        // On dispose, flag 512 is cleared whether or not it was set, and h1_2.a is called with
        // true.
        Window window = this.window;
        window.clearFlags(512);
        androidx.core.view.h1_2.a(window, true);
    }
}
