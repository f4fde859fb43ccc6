/*
 * Lets the user build, reorder and trim a list of roulette players, then either save it as a
 * favorite in the database or hand it back to the caller as JSON. onInit reads an optional JSON
 * player list and an optional FavoriteInfo from the launching Intent, then loads colours, binds
 * the layout, observes the view model's player count and wires the views. Adding, removing or
 * resetting players goes through loadPlayersInfo, which parses JSON on a background coroutine and
 * then publishes the list to the adapter and count on the main thread. Drag and swipe edits change
 * the adapter's list in place instead.
 */
package com.meldatro.apps.decisionroulette.ui.setting

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.BaseViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.decisionroulette.R
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.utils.AppUtils
import common.utils.JsonUtils
import app.ui.binding.GameSettingBinding
import entity.FavoriteInfo
import setting.GameSettingViewModel
import gamesetting.PlayerAdapter
import listener.DragStartListener
import listener.ItemActionListener
import logging.Logger
import touch.PlayerTouchCallback
import helpers.ObjectUtils
import widget.RepeatButton
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also receives scroll-to-top requests from BaseActivity and repeat callbacks from the
 * RepeatButton built in setupViews.
 */
class GameSettingActivity: BaseActivity<GameSettingBinding, GameSettingViewModel>(R.layout.activity_game_setting, GameSettingViewModel::class), BaseActivity.ScrollToTopListener, RepeatButton.ClickListener {

    /**
     * Resolved through getViewModelInstance on every access rather than cached in a field.
     */
    private val viewModel: GameSettingViewModel
        get() = getViewModelInstance()

    /**
     * Null until setupRecyclerView attaches it; the drag start listener reaches it through a safe
     * call.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    // 게임 설정 정보 받아오기
    private var gameRouletteInfo: String? = null
    // 즐겨찾기 정보 받아오기
    private var favoriteInfo: FavoriteInfo? = null

    // Player list 정보 변경 여부를 체크
    var isPlayersLoaded = false
    /**
     * Created on first access, so Glide is bound to this activity, and the adapter shares the same
     * view model as the screen.
     */
    private val adapter by lazy {
        PlayerAdapter(viewModel, Glide.with(this))
    }

    /**
     * Empty until loadColors runs in onInit; the add button picks a colour from it by index modulo
     * its length.
     */
    private var playerColors = arrayOf<String>()

    override fun onPreInit(savedInstanceState: Bundle?) {}

