/*
 * Shows the saved favorites as selectable rows and reloads them on pull-to-refresh and whenever
 * the game-setting screen returns. It can close with a players JSON string under
 * GAME_ROULETTE_INFO. The view model's favorites LiveData feeds showFavorites, which rebuilds the
 * adapter's whole list. The click handlers read the current selection from the adapter's rows.
 */
package com.meldatro.apps.decisionroulette.ui.favorites

import adapters.CustomMultiItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FavoritesBinding
import base.BaseActivity
import com.meldatro.apps.decisionroulette.R
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity
import common.utils.AppUtils
import entity.FavoriteInfo
import favorites.FavoritesViewModel
import model.OptionItem

/**
 * Lists the saved favorites; a tap selects one. OK hands its players to the main screen.
 */
class FavoritesActivity : BaseActivity<FavoritesBinding, FavoritesViewModel>(
    R.layout.activity_favorites,
    FavoritesViewModel::class
) {
    /**
     * Read through the base class, so it can be used only from onInit onward.
     */
    private val viewModel: FavoritesViewModel
        get() = getViewModelInstance()

    private val adapter = CustomMultiItemAdapter()

    /**
     * Registered while the activity is being constructed, before it starts, as the result API
     * requires. Any result, a cancel included, reloads the list.
     */
    private val gameSettingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadFavorites(this)
        }

    override fun onPreInit(savedInstanceState: Bundle?) {}

    override fun onInit(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupToolbar(binding.toolbar)
        binding.favoritesList.layoutManager = LinearLayoutManager(this)
        binding.favoritesList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.loadFavorites(this) }
        // The observer is attached before the first load, so the first result is shown as soon as
        // it arrives.
        viewModel.favorites.observe(this) { showFavorites(it) }
        viewModel.loadFavorites(this)
    }

    /**
     * A native ad row comes first unless ads are removed. A name holding "R00" is a string
     * resource name.
     */
    private fun showFavorites(favorites: List<FavoriteInfo>) {
        val rows = ArrayList<Any?>()
        // The ad row takes index 0 and holds the ad unit id string. The adapter types it as an ad
        // row because it is not an OptionItem.
        if (!AppUtils.getBooleanPref(this, "remove_ads", false)) {
            rows.add(getString(R.string.admob_native_ad_unitId))
        }
        favorites.mapTo(rows) { favorite ->
            val name = favorite.name
            // A stored name containing R00 is looked up as the string resource of that name, and
            // any other name is shown as stored. The FavoriteInfo goes into the item as its data.
            OptionItem(if (name != null && name.contains("R00")) AppUtils.getStringByName(this, name) else name, favorite)
        }
        adapter.setItems(rows)
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
        binding.refreshLayout.isRefreshing = false
    }

    private fun selectedFavorite(): FavoriteInfo? {
        // Takes the first selected row. With none selected, this and the method's result are both
        // null.
        val selected = adapter.getItems()?.firstOrNull { it is OptionItem && it.selected } as OptionItem?
        return selected?.data as FavoriteInfo?
    }

    fun onClickOk(view: View) {
        val favoriteInfo = selectedFavorite()
        // With nothing selected, the screen closes without RESULT_OK, so the caller sees a cancel.
        if (favoriteInfo != null) {
            setResult(RESULT_OK, Intent().putExtra("GAME_ROULETTE_INFO", favoriteInfo.playersJson))
        }
        finish()
    }

    fun onClickGameSetting(view: View) {
        val intent = Intent(this, GameSettingActivity::class.java)
        // With no selection, the setting screen opens without extras.
        selectedFavorite()?.let {
            intent.putExtra("GAME_ROULETTE_INFO", it.playersJson)
            intent.putExtra("FAVORITE_INFO", it)
        }
        gameSettingLauncher.launch(intent)
    }

    fun onClickAllDelete(view: View) {
        viewModel.deleteAll(this)
    }

    fun onClickRouletteReset(view: View) {
        // Returns the bundled default players, passed on as read, instead of a saved favorite.
        val players = AppUtils.readRawResource(this, R.raw.default_game_player)
        setResult(RESULT_OK, Intent().putExtra("GAME_ROULETTE_INFO", players))
        finish()
    }
}
