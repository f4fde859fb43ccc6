/*
 * Every method converts the message with toString, so a null message is logged as the text null
 * rather than failing.
 */
package logging

import android.util.Log

/**
 * The app's one log tag over android.util.Log.
 */
object Logger {
    private const val TAG = "DecisionRoulette"

    fun log(message: String?) {
        Log.i(TAG, message.toString())
    }

    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    /**
     * Identical to d: debug priority under the same tag.
     */
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    fun logError(e: Throwable, message: String?) {
        Log.e(TAG, message.toString(), e)
    }
}
