/*
 * Static helpers that turn small 1-based integer codes into values or constant names and back,
 * plus a few string-building and provider-wrapping shortcuts. The methods share no state and can
 * be called in any order.
 */
package androidx.activity;

import app.component.AppComponent;

public final class f_2 {
    /**
     * Shifts codes 1 to 5 down by one into a long, so 3 gives 2L. Any other value throws a
     * NullPointerException.
     */
    public static long a(int value) {
        if (value == 1) {
            return 0L;
        } else if (value == 2) {
            return 1L;
        } else if (value == 3) {
            return 2L;
        } else if (value == 4) {
            return 3L;
        } else if (value == 5) {
            return 4L;
        } else {
            throw null;
        }
    }

    /**
     * String.valueOf turns a null str into the text "null", so b(null, 2) returns 6 instead of
     * failing.
     */
    public static int b(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    /**
     * Returns the builder's whole content, including anything appended before this call, not just
     * str followed by str2.
     */
    public static String c(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);

        return builder.toString();
    }

    public static tc.a_2 d(AppComponent appComponent, int id) {
        return i9.a_2.a(new AppComponent.ComponentProvider<>(appComponent, id));
    }

    /**
     * Codes outside 1 to 3 return the literal text "null" rather than throwing.
     */
    public static String e(int value) {
        if (value == 1) {
            return "INFLEXIBLE";
        } else if (value == 2) {
            return "FLEXIBLE_UPPER_BOUND";
        } else if (value != 3) {
            return "null";
        } else {
            return "FLEXIBLE_LOWER_BOUND";
        }
    }

    /**
     * Like e, out-of-range codes give the text "null". g reverses this mapping.
     */
    public static String f(int value) {
        if (value == 1) {
            return "ACTIVE";
        } else if (value == 2) {
            return "MAINTENANCE";
        } else if (value != 3) {
            return "null";
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * Inverse of f, so "MAINTENANCE" gives 2. A null name throws NullPointerException, and an
     * unrecognized name throws IllegalArgumentException.
     */
    public static int g(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("ACTIVE")) {
            return 1;
        } else if (str.equals("MAINTENANCE")) {
            return 2;
        } else if (str.equals("UNKNOWN")) {
            return 3;
        } else {
            throw new IllegalArgumentException("No enum constant tv.accedo.one.sdk.model.ApplicationStatus.Status.".concat(str));
        }
    }
}
