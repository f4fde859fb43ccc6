/*
 * One callback that receives the BaseViewHolder of the row whose drag begins.
 */
package listener

import base.BaseViewHolder

interface DragStartListener {
    fun onDragStart(viewHolder: BaseViewHolder)
}
