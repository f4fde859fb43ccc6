/*
 * Builds a coroutine dispatcher backed by an asynchronous Handler on the main thread's Looper.
 * Messages from an async Handler are not held behind the synchronization barriers the UI toolkit
 * posts during layout and drawing, so work dispatched here can run sooner. asHandlerAsync picks
 * the creation route by API level, and dispatcher stays null if any step throws.
 */
package threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching turns any failure, such as a reflection error, into null, so callers must handle a
 * missing dispatcher.
 */
@JvmField
val dispatcher: HandlerDispatcher? = runCatching {
    Looper.getMainLooper().asHandlerAsync(true).asCoroutineDispatcher()
}.getOrNull()

/**
 * With async false, or before API 28 when the three-argument constructor is absent, this returns
 * an ordinary Handler; from API 28 it calls the static Handler.createAsync through reflection.
 */
fun Looper.asHandlerAsync(async: Boolean): Handler {
    if (async) {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        } else {
            // Before API 28, fall back to the Handler(Looper, Callback, boolean) constructor via reflection.
            val createAsync = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(this)
            }
            // Passes a null Callback and true for the async flag.
            createAsync.newInstance(this, null, true)
        }
    }
    return Handler(this)
}
