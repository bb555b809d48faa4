/*
 * Stateless helpers: three predicates over codes 1 to 5, code-to-name lookups for layout, action
 * and content types, and small string builders. The rest are wrappers that run composer and
 * string-resource calls in a fixed order.
 */
package app.ui.helpers;

import androidx.compose.ui.platform.n3_2;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import app.localization.StringResourcesKt;

import d1.d0_2;

import java.util.List;

import m2.l_2;

import n0.j_2;
import n0.n2_2;

import q1.c0_2;

import s1.e_2$a_2$a;
import s1.e_2$a_2$b;
import s1.e_2$a_2$c;
import s1.e_2$a_2$e;

public final class ComposeHelpers {
    /**
     * For codes 1 to 5 the results are true, false, true, false, false. Other values throw a
     * NullPointerException.
     */
    public static boolean isStateA(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return true;
        }
        if (value == 4) {
            return false;
        }
        if (value != 5) {
            throw null;
        }
        return false;
    }

    /**
     * True only for codes 1 and 2. Codes 3 to 5 give false, and other values throw.
     */
    public static boolean isStateB(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 2) {
            return true;
        }
        if (value == 3) {
            return false;
        }
        if (value == 4) {
            return false;
        }
        if (value != 5) {
            throw null;
        }
        return false;
    }

    /**
     * True for codes 1 to 4 and false for 5. Anything else throws.
     */
    public static boolean isStateC(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 2) {
            return true;
        }
        if (value == 3) {
            return true;
        }
        if (value == 4) {
            return true;
        }
        if (value != 5) {
            throw null;
        }
        return false;
    }

    /**
     * Int arithmetic wraps on overflow without an error. For example, "a".hashCode() is 97, so
     * offset 3 and multiplier 2 give 200. A null str throws NullPointerException.
     */
    public static int hashWithOffset(String str, int offset, int multiplier) {
        return (str.hashCode() + offset) * multiplier;
    }

    /**
     * zzh.zzh is called with the enum's name before the lookup. itemIndex is separate from index,
     * and an out-of-range itemIndex throws IndexOutOfBoundsException.
     */
    public static Object invokeAndGetItem(zzbl enumValue, int index, List items, int itemIndex) {
        String name = enumValue.name();

        zzh.zzh(name, index, items);

        return items.get(itemIndex);
    }

    /**
     * Returns the builder's whole content, so an empty builder with 1.5f and '%' gives "1.5%".
     */
    public static String appendAndBuild(StringBuilder builder, float floatValue, char ch) {
        builder.append(floatValue);
        builder.append(ch);
        return builder.toString();
    }

    /**
     * The resource string is fetched between router.u(value1) and router.U(flag), and that order
     * is kept. The string is returned only after U runs.
     */
    public static String updateAndRecord(j_2 router, int value1, int resId, j_2 resourceRouter, int resourceId, boolean flag) {
        router.u(value1);

        String string = StringResourcesKt.stringResource(resId, resourceRouter, resourceId);

        router.U(flag);

        return string;
    }

    /**
     * ("Item ", 3, "!") gives a builder holding "Item 3!". The builder is returned open for
     * further appends.
     */
    public static StringBuilder concatWithNumber(String str, int number, String str2) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(number);
        return builder.append(str2);
    }

    /**
     * Applies d0_2.C to four router/value/state triples in order, then calls c() on the first
     * router only. It wraps the fifth router in a new n2_2.
     */
    public static n2_2 bindAndCreateState(j_2 router, c0_2 composeMeasurePolicy, e_2$a_2$c composeStateC, j_2 router2, m2.c_2 composeStateD, e_2$a_2$a composeStateA, j_2 router3, l_2 composeStateF, e_2$a_2$b composeStateB, j_2 router4, n3_2 composeViewConfiguration, e_2$a_2$e composeStateE, j_2 router5) {
        d0_2.C(router, composeMeasurePolicy, composeStateC);
        d0_2.C(router2, composeStateD, composeStateA);
        d0_2.C(router3, composeStateF, composeStateB);
        d0_2.C(router4, composeViewConfiguration, composeStateE);

        router.c();

        return new n2_2<>(router5);
    }

    /**
     * Unlike actionName and contentTypeName, any code outside 1 to 5 throws a NullPointerException
     * instead of returning "null".
     */
    public static String layoutTypeName(int value) {
        if (value == 1) {
            return "WIDE";
        }
        if (value == 2) {
            return "PORTRAIT";
        }
        if (value == 3) {
            return "CATEGORY";
        }
        if (value == 4) {
            return "RECOMMENDATIONS";
        }
        if (value == 5) {
            return "CONTINUE_WATCHING";
        }
        throw null;
    }

    /**
     * Codes outside 1 to 3 return the text "null".
     */
    public static String actionName(int value) {
        if (value == 1) {
            return "NONE";
        }
        if (value == 2) {
            return "ADDING";
        }
        if (value != 3) {
            return "null";
        }
        return "REMOVING";
    }

    /**
     * Codes outside 1 to 4 return the text "null".
     */
    public static String contentTypeName(int value) {
        if (value == 1) {
            return "GENERIC";
        }
        if (value == 2) {
            return "MOVIE";
        }
        if (value == 3) {
            return "TV_SHOW";
        }
        if (value != 4) {
            return "null";
        }
        return "MUSIC";
    }
}
