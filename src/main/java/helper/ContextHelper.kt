package helper

import android.content.Context

/**
 * Keeps the application context for code that has no context of its own.
 */
object ContextHelper {
    var context: Context? = null
        private set

    fun update(context: Context) {
        this.context = context.applicationContext
    }
}
