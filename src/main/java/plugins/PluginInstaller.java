/*
 * Declares two coroutine-style calls on a named target, one installing packages and one toggling
 * enabled, each completing with a RequestBody or throwing HttpException.
 */
package plugins;

import async.Continuation2;
import errors.HttpException;
import errors.LocalizationKey;
import payload.RequestBody;

public interface PluginInstaller {
    Object installPackages(String target, String[] packages, LocalizationKey localizationKey, Continuation2<? super RequestBody> continuation) throws HttpException;

    Object setEnabled(String target, boolean enabled, LocalizationKey localizationKey, Continuation2<? super RequestBody> continuation) throws HttpException;
}
