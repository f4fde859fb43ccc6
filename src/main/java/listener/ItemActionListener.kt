/*
 * PlayerTouchCallback forwards its three touch callbacks here, and notifies the adapter of a move
 * only when onMove returns true.
 */
package listener

import androidx.recyclerview.widget.RecyclerView

interface ItemActionListener {
    fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean

    fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)
}
