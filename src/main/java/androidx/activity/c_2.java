/*
 * Wraps a ComponentActivity so that invoking it returns ComponentActivity.d applied to that
 * activity.
 */
package androidx.activity;

public final class c_2 implements hd.a_2 {
    public final ComponentActivity a;

    public c_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        return ComponentActivity.d(this.a);
    }
}
