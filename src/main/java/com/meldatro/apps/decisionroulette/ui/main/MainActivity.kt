/*
 * Runs the main roulette screen: it starts the ads SDK and the consent request, loads the saved
 * player list as JSON (falling back to a raw resource), and draws it on the roulette view. Loading
 * the players takes two steps: loadPlayersInfo parses the list off the main thread and posts only
 * its size to the view model, and the playerCount observer then re-reads and re-parses the list
 * and hands it to the roulette view. A finished spin vibrates, shows the result and, unless ads
 * are removed, runs an interstitial flow gated by a counter kept in preferences. Child screens are
 * opened through result launchers whose result codes decide whether to reset the players, refresh
 * the top marker or restart from the splash screen. A local notification receiver lives only
 * between onResume and onPause.
 */
package com.meldatro.apps.decisionroulette.ui.main

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.meldatro.apps.decisionroulette.R
import app.ui.binding.MainBinding
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.manager.BillingManager
import com.meldatro.apps.decisionroulette.ui.favorites.FavoritesActivity
import com.meldatro.apps.decisionroulette.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity
import com.meldatro.apps.decisionroulette.ui.setting.SettingActivity
import com.meldatro.apps.decisionroulette.ui.splash.SplashActivity
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.google.ads.mediation.admob.AdMobAdapter
import common.utils.AppUtils
import common.utils.JsonUtils
import helper.BindingAdapters
import helper.ContextHelper
import receiver.NotificationReceiver
import adcache.NativeAdHolder
import logging.Logger
import base.BaseActivity
import mainscreen.MainAdapter
import main.MainViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.RouletteSpinListener
import ads.AdsInitializer
import config.AdIntervalConfig

