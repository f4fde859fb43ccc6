package touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import gamesetting.PlayerAdapter

/**
 * Drags rows up and down and swipes them away sideways, while more than two players are left. The adapter's ItemActionListener changes
 * the list; this tells the adapter what moved or went.
 */
class PlayerTouchCallback(private val adapter: PlayerAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            if (adapter.itemCount > 2) ItemTouchHelper.START or ItemTouchHelper.END else 0
        )
    }

    // Dragging starts from the row's handle only.
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // The listener checks the positions and reports whether it moved the item.
        if (adapter.getItemActionListener()?.onMove(recyclerView, viewHolder, target) != true) {
            return false
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        adapter.getItemActionListener()?.onSwiped(viewHolder, direction)
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemRemoved(position)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        adapter.getItemActionListener()?.onSelectedChanged(viewHolder, actionState)
    }
}
