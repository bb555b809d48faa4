/*
 * Restores the status bar when a Compose disposable effect ends: dispose asks the held
 * SystemUiController to show it again.
 */
package app.subscription2;

import com.google.accompanist.systemuicontroller.SystemUiController;

public final class StatusBarVisibilityEffect implements androidx.compose.runtime.DisposableEffectResult {
    public final SystemUiController controller;

    public StatusBarVisibilityEffect(SystemUiController controller) {
        this.controller = controller;
    }

    @Override
    public void dispose() {
        this.controller.setStatusBarVisible(true);
    }
}
