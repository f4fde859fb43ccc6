package threading

import kotlin.coroutines.Continuation

/**
 * A slot of the pool SlotPool.
 */
abstract class PoolSlot<F> {
    /**
     * Claims this slot for the pool; false when it is taken.
     */
    abstract fun claim(pool: F): Boolean

    /**
     * Frees this slot and returns the continuations to resume.
     */
    abstract fun free(pool: F): Array<Continuation<Unit>?>
}
