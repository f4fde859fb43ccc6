/*
 * Robolectric tests of FavoritesActivity. setUp stores two favorites, Lunch with two players and
 * Games with three, opens the screen from MainActivity and waits for both rows. The tests cover
 * the listing, choosing a favorite for the wheel, pull to refresh, delete all, resetting the wheel
 * and renaming a favorite through GameSettingActivity. Rows are read through the OptionItemBinding
 * in each row view's tag, and results go back through returnResult.
 */
package com.meldatro.apps.decisionroulette

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.OptionItemBinding
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.ui.favorites.FavoritesActivity
import com.meldatro.apps.decisionroulette.ui.main.MainActivity
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity
import common.utils.JsonUtils
import entity.FavoriteInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private lateinit var main: MainActivity
    private lateinit var favorites: FavoritesActivity

    @Before
    fun setUp() {
        listOf("Lunch" to listOf("Noodles", "Rice"), "Games" to listOf("Chess", "Go", "Cards")).forEach { (name, players) ->
            val favorite = FavoriteInfo()
            favorite.name = name
            // Each player is stored as PlayerData json with one color and rate 1.
            favorite.playersJson = JsonUtils.getInstance()!!.toJson(players.map { PlayerData(it, "#336699", 1) })!!
            onDatabase { it.favoriteDao().insert(favorite) }
        }
        main = startMain().get()
        main.binding.homeAdContainer.performClick()
        favorites = follow(main, FavoritesActivity::class.java).get()
        // Rows are loaded asynchronously from the database, so the test waits rather than
        // asserting at once.
        idleUntil { rowNames() == listOf("Lunch", "Games") }
    }

    @After
    fun tearDown() = closeDatabase()

    private fun list(): RecyclerView = favorites.binding.favoritesList

    /** The option rows' names; the native ad row comes first. */
    private fun rowNames(): List<String> = (0 until list().childCount)
        .mapNotNull { list().getChildAt(it).tag as? OptionItemBinding }
        .map { it.nameText.text.toString() }

    private fun select(position: Int) {
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleFor(50)
    }

    private fun backToMain(child: Activity) {
        returnResult(main, child)
    }

    @Test
    fun theSavedFavoritesAreListedAfterTheAdRow() {
        // The ad row plus two favorites, so favorite rows begin at adapter position 1: Lunch at 1,
        // Games at 2.
        assertEquals(3, list().adapter!!.itemCount)
        assertEquals(listOf("Lunch", "Games"), rowNames())
    }

    @Test
    fun okPutsTheSelectedFavoriteOnTheWheel() {
        select(2)
        assertTrue((list().getChildAt(2).tag as OptionItemBinding).optionLayout.isSelected)
        // btnDelete is the button the test uses to confirm the choice; the wheel should then show
        // Games' three players in order.
        favorites.binding.btnDelete.performClick()
        backToMain(favorites)
        idleUntil { wheelLabels(main.binding.rouletteView) == listOf("Chess", "Go", "Cards") }
    }

    @Test
    fun aPullReloadsTheListAndStopsTheSpinner() {
        onDatabase { it.favoriteDao().deleteAll() }
        val layout = favorites.binding.refreshLayout
        // A down at y 10, ten moves of 80 px each down to y 810, then an up: a pull long enough to
        // start a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        (1..10).forEach { layout.dispatchTouchEvent(MotionEvent.obtain(0, it * 20L, MotionEvent.ACTION_MOVE, 100f, 10f + it * 80, 0)) }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, 100f, 810f, 0))
        assertTrue(layout.isRefreshing)
        // Robolectric does not draw, so the spinner's view never hears its settle animation end.
        idleFor(500)
        // The first child that is not the list is taken as the spinner.
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it !== list() }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // One item left means only the ad row, since the table was emptied before the pull.
        idleUntil { list().adapter!!.itemCount == 1 }
        assertFalse(layout.isRefreshing)
    }

    @Test
    fun deleteAllEmptiesTheListAndTheTable() {
        // btnConfirm triggers delete all here; the table is read back as well as the list.
        favorites.binding.btnConfirm.performClick()
        idleUntil { list().adapter!!.itemCount == 1 }
        assertEquals(0, onDatabase { it.favoriteDao().getAll() }.size)
    }

    @Test
    fun rouletteResetBringsBackTheRawPlayers() {
        select(1)
        favorites.binding.btnDelete.performClick()
        backToMain(favorites)
        idleUntil { wheelLabels(main.binding.rouletteView) == listOf("Noodles", "Rice") }
        // Reopens favorites and clicks mboundView2 of the generated binding, which the test
        // expects to reset the wheel to the raw default names.
        main.binding.homeAdContainer.performClick()
        favorites = follow(main, FavoritesActivity::class.java).get()
        (favorites.binding as app.ui.binding.FavoritesBindingImpl).mboundView2.performClick()
        backToMain(favorites)
        idleUntil { wheelLabels(main.binding.rouletteView) == rawDefaultNames() }
    }

    @Test
    fun gameSettingEditsTheSelectedFavoriteInPlace() {
        select(1)
        (favorites.binding as app.ui.binding.FavoritesBindingImpl).mboundView1.performClick()
        val setting = follow(favorites, GameSettingActivity::class.java).get()
        // Waits until the title reads 2, Lunch's player count, as the sign that the favorite has
        // loaded into the screen.
        idleUntil { setting.binding.ruleTitleTextView.text.toString() == "2" }
        assertEquals("Lunch", setting.binding.et.text.toString())
        setting.binding.et.setText("Dinner")
        setting.binding.btnConfirm.performClick()
        idleUntil { setting.isFinishing }
        returnResult(favorites, setting)
        idleUntil { rowNames() == listOf("Dinner", "Games") }
        // The table must hold Dinner in Lunch's place and still only two rows, so the edit updated
        // the favorite rather than adding one.
        assertEquals(listOf("Dinner", "Games"), onDatabase { it.favoriteDao().getAll() }.map { it.name })
    }
}
