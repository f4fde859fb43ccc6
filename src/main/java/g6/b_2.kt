package g6

import kotlin.coroutines.Continuation

/**
 * A pool of slots guarded by this object's monitor. The array starts at 2 entries and doubles as
 * needed: 2, 4, 8.
 */
abstract class b_2 {
    @JvmField
    var o: Array<d_2<*>?>? = null // allocated array of slots
    @JvmField
    var p = 0 // current number of allocated slots
    @JvmField
    var q = 0 // index to start the next search from

    abstract fun c(): d_2<*>
    abstract fun d(size: Int): Array<d_2<*>?>

    fun b(): d_2<*> {
        return synchronized(this) {
            var slots = o
            // Grow array on demand
            if (slots == null) {
                slots = d(SLOTS_INITIAL_SIZE)
                o = slots
            } else if (p >= slots.size) {
                slots = slots.copyOf(2 * slots.size)
                o = slots
            }
            // Find the next slot to allocate in a cyclic fashion
            var index = q
            var slot: d_2<*>
            do {
                var current = slots[index]
                if (current == null) {
                    current = c()
                    slots[index] = current
                }
                if (++index >= slots.size) index = 0
                slot = current
                // Try to claim this slot
            } while (!(slot as d_2<Any>).a(this))
            // The next search starts just after the claimed slot.
            q = index
            p++
            slot
        }
    }

    fun e(slot: d_2<*>) {
        val resumes: Array<Continuation<Unit>?> = synchronized(this) {
            // Reset the search index when all slots are freed
            if (--p == 0) q = 0
            (slot as d_2<Any>).b(this)
        }
        // Resume the continuations released by the slot
        for (cont in resumes) {
            // Resumption happens outside the lock, so resumed code never runs while holding this
            // monitor.
            cont?.resumeWith(Result.success(Unit))
        }
    }

    /**
     * Returns the live array, which may contain null entries.
     */
    fun g(): Array<d_2<*>?>? = o

    companion object {
        private const val SLOTS_INITIAL_SIZE = 2
    }
}
