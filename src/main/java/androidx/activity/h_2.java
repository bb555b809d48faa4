/*
 * Runnable that reports a failed IntentSender launch to the registry. It passes result code 0 and
 * an Intent that carries the exception under the send-intent-exception extra.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class h_2 implements Runnable {
    public final ComponentActivity$b d;
    public final int a;
    public final IntentSender.SendIntentException c;

    public h_2(ComponentActivity$b registry, int requestCode, IntentSender.SendIntentException exception) {
        this.d = registry;
        this.a = requestCode;
        this.c = exception;
    }

    @Override
    public final void run() {
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.c);
        ComponentActivity$b registry = this.d;
        // Result code 0 is the value of Android's Activity.RESULT_CANCELED.
        registry.a(this.a, 0, intent);
    }
}
