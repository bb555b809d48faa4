/*
 * Stateless helpers: bracket characters chosen by a code, month names from 1-based numbers, and a
 * message builder that interleaves text with two ints. Two further helpers run composer calls in
 * the fixed order written.
 */
package androidx.activity;

import androidx.compose.ui.platform.n3_2;

import d1.d0_2;

import n0.n2_2;

import s1.e_2$a_2$e;

public final class p {
    public static int[] _values() {
        return s.g.d(12);
    }

    /**
     * True only for codes 4 and 6.
     */
    public static final boolean a(int value) {
        return value == 6 || value == 4;
    }

    /**
     * Codes 1 and 3 give a brace, and codes 2 and 4 give a square bracket. c returns the matching
     * closer for the same code, so b(2) and c(2) give '[' and ']'.
     */
    public static char b(int value) {
        if (value == 1) {
            return '{';
        } else if (value == 2) {
            return '[';
        } else if (value == 3) {
            return '{';
        } else if (value != 4) {
            throw null;
        } else {
            return '[';
        }
    }

    public static char c(int value) {
        if (value == 1) {
            return '}';
        } else if (value == 2) {
            return ']';
        } else if (value == 3) {
            return '}';
        } else if (value != 4) {
            throw null;
        } else {
            return ']';
        }
    }

    /**
     * Produces str + startIndex + str2 + endIndex + str3, so ("[", 3, ", ", 7, ")") gives "[3,
     * 7)". The builder is returned, so callers can keep appending.
     */
    public static StringBuilder d(String str, int startIndex, String str2, int endIndex, String str3) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(startIndex);
        builder.append(str2);
        builder.append(endIndex);
        return builder.append(str3);
    }

    /**
     * Runs d0_2.C before composer.c(), in that order. It returns a new n2_2 built from composer2,
     * not from composer.
     */
    public static n2_2 e(n0.i_2 composer, n3_2 composeViewConfiguration, e_2$a_2$e composeStateE, n0.i_2 composer2) {
        d0_2.C(composer, composeViewConfiguration, composeStateE);
        composer.c();

        return new n2_2<>(composer2);
    }

    /**
     * Passes router and index to callable first, then makes three U calls in the order flag1,
     * flag2, flag3.
     */
    public static void f(int index, hd.p callable, n0.j_2 router, boolean flag1, boolean flag2, boolean flag3) {
        callable.invoke(router, index);

        router.U(flag1);
        router.U(flag2);
        router.U(flag3);
    }

    /**
     * Maps 1 to "JANUARY" through 12 to "DECEMBER". Any other number returns the text "null".
     */
    public static String g(int monthValue) {
        if (monthValue == 1) {
            return "JANUARY";
        } else if (monthValue == 2) {
            return "FEBRUARY";
        } else if (monthValue == 3) {
            return "MARCH";
        } else if (monthValue == 4) {
            return "APRIL";
        } else if (monthValue == 5) {
            return "MAY";
        } else if (monthValue == 6) {
            return "JUNE";
        } else if (monthValue == 7) {
            return "JULY";
        } else if (monthValue == 8) {
            return "AUGUST";
        } else if (monthValue == 9) {
            return "SEPTEMBER";
        } else if (monthValue == 10) {
            return "OCTOBER";
        } else if (monthValue == 11) {
            return "NOVEMBER";
        } else if (monthValue != 12) {
            return "null";
        } else {
            return "DECEMBER";
        }
    }
}
