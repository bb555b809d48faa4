/*
 * Stand-in for the video analytics plugin's log: messages go to the platform log.
 */
package logging

import android.util.Log

object AdLogger {
    fun debug(message: String) {
        Log.d("AdLogger", message)
    }
}
