/*
 * Builder collects the views, timings and listener; build attaches a touch listener to each given
 * view, and both views share one Handler and one count. A press resets the count and posts a
 * Repeat, which adds step, calls the listener and reposts itself; lifting or cancelling removes
 * every pending callback.
 */
package widget

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * Steps the listener while an increment or decrement view is held: the first step after the
 * initial delay, then one every repeat interval (half of it once the count passes the speed
 * threshold) until the finger is lifted.
 */
class RepeatButton private constructor(private val builder: Builder) {
    /**
     * On the main looper, so the listener is called on the UI thread; clearing it stops pending
     * repeats from either view.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var count = 0L

    @SuppressLint("ClickableViewAccessibility")
    private fun attach(view: View?, increment: Boolean) {
        view?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Reset on each press, so the count passed to the listener runs 1, 2, 3 with
                    // step 1, or 5, 10, 15 with step 5.
                    count = 0
                    // Drops a repeat left pending from an earlier press, so two runnables never
                    // step at once.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(Repeat(v, increment), builder.initialDelay)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    handler.removeCallbacksAndMessages(null)
            }
            // Not consuming the event lets the view's own onTouchEvent still handle it.
            false
        }
    }

    private inner class Repeat(private val view: View, private val increment: Boolean) : Runnable {
        override fun run() {
            count += builder.step
            if (increment) {
                builder.listener?.onRepeatIncrement(view, count)
            } else {
                builder.listener?.onRepeatDecrement(view, count)
            }
            if (builder.autoRepeat) {
                // With a 100 ms interval and threshold 10, steps come every 100 ms until the count
                // exceeds 10, then every 50 ms; the default Long.MAX_VALUE threshold is never
                // passed.
                val interval = if (count > builder.speedThreshold) builder.repeatInterval / 2 else builder.repeatInterval
                handler.postDelayed(this, interval)
            }
        }
    }

    interface ClickListener {
        fun onRepeatIncrement(view: View?, count: Long)
        fun onRepeatDecrement(view: View?, count: Long)
    }

    class Builder {
        internal var incrementView: View? = null
        internal var decrementView: View? = null
        internal var initialDelay = 0L
        internal var repeatInterval = 100L
        internal var autoRepeat = true
        internal var speedThreshold = Long.MAX_VALUE
        internal var step = 1L
        internal var listener: ClickListener? = null

        fun setIncrementView(view: View) = apply { incrementView = view }
        fun setDecrementView(view: View) = apply { decrementView = view }
        fun setInitialDelay(delay: Long) = apply { initialDelay = delay }
        fun setRepeatInterval(interval: Long) = apply { repeatInterval = interval }
        fun setAutoRepeat(repeat: Boolean) = apply { autoRepeat = repeat }
        fun setSpeedThreshold(threshold: Long) = apply { speedThreshold = threshold }
        fun setStep(step: Long) = apply { this.step = step }
        fun setListener(listener: ClickListener) = apply { this.listener = listener }

        /**
         * attach skips a null view, so a button may drive only one direction.
         */
        fun build(): RepeatButton {
            val button = RepeatButton(this)
            button.attach(incrementView, true)
            button.attach(decrementView, false)
            return button
        }
    }
}
