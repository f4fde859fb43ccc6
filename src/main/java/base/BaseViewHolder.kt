package base

import adapters.CustomMultiItemAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of CustomMultiItemAdapter: it keeps the list it sits in, its context and its adapter.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mAdapter: CustomMultiItemAdapter? = null

    private var parent: ViewGroup? = null
    private var context: Context? = null

    fun setAdapter(parent: ViewGroup) {
        this.parent = parent
    }

    fun recyclerView(): ViewGroup? = parent

    fun setContext(context: Context?) {
        this.context = context
    }

    fun getContext(): Context? = context

    abstract fun bindObject(data: Any?)
}
