/*
 * Runnable that delivers a result value to the callback registered for a request code. When no
 * callback is live, it stores the value under that code's key instead.
 */
package androidx.activity;

public final class g implements Runnable {

    public final ComponentActivity$b d;
    public final int a;
    public final f.a_2.a_3 c;

    public g(ComponentActivity$b registry, int requestCode, f.a_2.a_3 result) {
        this.d = registry;
        this.a = requestCode;
        this.c = result;
    }

    @Override
    public final void run() {
        Object value = this.c.a;

        androidx.activity.result.e_2 reg = this.d;

        int requestCode = this.a;

        // An unknown request code does nothing.
        String key = (String) reg.b.get(requestCode);
        if (key != null) {
            androidx.activity.result.e_2.a_2 callbackHolder = (androidx.activity.result.e_2.a_2) reg.f.get(key);
            if (callbackHolder != null) {
                androidx.activity.result.a_2 callback = callbackHolder.a;
                if (callback != null) {
                    // The callback fires only if the key is still present in e when it is removed,
                    // so a second delivery for the same key is dropped.
                    if (reg.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }

            // With no live callback, the key is dropped from h and the value is put into g under
            // that key.
            reg.h.remove(key);
            reg.g.put(key, value);
        }
    }
}
