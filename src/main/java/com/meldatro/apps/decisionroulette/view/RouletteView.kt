package com.meldatro.apps.decisionroulette.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.meldatro.apps.decisionroulette.data.PlayerData
import common.utils.AppUtils
import listener.RouletteSpinListener
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The wheel: one slice per player, sized by its rate, in its color, labelled with its name. The
 * first slice starts under the top marker and the slices follow clockwise.
 */
class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        setShadowLayer(3f, 0f, 0f, Color.BLACK)
    }
    private val bounds = RectF()
    private var players: List<PlayerData> = emptyList()
    private var labels: List<String> = emptyList()
    // Clockwise turn of the wheel in degrees, 0 until 360.
    private var angle = 0f
    private var spinning = false

    fun setRouletteDataList(list: List<PlayerData>) {
        players = list
        // Names starting with "text_for_" are string resource names.
        labels = list.map { player ->
            val name = player.name ?: ""
            if (name.startsWith("text_for_")) AppUtils.getStringByName(context, name) else name
        }
        invalidate()
    }

    fun isSpinning(): Boolean = spinning

    /**
     * Turns the wheel clockwise by degrees over durationMs, slowing down to the end. A call while
     * the wheel turns does nothing.
     */
    fun spin(degrees: Float, durationMs: Long, listener: RouletteSpinListener) {
        if (spinning) return
        spinning = true
        ValueAnimator.ofFloat(angle, angle + degrees).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = (it.animatedValue as Float) % 360f
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    spinning = false
                    listener.onSpinEnd()
                    listener.onResult(labels.getOrElse(indexAtTop()) { "" })
                }
            })
            start()
        }
    }

    /**
     * The slice under the top marker: the wheel turned by angle brings the point that lies
     * (360 - angle) degrees after the first slice's start to the top.
     */
    private fun indexAtTop(): Int {
        val total = players.sumOf { it.rate }.toFloat()
        val offset = (360f - angle) % 360f
        var end = 0f
        players.forEachIndexed { index, player ->
            end += 360f * player.rate / total
            if (offset < end) return index
        }
        return players.lastIndex
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = players.sumOf { it.rate }.toFloat()
        if (total <= 0f) return
        val centerX = width / 2f
        val centerY = height / 2f
        val radius = min(width, height) / 2f
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        canvas.save()
        canvas.rotate(angle, centerX, centerY)
        var start = -90f
        players.forEachIndexed { index, player ->
            val sweep = 360f * player.rate / total
            slicePaint.color = Color.parseColor(player.color)
            canvas.drawArc(bounds, start, sweep, true, slicePaint)
            val middle = Math.toRadians((start + sweep / 2f).toDouble())
            canvas.drawText(
                labels[index],
                centerX + radius * 0.6f * cos(middle).toFloat(),
                centerY + radius * 0.6f * sin(middle).toFloat(),
                textPaint
            )
            start += sweep
        }
        canvas.restore()
    }
}
