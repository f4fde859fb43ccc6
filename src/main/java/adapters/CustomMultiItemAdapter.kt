/*
 * Feeds a RecyclerView from one untyped list in which each entry picks its row kind.
 * getItemViewType maps the entry's class to a type constant, onCreateViewHolder turns that
 * constant into OptionItemHolder, ResultItemHolder or AdItemHolder, and onBindViewHolder hands the
 * raw entry to the holder's bindObject. Every read goes through getItems, so a subclass that
 * overrides it changes the source for count, type, binding and removal alike. startDrag and
 * updateItem take a holder, so a row can start a drag through the listener or take itself out of
 * the list.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import holder.AdItemHolder
import holder.OptionItemHolder
import holder.ResultItemHolder
import listener.DragStartListener
import model.OptionItem
import model.ResultItem

/**
 * A list of mixed rows: an OptionItem, a ResultItem, or a String for a native ad row.
 */
open class CustomMultiItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Null until setItems runs, and getItemCount then reports 0.
     */
    private var items: MutableList<out Any?>? = null
    private var dragStartListener: DragStartListener? = null

    open fun getItems(): MutableList<out Any?>? = items

    /**
     * Keeps the caller's list object, so later changes to that list show in the rows once a notify
     * call follows.
     */
    fun setItems(items: MutableList<out Any?>?) {
        this.items = items
    }

    fun setDragStartListener(listener: DragStartListener?) {
        dragStartListener = listener
    }

    fun startDrag(holder: BaseViewHolder) {
        // With no listener set, a drag request does nothing.
        dragStartListener?.onDragStart(holder)
    }

    override fun getItemCount(): Int = getItems()?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither an OptionItem nor a ResultItem, null included, falls to
        // TYPE_AD.
        return when (getItems()?.get(position)) {
            is OptionItem -> TYPE_OPTION
            is ResultItem -> TYPE_RESULT
            else -> TYPE_AD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_OPTION -> OptionItemHolder.create(parent)
            TYPE_RESULT -> ResultItemHolder.create(parent)
            else -> AdItemHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindObject(getItems()?.get(position))
    }

    /**
     * REMOVE takes the holder's row out of the list.
     */
    open fun updateItem(holder: BaseViewHolder, action: Int) {
        val position = holder.adapterPosition
        // adapterPosition is NO_POSITION once the row has been removed, so a repeated REMOVE from
        // the same holder does not drop the row that moved into its place.
        if (action == REMOVE && position != RecyclerView.NO_POSITION) {
            getItems()?.removeAt(position)
            // Notifying one removal animates only that row, and later rows shift down by one
            // position.
            notifyItemRemoved(position)
        }
    }

    companion object {
        const val REMOVE = 0
        const val TYPE_AD = 0
        const val TYPE_OPTION = 1
        const val TYPE_RESULT = 2
    }
}
