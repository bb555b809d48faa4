/*
 * Holds one shared default ConfigValues whose five constructor arguments are all a0_2.a.
 */
package app.config;

import vc.a0_2;

public final class Constants {
    public static final ConfigValues defaultConfig;

    static {
        a0_2 empty = a0_2.a;
        defaultConfig = new ConfigValues(empty, empty, empty, empty, empty);
    }
}
