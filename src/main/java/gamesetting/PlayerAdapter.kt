/*
 * Creates PlayerViewHolder rows bound to GameSettingViewModel and republishes the item count to it
 * after every item update. It also holds the ItemActionListener that PlayerTouchCallback reads,
 * and two player lists kept beside the displayed items.
 */
package gamesetting

import adapters.CustomMultiItemAdapter
import android.view.ViewGroup
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import com.meldatro.apps.decisionroulette.data.PlayerData
import holder.PlayerViewHolder
import listener.ItemActionListener
import setting.GameSettingViewModel

/**
 * The player rows of the game setting screen.
 */
class PlayerAdapter(
    private val viewModel: GameSettingViewModel,
    requestManager: RequestManager
) : CustomMultiItemAdapter() {
    private var originalItems: MutableList<PlayerData>? = null
    private val savedItems: MutableList<PlayerData> = ArrayList()
    private var itemActionListener: ItemActionListener? = null

    /**
     * Narrows the parent's item list to PlayerData without a check, so a wrong element fails only
     * where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItems(): MutableList<PlayerData>? = super.getItems() as MutableList<PlayerData>?

    fun getOriginalItems(): MutableList<PlayerData>? = originalItems

    /**
     * The list given here becomes the original items.
     */
    fun setTempItems(items: MutableList<PlayerData>?) {
        // Keeps the reference, not a copy, so later changes to the caller's list show in
        // getOriginalItems.
        originalItems = items
    }

    fun getSavedItems(): MutableList<PlayerData> = savedItems

    fun setItemActionListener(listener: ItemActionListener?) {
        itemActionListener = listener
    }

    fun getItemActionListener(): ItemActionListener? = itemActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PlayerViewHolder.create(parent, viewModel)
    }

    override fun updateItem(holder: BaseViewHolder, action: Int) {
        super.updateItem(holder, action)
        // Runs after the parent's update so the count sent to the view model already includes the
        // change.
        viewModel.updatePlayerCount(itemCount)
    }
}
