/*
 * Shows one player row in a RecyclerView list: a name, a rate label and a profile color, with
 * dialogs to edit the name, rate and color. The init block links the holder to the parent list's
 * adapter, and every later method reads and changes that adapter's item list. After a change, the
 * list is written as JSON to a string preference under "DEFAULT_GAME_PLAYER_JSON". The work starts
 * on a background coroutine, and adapter calls are moved back to the main thread before the save
 * happens.
 */
package holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerItemBinding
import base.BaseViewHolder
import helper.BindingAdapters
import logging.Logger
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.customview.customView
import com.meldatro.apps.decisionroulette.BR
import com.meldatro.apps.decisionroulette.R
import adapters.CustomMultiItemAdapter
import com.meldatro.apps.decisionroulette.data.PlayerData
import gamesetting.PlayerAdapter
import setting.GameSettingViewModel
import common.utils.AppUtils
import common.utils.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.nativead.PlayerEditView

class PlayerViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding,
    viewModel: GameSettingViewModel?
) : BaseViewHolder(view), View.OnClickListener, View.OnLongClickListener {
    /**
     * Set in init by casting the binding it was given, so a binding from any other layout throws
     * ClassCastException when the holder is built.
     */
    private val binding: PlayerItemBinding

    /**
     * Holds the item last passed to bindPlayer; the edit dialogs change this object in place.
     */
    private var player: PlayerData? = null
    private val viewModel: GameSettingViewModel?

    init {
        this.binding = binding as PlayerItemBinding
        this.viewModel = viewModel

        setAdapter(parent)
        setContext(parent.context)
        // The parent's adapter is cast to CustomMultiItemAdapter here, and later methods cast
        // mAdapter again to PlayerAdapter to read items.
        mAdapter = (recyclerView() as RecyclerView).adapter as CustomMultiItemAdapter

        initPlaceholder()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btnSettings.setOnLongClickListener(this)
    }

    private fun initPlaceholder() {
    }

    override fun bindObject(item: Any?) {
        bindPlayer(item as PlayerData?)
    }

    fun bindPlayer(data: PlayerData?) {
        this.player = data
        // Sets the layout variables and flushes them at once, so the fields set by hand below are
        // written after the generated bindings and are not replaced by them.
        binding.setVariable(BR.player, data)
        binding.setVariable(BR.holder, this)
        binding.executePendingBindings()

        var name = data?.name
        if (name != null) {
            // Names starting with "text_for_" are string resource names
            if (name.startsWith("text_for_")) {
                name = AppUtils.getStringByName(getContext(), name)
            }
        }
        binding.nameText.text = name
        // Builds "<rate label> : <rate>"; for example, a rate of 3 gives "<label> : 3".
        binding.npcText.text = StringBuffer()
            .append(getContext()?.getString(R.string.text_rate))
            .append(" : ")
            .append(data?.rate)
            .toString()

        BindingAdapters.setImageColor(binding.profileImage, Color.parseColor(data?.color))
    }

    fun savePlayersToPrefs() {
        // Runs the removal on the main thread first and then reads the items, so the saved JSON
        // reflects whatever the updateItem call with REMOVE changed.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                mAdapter?.updateItem(this@PlayerViewHolder, CustomMultiItemAdapter.REMOVE)
            }

            val playerList: List<PlayerData?>? = (mAdapter as PlayerAdapter).getItems()
            val playersJsonString = JsonUtils.getInstance()?.toJson(playerList)
            AppUtils.saveStringPref(getContext(), "DEFAULT_GAME_PLAYER_JSON", playersJsonString)
        }
    }

    override fun onClick(v: View) {

    }

    override fun onLongClick(v: View?): Boolean {
        if (v == binding.btnSettings) {
            mAdapter?.startDrag(this)
        }
        // Returning false means the long click is not reported as consumed, even after startDrag
        // was called.
        return false
    }

    fun showPlayerDialog(view: View) {
        Logger.log("## playerList : " + (mAdapter as PlayerAdapter).getItems())
        Logger.log("## originPlayerList : " + (mAdapter as PlayerAdapter).getOriginalItems())

        val context = getContext() ?: return
        // The !! throws if the dialog opens before bindPlayer has set a player.
        val customView = PlayerEditView(context, player!!)
        MaterialDialog(context).show {
            title(R.string.text_name)
            customView(view = customView, scrollable = true, horizontalPadding = true)
            positiveButton(android.R.string.ok) {
                CoroutineScope(Dispatchers.Default).launch {
                    val newName = customView.getName()
                    val newRate = customView.getRate()
                    Logger.log("name : " + newName + ", rate : " + newRate)
                    // Name and rate are changed on the player object in place; the saved JSON has
                    // them only if the adapter's list holds this same object.
                    player?.name = newName
                    player?.rate = newRate

                    withContext(Dispatchers.Main) {
                        // Redraws only this row, at its current adapter position, before the list
                        // is saved.
                        mAdapter?.notifyItemChanged(adapterPosition)
                    }

                    val playerList = (mAdapter as PlayerAdapter).getItems()
                    val playersJsonString = JsonUtils.getInstance()?.toJson(playerList)
                    AppUtils.saveStringPref(this@PlayerViewHolder.getContext(), "DEFAULT_GAME_PLAYER_JSON", playersJsonString)
                    Logger.log("playersJsonString : "+ playersJsonString)
                    Logger.log("# playerList : " + playerList)
                    Logger.log("# originPlayerList : " + (mAdapter as PlayerAdapter).getOriginalItems())
                }
            }
            negativeButton(android.R.string.cancel) {
            }
            onDismiss {
            }
        }
    }

    fun showMessage(view: View) {
        AppUtils.showToast(getContext(), getContext()?.getString(R.string.text_wait_message))
    }

    fun showColorPicker(view: View) {
        val context = getContext() ?: return
        // The color currently stored on the player becomes the chooser's first selection.
        val color = Color.parseColor(player?.color)

        val colorArray = intArrayOf(
            Color.BLACK,
            Color.WHITE,
            Color.DKGRAY,
            Color.GRAY,
            ContextCompat.getColor(context, R.color.primary_dark),
            ContextCompat.getColor(context, R.color.accent),
            ContextCompat.getColor(context, R.color.grayA2),
            Color.BLUE,
            Color.CYAN,
            Color.GREEN,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.RED,
            Color.YELLOW,
            ContextCompat.getColor(context, R.color.color_1abc9c),
            ContextCompat.getColor(context, R.color.color_f1c40f),
            ContextCompat.getColor(context, R.color.color_2ecc71),
            ContextCompat.getColor(context, R.color.color_e74c3c),
            ContextCompat.getColor(context, R.color.color_e67e22),
            ContextCompat.getColor(context, R.color.color_3498db),
            ContextCompat.getColor(context, R.color.color_95a5a6),
            ContextCompat.getColor(context, R.color.color_ff6267),
            ContextCompat.getColor(context, R.color.color_ff478e),
            ContextCompat.getColor(context, R.color.color_ff33f2),
            ContextCompat.getColor(context, R.color.color_9b59b6),
            ContextCompat.getColor(context, R.color.color_34495e),
        )
        MaterialDialog(context).show {
            title(R.string.text_color)
            colorChooser(
                colors = colorArray,
                subColors = null,
                initialSelection = color,
                allowCustomArgb = true,
                showAlphaSelector = true
            ) { _, color -> // Callback
                BindingAdapters.setImageColor(binding.profileImage, color)
                Logger.log("===> " + String.format("#%X", color))
                // For example, Color.RED (-65536) formats as "#FFFF0000"; zero-padding keeps eight
                // ARGB digits when alpha is below 0x10, so parseColor reads it back.
                player?.color = String.format("#%08X", color)
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }
    }

    fun onSaveClick(view: View) {
        val playerList: List<PlayerData?>? = (mAdapter as PlayerAdapter).getItems()
        // With exactly two players the save is skipped, and this row is not removed; a null list
        // fails the check and the save goes ahead.
        if (playerList?.size == 2) {
            return
        }
        // The save also removes this holder's item from the adapter before the list is written.
        savePlayersToPrefs()
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: GameSettingViewModel?): PlayerViewHolder {
            // Inflates with attachToRoot false because the RecyclerView adds the row view itself.
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.player_item, parent, false
            )
            val view = binding.root
            return PlayerViewHolder(parent, view, binding, viewModel)
        }
    }
}
