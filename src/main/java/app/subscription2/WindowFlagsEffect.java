package app.subscription2;

import android.view.Window;

public final class WindowFlagsEffect implements androidx.compose.runtime.DisposableEffectResult {
    public final Window window;

    public WindowFlagsEffect(Window window) {
        this.window = window;
    }

    @Override
    public void dispose() {
        // On dispose, flag 512 is cleared whether or not it was set, and the window fits the
        // system windows again.
        Window window = this.window;
        window.clearFlags(512);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, true);
    }
}
