package adapter

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.decisionroulette.view.ScrollArrowView

/**
 * A tap on the arrow scrolls its list back to the top.
 */
object ScrollArrowAdapter {

    /**
     * The arrow shows while the list is scrolled down.
     */
    @JvmStatic
    fun bindRecyclerView(arrow: ScrollArrowView, recyclerView: RecyclerView) {
        arrow.setOnClickListener { recyclerView.smoothScrollToPosition(0) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                arrow.setVisibleArrow(if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE)
            }
        })
    }

    @JvmStatic
    fun bindNestedScrollView(arrow: ScrollArrowView, scrollView: NestedScrollView) {
        arrow.setOnClickListener { scrollView.smoothScrollTo(0, 0) }
    }
}
