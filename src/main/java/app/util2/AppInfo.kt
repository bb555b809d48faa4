/*
 * Tells whether the app is debuggable: the application flags are masked with FLAG_DEBUGGABLE, and
 * any nonzero result means the flag is set.
 */
package app.util2

import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE

val Context.isDebuggable: Boolean
    get() = applicationInfo.flags.and(FLAG_DEBUGGABLE) != 0
