package g6

import kotlin.coroutines.Continuation

/**
 * A slot of the pool b_2.
 */
abstract class d_2<F> {
    /**
     * Claims this slot for the pool; false when it is taken.
     */
    abstract fun a(pool: F): Boolean

    /**
     * Frees this slot and returns the continuations to resume.
     */
    abstract fun b(pool: F): Array<Continuation<Unit>?>
}
