package com.brightcove.iab;

public final class R {

    public static final class string {
        public static final int app_name = 2131951668;

        private string() {
        }
    }

    private R() {
    }
}