    /**
     * The extras are read before setupViews because setupNameInput reads favoriteInfo and
     * loadPlayersInfo is handed gameRouletteInfo.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        // onBackPressedDispatcher를 사용해 콜백 추가
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        if (intent != null && intent.hasExtra("GAME_ROULETTE_INFO")) {
            gameRouletteInfo = intent.getStringExtra("GAME_ROULETTE_INFO")
            Logger.log("jsonGameRouletteInfo : ${gameRouletteInfo}}")
        }
        if (intent != null && intent.hasExtra("FAVORITE_INFO")) {
            // From API 33 the typed getSerializableExtra is used; both branches use as?, so a
            // value of another type leaves favoriteInfo null.
            favoriteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("FAVORITE_INFO", FavoriteInfo::class.java) as? FavoriteInfo
            } else {
                intent.getSerializableExtra("FAVORITE_INFO") as? FavoriteInfo
            }
            Logger.log("favoritesInfo : ${favoriteInfo}}")
        }
        loadColors()
        initLayout()
        observePlayers()
        setupViews()
    }

    private fun loadColors(){
        playerColors = resources.getStringArray(R.array.player_colors)
    }

    private fun initLayout(){
        bindLayout(this)
    }

    private fun setupViews() {
        setupActionBar()
        // 광고
        if (!AppUtils.helper.getBooleanPref(this, "remove_ads", false)) {
            loadAdBanner()
        }
        setupRecyclerView()
        setupScrollListener()
        setupNameInput()
        loadPlayersInfo(gameRouletteInfo)

        // ibClearName drives onRepeatIncrement (add a player) and scrollDownButton drives
        // onRepeatDecrement (remove one), both through this activity as the listener.
        RepeatButton.Builder()
            .setIncrementView(binding.ibClearName)
            .setDecrementView(binding.scrollDownButton)
            .setInitialDelay(1)
            .setRepeatInterval(100)
            .setAutoRepeat(true)
            .setSpeedThreshold(50)
            .setStep(1)
            .setListener(this)
            .build()
    }

    private fun loadAdBanner() {
        // Clearing the container first means a repeated call replaces the banner rather than
        // stacking a second AdView.
        binding.containerLayout.removeAllViews()
        val adView = AdView(this)
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Logger.log("onAdClicked")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Logger.log("onAdClosed")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Logger.log("onAdFailedToLoad")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Logger.log("onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Logger.log("onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Logger.log("onAdOpened")
            }
        }
        adView.setAdSize(AppUtils.helper.getBannerAdSize(this))
        adView.adUnitId = AppUtils.helper.getStringByName(this, "admob_banner_ad_unitId")
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding.containerLayout.addView(adView, params)
        // A random flag picks between a collapsible banner anchored at the bottom, requested
        // through the "collapsible" network extra, and a plain banner request.
        if (AppUtils.helper.rollRandomFlag()) {
            // 접을 수 있는 배너로 요청
            val extras = Bundle()
            extras.putString("collapsible", "bottom")
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            adView.loadAd(adRequest)
        } else {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    private fun observePlayers() {
        // The observer is bound to this activity's lifecycle, so the count label is updated only
        // while the screen is active.
        viewModel.playerCount.observe(this) { total -> setPlayerCount(total) }
    }

    private fun setPlayerCount(total: Int) {
        binding.ruleTitleTextView.text = total.toString()
    }

    private fun setupRecyclerView() {
        binding.rvGameSettingRuleList.apply {
            adapter = this@GameSettingActivity.adapter
            layoutManager = LinearLayoutManager(context)
            this@GameSettingActivity.adapter.setItemActionListener(object : ItemActionListener {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Positions are read before the guard because a holder being laid out or
                    // recycled can report NO_POSITION.
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition
                    // 현재 아이템 리스트 가져오기
                    val currentItems = this@GameSettingActivity.adapter.getItems()

                    // fromPosition 또는 toPosition이 -1인 경우, RecyclerView에서 아직 레이아웃이 준비되지 않았거나
                    // 드래그 동작 중 일시적인 오류가 발생할 수 있습니다. 이 경우, 스왑을 수행하지 않습니다.
                    if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                        return false // 유효하지 않은 포지션에 대한 접근을 방지
                    }
                    // The item is bubbled one step at a time so the items in between shift by one:
                    // moving from 1 to 4 swaps (1,2), (2,3), (3,4), and the item ends at 4 while
                    // the old items 2 to 4 move up to 1 to 3.
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(currentItems, i, i + 1)
                        }
                    } else {
                        // The reverse walk: moving from 4 to 1 swaps (4,3), (3,2), (2,1).
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(currentItems, i, i - 1)
                        }
                    }
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // A removal also refreshes the view model count, so the title number follows
                    // swipes without a reload.
                    val position = viewHolder.adapterPosition
                    val currentItems = this@GameSettingActivity.adapter.getItems()
                    if (position != RecyclerView.NO_POSITION) {
                        currentItems?.removeAt(position)
                        viewModel.updatePlayerCount(currentItems!!.size)
                    }
                }

                // Only logs the action state; the idle branch takes no further action.
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    Logger.log("onSelectedChanged : ${actionState}")
                    when (actionState) {
                        ItemTouchHelper.ACTION_STATE_IDLE ->  {
                            Logger.log("onSelectedChanged : ${actionState}")
                        }
                    }
                }
            })

            // 드래그 시작 이벤트 처리
            this@GameSettingActivity.adapter.setDragStartListener(object : DragStartListener {
                // The adapter reports a drag start on a holder, and the helper created below turns
                // it into a manual drag.
                override fun onDragStart(viewHolder: BaseViewHolder) {
                    itemTouchHelper?.startDrag(viewHolder)
                }
            })
        }
        // The touch callback is built from the same adapter, and the helper is kept in the field
        // so the drag listener above can start drags.
        val touchCallback = PlayerTouchCallback(adapter)
        val touchHelper  = ItemTouchHelper(touchCallback)
        this.itemTouchHelper = touchHelper
        this.itemTouchHelper!!.attachToRecyclerView(binding.rvGameSettingRuleList)
    }

    private fun setupScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollArrowVisibility(
                    v,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            })
    }

    private fun onScrollArrowVisibility(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The bottom arrow shows only after scrolling more than 300 pixels: a scrollY of 301 shows
        // it, 300 hides it.
        if (scrollY > 300) {
            binding.scrollArrowBottom.setVisibleArrow(View.VISIBLE)
        } else {
            binding.scrollArrowBottom.setVisibleArrow(View.GONE)
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        // The title is hidden and the up arrow shown; a tap on the arrow arrives in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupToolbar(binding.toolbar)
    }

    fun setupNameInput() {
        // A favorite that was passed in pre-fills the name field.
        if (!ObjectUtils.isEmpty(favoriteInfo)) {
            var name = favoriteInfo?.name

            // A name containing "R00" is treated as a string resource name and replaced by that
            // resource's text before it is shown.
            if (name != null && name.contains("R00")) {
                name = AppUtils.helper.getStringByName(this, name)
            }

            binding.et.setText(name)
        }

        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        binding.et.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onNameFocusChanged(v, hasFocus) }
    }

    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        // Gaining focus triggers a relayout of the field; losing it clears focus explicitly.
        if (hasFocus) {
            binding.et.requestLayout()
        } else {
            binding.et.clearFocus()
        }
    }

    // 백 프레스 핸들링 콜백 정의
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // The callback is created enabled, so every back press finishes the screen without setting
        // a result.
        override fun handleOnBackPressed() {
            // 백 버튼 눌림 처리 및 finish 호출
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Called through BaseActivity.ScrollToTopListener; the list sits inside scrollView, so
     * scrolling it to 0,0 shows the first player.
     */
    override fun scrollToTop() {
        // 스크롤을 최상단으로 이동
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Only the add view is handled here, so a repeat from any other view is ignored.
     */
    override fun onRepeatIncrement(view: View?, count: Long) {
        view?.let {
            if (it == binding.ibClearName) {
                onClickPlayerAddRemove(it)
            }
        }
    }

    /**
     * Only the remove view is handled here, so a repeat from any other view is ignored.
     */
    override fun onRepeatDecrement(view: View?, count: Long) {
        view?.let {
            if (it == binding.scrollDownButton) {
                onClickPlayerAddRemove(it)
            }
        }
    }

    fun onClickOk(view: View) {
        val intent = Intent()
        // Result code 6 is sent with an empty Intent, and the exit animation is suppressed after
        // finish.
        setResult(6, intent)
        finish()
        // 전환 애니메이션 제거
        overridePendingTransition(0, 0)
    }

    /**
     * Keeps the list between 2 and 100 players; each change is serialized and sent through
     * loadPlayersInfo, so the count and the refresh follow the same path as a normal load.
     */
    fun onClickPlayerAddRemove(v: View) {
        if (v == binding.scrollDownButton) {
            val currentItems = adapter.getItems()
            if (currentItems?.size == 2) return
            // The last player is always the one removed.
            currentItems?.removeAt(currentItems.size-1)
            loadPlayersInfo(JsonUtils.getInstance()?.toJson(currentItems))
        } else if (v == binding.ibClearName) {
            val currentItems = adapter.getItems()
            if (currentItems?.size == 100) return
            val playerData = PlayerData()
            // The new player is named after its 1-based position; with 3 players the new one is
            // "4".
            playerData.name = StringBuffer().append(currentItems!!.size + 1).toString()
            // The colour index is the new position modulo the palette size, so with 5 colours and
            // 4 players the fifth player gets colour 0.
            playerData.color = playerColors[(currentItems.size + 1) % playerColors.size]
            currentItems.add(playerData)
            loadPlayersInfo(JsonUtils.getInstance()?.toJson(currentItems))
        }
    }

    /**
     * Confirming clears the name and reloads with no JSON, which rebuilds the list from the
     * default raw file through the view model.
     */
    fun onClickRest(view: View) {
        val resetOptionDialog = MaterialDialog( this )
        resetOptionDialog.apply {
            message(R.string.reset_project)
            cancelable(true)
            positiveButton(android.R.string.ok, null) { _ ->
                binding.et.setText("")
                loadPlayersInfo()
            }
            negativeButton(android.R.string.cancel)
        }.show()
    }
    fun onClickSave(view: View) {
        // Without a favorite passed in, a new FavoriteInfo is inserted; otherwise the existing one
        // is updated with the current name and players.
        if (ObjectUtils.isEmpty(favoriteInfo)) {
            CoroutineScope(Dispatchers.Default).launch {
                val currentItems = adapter.getItems()

                var jsonString = JsonUtils.getInstance()?.toJson(currentItems)
                Logger.log("playersJsonString : ${jsonString}")

                var favoriteInfo = FavoriteInfo()

                favoriteInfo.name = binding.et.text.toString()
                favoriteInfo.playersJson = jsonString!!

                // The row id returned by insert is only logged.
                var id = DatabaseManager.getInstance(this@GameSettingActivity)?.favoriteDao()?.insert(favoriteInfo)
                Logger.log("id : ${id}")

                // The result is set and the screen finished on the main thread; the caller gets
                // the same player JSON under "GAME_ROULETTE_INFO" with RESULT_OK.
                withContext(Dispatchers.Main) {
                    val intent = Intent()
                    intent.putExtra("GAME_ROULETTE_INFO", jsonString)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                val currentItems = adapter.getItems()

                var jsonString = JsonUtils.getInstance()?.toJson(currentItems)
                Logger.log("playersJsonString : playersJsonString")

                favoriteInfo?.name = binding.et.text.toString()
                favoriteInfo?.playersJson = jsonString!!
                // The passed-in favorite keeps its own identity and is written back with update,
                // so no second row is created.
                var id = DatabaseManager.getInstance(this@GameSettingActivity)?.favoriteDao()?.let {
                    it.update(favoriteInfo!!)
                }
                Logger.log("id : ${id}")

                withContext(Dispatchers.Main) {
                    val intent = Intent()
                    intent.putExtra("GAME_ROULETTE_INFO", jsonString)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    fun loadPlayersInfo(json: String? = null) {
        CoroutineScope(Dispatchers.Default).launch {
            // The default player file is read on every call, even when JSON is supplied.
            val gameRouletteDefaultInfo = AppUtils.helper.readRawResource(
                this@GameSettingActivity,
                R.raw.game_roulette_default
            )

            // Null or empty JSON falls back to the default file, so loadPlayersInfo() with no
            // argument resets to the starting players.
            val jsonData = if (!ObjectUtils.isEmpty(json)) json else gameRouletteDefaultInfo

            var playerDataList = JsonUtils.getInstance()?.fromJson(
                jsonData,
                object : TypeReference<MutableList<PlayerData>?>() {})

            // 초기 json 파일을 로드한 경우 데이터를 뷰모델 쪽에서 생성 시킨다.
            if (ObjectUtils.isEmpty(json)) {
                // Starting players are built by the view model from the parsed defaults, not used
                // as read.
                playerDataList = viewModel.loadInitialPlayers(this@GameSettingActivity, playerDataList)
            }

            // Only the first load fills the adapter's original items, using a fresh list; later
            // adds, removes and resets leave that copy as it was.
            if (!isPlayersLoaded) {
                adapter.setTempItems(ArrayList())
                val tempItems = adapter.getOriginalItems()
                tempItems?.addAll(playerDataList!!)
                isPlayersLoaded = true
            }
            // The view model receives both the adapter's saved items and the newly parsed list
            // before the UI is updated.
            viewModel.savePlayers(adapter.getSavedItems(), playerDataList)

            // The items, count and list refresh are set on the main thread, where the list reads them.
            withContext(Dispatchers.Main) {
                adapter.setItems(playerDataList)
                viewModel.updatePlayerCount(playerDataList!!.size)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the same back handling, so it finishes the screen
        // like the system back button.
        if (item.itemId == android.R.id.home) {
            backPressedCallback.handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