class MainActivity : BaseActivity<MainBinding, MainViewModel>(
    R.layout.activity_main,
    MainViewModel::class
), BaseActivity.Listener {

    /**
     * Resolved through getViewModelInstance on every access rather than cached in a field.
     */
    private val viewModel: MainViewModel
        get() = getViewModelInstance()

    /**
     * Non-null only between registerNotificationReceiver in onResume and a successful unregister
     * in onPause.
     */
    private var notificationReceiver: NotificationReceiver? = null

    private val adapterLazy by lazy { MainAdapter(viewModel, Glide.with(this)) }

    /**
     * Null until the first successful load; each later successful load replaces it, and a failed
     * load leaves the previous ad in place.
     */
    private var interstitialAd: InterstitialAd? = null

    class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
        }
    }

    private val backPressedCallback = BackPressedCallback()

    /**
     * Mirrors whether an interstitial is on screen into NativeAdHolder's showing flag, which
     * onBackPressed reads. Both the dismiss path and the failed-to-show path clear the flag, so
     * back navigation is not left blocked.
     */
    private class FullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Logger.log("initAdMobInterstitialAd onAdDismissedFullScreenContent")
            NativeAdHolder.setAdShowing(false)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            Logger.log("initAdMobInterstitialAd onAdFailedToShowFullScreenContent")
            NativeAdHolder.setAdShowing(false)
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            Logger.log("initAdMobInterstitialAd onAdImpression")
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Logger.log("initAdMobInterstitialAd onAdShowedFullScreenContent")
            NativeAdHolder.setAdShowing(true)

        }
    }

    override fun onPreInit(savedInstanceState: Bundle?) {
    }

    /**
     * The ads SDK is started before initLayout requests banner and interstitial ads, and the
     * playerCount observer is registered before initLayout calls loadPlayersInfo, which posts the
     * first count.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        initMobileAds()
        setupActivityFrame()

        observeViewModel()

        initLayout()
    }

    override fun onBackPressedFinish() {
    }

    /**
     * On RESULT_OK, any GAME_ROULETTE_INFO extra overwrites the stored player JSON. The screen is
     * reset even without that extra, so the existing stored list is reloaded. Any other result
     * code changes nothing.
     */
    private fun onFavoritesResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {

            val intent = result.data
            if (intent != null) {
                if (intent.hasExtra("GAME_ROULETTE_INFO")) {
                    val jsonGameRouletteInfo: String? = intent.getStringExtra("GAME_ROULETTE_INFO")
                    AppUtils.helper.saveStringPref(this@MainActivity, "DEFAULT_GAME_PLAYER_JSON", jsonGameRouletteInfo)
                    Logger.log("jsonGameRouletteInfo : $jsonGameRouletteInfo")
                }
            }
            resetResult()
        }
    }

    private fun onGameSettingResult(result: ActivityResult) {
        // Only result code 6 resets the screen; every other code leaves it unchanged.
        if (result.resultCode == 6) {
            resetResult()
        }
    }

    private fun onRemoveAdsResult(result: ActivityResult) {
    }

    /**
     * RESULT_OK and 6 both refresh the top marker, and 5 restarts the app from the splash screen.
     * overridePendingTransition(0, 0) is called both before and after finish() so that neither the
     * opening nor the closing transition animates. Other codes are ignored.
     */
    private fun onSettingResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                updateTopMarker()
            }
            6 -> {
                updateTopMarker()
            }

            5 -> {
                // Restart the app from the splash screen
                val intent = Intent(this@MainActivity, SplashActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
            }

            else -> {}
        }
    }

    /**
     * Clears the last spin result before reloading, since the wheel's entries may have changed.
     */
    private fun resetResult() {
        binding.centerTitleTextView.text = ""
        loadPlayersInfo()
    }

    /**
     * Reads the preference (or the raw default) and parses it on an IO thread, then switches to
     * the main thread to post the list size, because the observer in observeViewModel touches
     * views.
     */
    private fun loadPlayersInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            // DEFAULT PLAYERS INFO
            val jsonDefaultGamePlayer = AppUtils.helper.getStringPref(
                this@MainActivity,
                "DEFAULT_GAME_PLAYER_JSON",
                AppUtils.helper.readRawResource(
                    this@MainActivity,
                    R.raw.default_game_player
                )
            )
            // The anonymous TypeReference subclass keeps the generic ArrayList<PlayerData> type at
            // runtime so Jackson can build typed elements instead of plain maps.
            val playerList: ArrayList<PlayerData>? =
                JsonUtils.getInstance()?.fromJson(jsonDefaultGamePlayer, object : TypeReference<ArrayList<PlayerData>?>() {})

            withContext(Dispatchers.Main) {
                viewModel.setPlayersCount(playerList?.size!!)
            }
        }
    }

    private fun setupActivityFrame() {
        requestConsent(this)
    }

    private fun initMobileAds() {
        AdsInitializer.initialize(this)
    }

    /**
     * Removing all views first keeps repeated calls from stacking banners in the container. The
     * listener only logs events.
     */
    private fun loadBannerAd() {
        binding.containerLayout.removeAllViews()

        // 배너 광고 추가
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

            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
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

        // When the random flag is set, the request asks AdMob for a collapsible banner anchored to
        // the bottom through network extras; otherwise it sends a plain request.
        if (AppUtils.helper.rollRandomFlag()) {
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

    /**
     * Banner and interstitial ads are requested only while the remove_ads preference is false. The
     * top marker, the player data and the billing connection are set up in every case.
     */
    private fun initLayout() {
        setupToolbar()
        if (!AppUtils.helper.getBooleanPref(this, "remove_ads", false)) {
            loadBannerAd()
            loadInterstitialAd()
        }
        updateTopMarker()
        loadPlayersInfo()

        BillingManager.connect(this)

    }

    /**
     * Each value posted to playerCount triggers a full reload of the list from preferences.
     */
    private fun observeViewModel() {
        viewModel.playerCount.observe(this) {
            loadPlayerList(this@MainActivity, it)
        }
    }

    /**
     * Runs on the main thread. The raw default resource is read on every call, even when the
     * preference already holds a list.
     */
    private fun loadPlayerList(mainActivity: MainActivity, playerCount: Int) {
        // DEFAULT PLAYERS INFO
        val defaultString = AppUtils.helper.readRawResource(
            mainActivity,
            R.raw.default_game_player
        )

        val jsonDefaultGamePlayer = AppUtils.helper.getStringPref(
            mainActivity,
            "DEFAULT_GAME_PLAYER_JSON",
            defaultString
        )

        val playerList: ArrayList<PlayerData>? =
            JsonUtils.getInstance()?.fromJson(jsonDefaultGamePlayer, object : TypeReference<ArrayList<PlayerData>?>() {})

        Logger.log("playerList : $playerList")


        binding.rouletteView.setRouletteDataList(playerList!!)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setupToolbar(binding.toolbar)
    }

    /**
     * The counter starts at 1 when unset and advances after every call, whether or not an ad was
     * shown or one was loaded. For example, if interval() returns 8, counts 1 to 7 show nothing,
     * count 8 shows the ad and is then saved as 9. When interstitialAd is null, the safe call
     * skips the show but the counter still advances.
     */
    private fun showRandomInterstitial() {
        // 전면광고 출력
        var randomInterstitialAdCount: Int = AppUtils.helper.getIntPref(NativeAdHolder.getContext(), "RANDOM_INTERSTITIAL_AD_COUNT", 1)
        Logger.log("randomInterstitialCount : $randomInterstitialAdCount, randomInterstitialCount % 8 : ${randomInterstitialAdCount % AdIntervalConfig.interval()}")
        if(randomInterstitialAdCount % AdIntervalConfig.interval() == 0) {

            interstitialAd?.show(this)
            overridePendingTransition(0, 0)
        }
        randomInterstitialAdCount += 1
        AppUtils.helper.saveIntPref(NativeAdHolder.getContext(), "RANDOM_INTERSTITIAL_AD_COUNT", randomInterstitialAdCount)


    }

    /**
     * On success, the new ad is stored and gets a fresh FullScreenCallback; on failure, the error
     * is only logged.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            AppUtils.helper.getStringByName(this, "admob_interstitial_ad_unitId"),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error.
                    Logger.log("initAdMobInterstitialAd onAdFailedToLoad : ${loadAdError.message}")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Logger.log("initAdMobInterstitialAd onAdLoaded")

                    interstitialAd = ad
                    ad.fullScreenContentCallback = FullScreenCallback()
                }
            }
        )
    }

    /**
     * This handler and the other navigation handlers do nothing while the wheel is spinning.
     */
    fun onClickGameSetting(view: View) {
        if (!binding.rouletteView.isSpinning()) {
            val intent = Intent(this, GameSettingActivity::class.java)
            gameSettingLauncher.launch(intent)
        }
    }

    fun onClickFavoriteRouletteSetting(view: View) {
        if (!binding.rouletteView.isSpinning()) {
            val intent = Intent(this, FavoritesActivity::class.java)
            favoritesLauncher.launch(intent)
        }
    }

    fun onClickSetting(view: View) {
        if (!binding.rouletteView.isSpinning()) {
            val intent = Intent(this, SettingActivity::class.java)

            settingLauncher.launch(intent)
        }
    }

    /**
     * The speed preference is in seconds, defaulting to 3, and becomes a duration in milliseconds:
     * 3 gives 3000 ms and 2.5 gives 2500 ms. The start angle is a random whole number from 10000
     * to 20000 inclusive, converted to a float.
     */
    fun onClickRouletteStart(view: View) {
        if (!binding.rouletteView.isSpinning()) {
            val speed = AppUtils.helper.getFloatPref(this, "DEFAULT_GAME_SPEED", 3f)

            val fromDegrees: Float = (10000..20000).random().toFloat()

            binding.rouletteView.spin(fromDegrees ,(speed * 1000).toLong(), rouletteListener)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun updateTopMarker() {
        BindingAdapters.setTopMarker(binding.tvSetting, binding.rouletteView)
    }

    /**
     * onResult vibrates for 10 ms and shows the picked entry, then runs the interstitial flow
     * unless remove_ads is set. onSpinEnd clears the center text.
     */
    private val rouletteListener = object : RouletteSpinListener {
        override fun onSpinEnd() {
            binding.centerTitleTextView.text = ""
        }

        override fun onResult(result: String) {
            AppUtils.helper.vibrate(this@MainActivity, 10L)
            binding.centerTitleTextView.text = result
            if(!AppUtils.helper.getBooleanPref(this@MainActivity, "remove_ads", false)) {
                loadInterstitialAndShow()
            }
        }
    }

    fun onClickRemoveAds(view: View) {
        val intent = Intent(this, RemoveAdsActivity::class.java)
        removeAdsLauncher.launch(intent)
    }

    /**
     * The launchers are registered as property initializers so registration happens while the
     * activity is being constructed, before it is started, which registerForActivityResult
     * requires.
     */
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSettingResult(it)
        }

    private val gameSettingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGameSettingResult(it)
        }

    private val favoritesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFavoritesResult(it)
        }

    private val removeAdsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRemoveAdsResult(it)
        }

    /**
     * The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
     * through that manager inside this app process.
     */
    private fun registerNotificationReceiver() {
        val filter = IntentFilter("com.meldatro.apps.decisionroulette.NOTIFICATION_RECEIVER")
        notificationReceiver = NotificationReceiver()

        val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(notificationReceiver!!, filter)
    }

    /**
     * Starts a new load and runs the counter check 300 ms later on the main looper. The show uses
     * whatever ad interstitialAd holds at that moment, which is the earlier ad if the new load has
     * not finished yet.
     */
    private fun loadInterstitialAndShow() {
        loadInterstitialAd()
        Handler(Looper.getMainLooper()).postDelayed({
            showRandomInterstitial()
        }, 300)
    }


    /**
     * An IllegalArgumentException from unregisterReceiver is caught and logged. In that case the
     * field keeps its receiver, because it is cleared only after a successful unregister.
     */
    private fun unregisterNotificationReceiver() {
        if (notificationReceiver != null) {
            try {
                val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(this)
                localBroadcastManager.unregisterReceiver(notificationReceiver!!)
                notificationReceiver = null
            } catch (e: IllegalArgumentException) {
                Logger.logError(e, "unRegisterNotificationBroadCastReceiver IllegalArgumentException")
            }
        }

    }

    override fun onPause() {
        super.onPause()
        unregisterNotificationReceiver()
    }

    /**
     * Pairs with onPause: the receiver is registered again on every resume. With ads removed, the
     * banner container and the remove-ads button are hidden each time.
     */
    override fun onResume() {
        super.onResume()
        registerNotificationReceiver()
        ContextHelper.update(applicationContext)

        val removeAds: Boolean = AppUtils.helper.getBooleanPref(this, "remove_ads", false)
        Logger.log("removeAds : $removeAds")
        // With ads removed, the banner container and the remove-ads button are hidden on every resume.
        if (removeAds) {
            binding.containerLayout.visibility = View.GONE
            binding.btnGameStart.visibility = View.GONE
        }
    }

    /**
     * Back presses are swallowed while NativeAdHolder reports that an ad is showing.
     */
    override fun onBackPressed() {
        if (!NativeAdHolder.isAdShowing()) {
            super.onBackPressed()
        }
    }
}
