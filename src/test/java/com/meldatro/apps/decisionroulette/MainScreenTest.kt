/*
 * Checks the main wheel screen: the splash handing over to it with the raw default players, a
 * saved player list replacing them, a spin ending in a vibration and a counted result, and which
 * slice a given turn lands on. Activities are built with Robolectric, and time passes only as the
 * main looper is advanced.
 */
package com.meldatro.apps.decisionroulette

import android.content.Context
import android.os.Vibrator
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.ui.main.MainActivity
import com.meldatro.apps.decisionroulette.ui.splash.SplashActivity
import com.meldatro.apps.decisionroulette.view.RouletteView
import common.utils.AppUtils
import common.utils.JsonUtils
import listener.RouletteSpinListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun splashHandsOverToTheWheelOfTheRawPlayers() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash finishes during setup and leaves its start intent for follow().
        assertTrue(splash.isFinishing)
        val main = follow(splash, MainActivity::class.java).get()
        idleUntil { wheelLabels(main.binding.rouletteView).isNotEmpty() }
        assertEquals(rawDefaultNames(), wheelLabels(main.binding.rouletteView))
    }

    @Test
    fun startSpinsToAResultThatVibratesAndCountsTowardsTheInterstitial() {
        val main = startMain().get()
        main.binding.adsRemoveButton.performClick()
        // adsRemoveButton starts a spin; with the default speed it is over within 3000 ms of
        // looper time, ends on one of the raw names and vibrates for 10 ms.
        assertTrue(main.binding.rouletteView.isSpinning())
        idleFor(3000)
        assertFalse(main.binding.rouletteView.isSpinning())
        assertTrue(main.binding.centerTitleTextView.text.toString() in rawDefaultNames())
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertEquals(10L, shadowOf(vibrator).milliseconds)
        idleFor(300)
        // The counter reads as 1 when unset, so 2 means this one spin was counted once the extra
        // 300 ms had passed.
        assertEquals(2, AppUtils.getIntPref(app, "RANDOM_INTERSTITIAL_AD_COUNT", 1))
    }

    @Test
    fun aSavedPlayerListReplacesTheRawOne() {
        val saved = listOf(PlayerData("Tea", "#112233", 1), PlayerData("Coffee", "#445566", 2))
        AppUtils.saveStringPref(app, "DEFAULT_GAME_PLAYER_JSON", JsonUtils.getInstance()!!.toJson(saved))
        val main = startMain().get()
        assertEquals(listOf("Tea", "Coffee"), wheelLabels(main.binding.rouletteView))
    }

    @Test
    fun theSliceUnderTheTopMarkerFollowsTurnAndWeights() {
        val wheel = RouletteView(app)
        wheel.setRouletteDataList(listOf(PlayerData("A", "#000000", 1), PlayerData("B", "#FFFFFF", 3)))
        val results = ArrayList<String>()
        val listener = object : RouletteSpinListener {
            override fun onSpinEnd() {}
            override fun onResult(result: String) {
                results.add(result)
            }
        }
        // A spans the first quarter clockwise from the top, B the rest; 90 degrees is B.
        wheel.spin(45f, 10, listener)
        // Each spin gets 20 ms of looper time, so it ends and reports before the next one starts,
        // and the results collect in call order.
        idleFor(20)
        wheel.spin(270f, 10, listener)
        idleFor(20)
        wheel.spin(315f, 10, listener)
        idleFor(20)
        assertEquals(listOf("B", "A", "B"), results)
    }

    @Test
    fun aSecondTapWhileSpinningStartsNothing() {
        val main = startMain().get()
        main.binding.adsRemoveButton.performClick()
        // tvSetting is tapped while the wheel still spins; had it started a second spin the
        // counter would reach 3, so 2 at the end shows it started nothing.
        main.binding.tvSetting.performClick()
        idleUntil { !main.binding.rouletteView.isSpinning() }
        idleFor(300)
        assertEquals(2, AppUtils.getIntPref(app, "RANDOM_INTERSTITIAL_AD_COUNT", 1))
    }
}
