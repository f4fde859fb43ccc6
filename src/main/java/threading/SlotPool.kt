package threading

import kotlin.coroutines.Continuation

/**
 * A pool of slots guarded by this object's monitor. The array starts at 2 entries and doubles as
 * needed: 2, 4, 8.
 */
abstract class SlotPool {
    @JvmField
    var slots: Array<PoolSlot<*>?>? = null // allocated array of slots
    @JvmField
    var slotCount = 0 // current number of allocated slots
    @JvmField
    var nextIndex = 0 // index to start the next search from

    abstract fun createSlot(): PoolSlot<*>
    abstract fun createSlotArray(size: Int): Array<PoolSlot<*>?>

    fun allocateSlot(): PoolSlot<*> {
        return synchronized(this) {
            var slots = this.slots
            // Grow array on demand
            if (slots == null) {
                slots = createSlotArray(SLOTS_INITIAL_SIZE)
                this.slots = slots
            } else if (slotCount >= slots.size) {
                slots = slots.copyOf(2 * slots.size)
                this.slots = slots
            }
            // Find the next slot to allocate in a cyclic fashion
            var index = nextIndex
            var slot: PoolSlot<*>
            do {
                var current = slots[index]
                if (current == null) {
                    current = createSlot()
                    slots[index] = current
                }
                if (++index >= slots.size) index = 0
                slot = current
                // Try to claim this slot
            } while (!(slot as PoolSlot<Any>).claim(this))
            // The next search starts just after the claimed slot.
            nextIndex = index
            slotCount++
            slot
        }
    }

    fun freeSlot(slot: PoolSlot<*>) {
        val resumes: Array<Continuation<Unit>?> = synchronized(this) {
            // Reset the search index when all slots are freed
            if (--slotCount == 0) nextIndex = 0
            (slot as PoolSlot<Any>).free(this)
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
    fun liveSlots(): Array<PoolSlot<*>?>? = slots

    companion object {
        private const val SLOTS_INITIAL_SIZE = 2
    }
}
