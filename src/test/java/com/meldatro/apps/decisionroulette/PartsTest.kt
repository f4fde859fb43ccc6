/*
 * Tests smaller pieces on their own: the slot pool's growth and search order, the coroutine
 * dispatcher, the shared dependency graph and the multi-type row adapter. Slot and Pool give the
 * abstract pool a minimal slot that one pool at a time can claim and that hands back its waiting
 * continuations when freed.
 */
package com.meldatro.apps.decisionroulette

import adapters.CustomMultiItemAdapter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.ext.ComponentCallbacksKt
import bindings.OptionItemBinding
import bindings.ResultItemBinding
import holder.AdItemHolder
import holder.OptionItemHolder
import holder.ResultItemHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.OptionItem
import model.ResultItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import threading.PoolSlot
import threading.SlotPool
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class PartsTest {

    /**
     * A claim fails while an owner is set; free clears the owner and returns, then empties, the
     * waiting list, so each continuation is handed back once.
     */
    private class Slot : PoolSlot<SlotPool>() {
        var owner: SlotPool? = null
        val waiting = ArrayList<Continuation<Unit>?>()

        override fun claim(pool: SlotPool): Boolean {
            if (owner != null) return false
            owner = pool
            return true
        }

        override fun free(pool: SlotPool): Array<Continuation<Unit>?> {
            owner = null
            return waiting.toTypedArray().also { waiting.clear() }
        }
    }

    private class Pool : SlotPool() {
        override fun createSlot(): PoolSlot<*> = Slot()
        override fun createSlotArray(size: Int): Array<PoolSlot<*>?> = arrayOfNulls(size)
    }

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun theSlotPoolGrowsHandsOutCyclicallyAndResetsWhenEmpty() {
        val pool = Pool()
        val sizes = ArrayList<Int>()
        // The slot array starts at 2 and doubles when full: the first and third allocations grow
        // it to 2 and 4, the fifth to 8.
        val slots = (1..5).map { pool.allocateSlot().also { sizes.add(pool.liveSlots()!!.size) } }
        assertEquals(listOf(2, 2, 4, 4, 8), sizes)
        assertEquals(slots, pool.liveSlots()!!.take(5))
        // The search goes on after the last slot handed out, not back to a freed one.
        pool.freeSlot(slots[1])
        val sixth = pool.allocateSlot()
        assertSame(pool.liveSlots()!![5], sixth)
        var resumed = 0
        (slots[0] as Slot).waiting.add(Continuation(EmptyCoroutineContext) { resumed++ })
        // Freeing slot 0 resumes the one continuation it handed back, exactly once.
        pool.freeSlot(slots[0])
        assertEquals(1, resumed)
        (slots.drop(2) + sixth).forEach { pool.freeSlot(it) }
        // With all six slots free the search starts again at index 0 and reuses the first slot
        // object.
        assertSame(slots[0], pool.allocateSlot())
    }

    @Test
    fun theHandlerDispatcherRunsOnTheMainLooper() {
        var looper: Looper? = null
        // The launched block runs only when the main looper is idled, and then on that looper.
        CoroutineScope(threading.dispatcher!!).launch { looper = Looper.myLooper() }
        idleUntil { looper != null }
        assertSame(Looper.getMainLooper(), looper)
    }

    @Test
    fun everyReceiverGetsTheOneGraph() {
        val main = startMain().get()
        // The activity and the application resolve to the same graph object.
        assertSame(ComponentCallbacksKt.getDependencyGraph(main), ComponentCallbacksKt.getDependencyGraph(app))
    }

    @Test
    fun eachRowHolderBindsItsItemThroughTheAdapter() {
        val main = startMain().get()
        val list = RecyclerView(main)
        list.layoutManager = LinearLayoutManager(main)
        val adapter = CustomMultiItemAdapter()
        // A plain String row gets an AdItemHolder, an OptionItem an OptionItemHolder and a
        // ResultItem a ResultItemHolder.
        adapter.setItems(mutableListOf("ad", OptionItem("Option", selected = true), ResultItem("Result", "7")))
        list.adapter = adapter
        // The list has no window, so it is measured and laid out by hand to make it create its
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        assertTrue(list.findViewHolderForAdapterPosition(0) is AdItemHolder)
        val option = list.findViewHolderForAdapterPosition(1) as OptionItemHolder
        assertEquals("Option", option.binding.nameText.text.toString())
        assertTrue(option.binding.optionLayout.isSelected)
        val result = list.findViewHolderForAdapterPosition(2) as ResultItemHolder
        assertEquals("Result", result.binding.nameText.text.toString())
        // The ResultItem's second value lands in byteCode, and the holder keeps the adapter it was
        // bound from.
        assertEquals("7", result.binding.byteCode)
        assertSame(adapter, result.mAdapter)
    }
}
