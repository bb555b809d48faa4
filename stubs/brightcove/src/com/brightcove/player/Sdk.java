/*
 * Stand-in for the video player SDK (not served): the members the app calls, doing their work in
 * plain Java. Sdk: the SDK's version.
 */
package com.brightcove.player;

public final class Sdk {
    private Sdk() {
    }

    public static String getVersionName() {
        return "stand-in-1.0";
    }
}
