/*
 * A plain Toolbar subclass. @JvmOverloads creates the one-, two- and three-argument constructors,
 * with toolbarStyle as the default style.
 */
package com.meldatro.apps.decisionroulette.custom.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr)
