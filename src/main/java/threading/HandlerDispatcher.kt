package threading

import android.os.Handler
import kotlinx.coroutines.android.asCoroutineDispatcher

typealias HandlerDispatcher = kotlinx.coroutines.android.HandlerDispatcher

/**
 * kotlinx-coroutines-android's dispatcher on the given handler.
 */
fun HandlerContext(handler: Handler): HandlerDispatcher = handler.asCoroutineDispatcher()
