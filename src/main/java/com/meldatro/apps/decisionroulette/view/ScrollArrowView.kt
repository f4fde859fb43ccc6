package com.meldatro.apps.decisionroulette.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The arrow that takes a scrolled screen back to the top.
 */
class ScrollArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }
}
