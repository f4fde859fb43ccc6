/*
 * Drives the player-list setting screen under Robolectric and checks how its rows, counters,
 * dialogs, swipes, drags and saves change the list, the count in ruleTitleTextView, the stored
 * preference and the database. Each test opens the screen through open(), which waits for the rows
 * that arrive after setup. Rows are then reached through row(), which reads the PlayerItemBinding
 * held in each row view's tag. Touch input is built by press() and swipe(), and time passes only
 * as idleFor() and idleUntil() run the main looper. The database singleton is closed after each
 * test so the next one gets a new instance.
 */
package com.meldatro.apps.decisionroulette

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerItemBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.color.setArgbColor
import com.afollestad.materialdialogs.color.setPage
import com.afollestad.materialdialogs.customview.getCustomView
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.ui.main.MainActivity
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity
import common.utils.AppUtils
import common.utils.JsonUtils
import entity.FavoriteInfo
import gamesetting.PlayerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import touch.PlayerTouchCallback
import widget.RepeatButton

@RunWith(RobolectricTestRunner::class)
class GameSettingTest {

    @After
    fun tearDown() = closeDatabase()

    /**
     * Builds a players extra of count entries named P1, P2 and so on, with one shared colour and a
     * third value of 1; json(3) gives P1, P2, P3, which the remove and swipe tests expect to
     * shrink to P2, P3.
     */
    private fun json(count: Int) =
        JsonUtils.getInstance()!!.toJson((1..count).map { PlayerData("P$it", "#112233", 1) })!!

    private fun open(intent: Intent = Intent(app, GameSettingActivity::class.java)): GameSettingActivity {
        val activity = Robolectric.buildActivity(GameSettingActivity::class.java, intent).setup().get()
        // setup() returns before the list is filled, because the rows come from work off the main
        // thread, so this waits for both a row and the count text before any test reads them.
        idleUntil { (list(activity).adapter?.itemCount ?: 0) > 0 && activity.binding.ruleTitleTextView.text.isNotEmpty() }
        return activity
    }

    private fun withPlayers(count: Int) =
        Intent(app, GameSettingActivity::class.java).putExtra("GAME_ROULETTE_INFO", json(count))

    private fun list(activity: GameSettingActivity): RecyclerView = activity.binding.rvGameSettingRuleList

    private fun items(activity: GameSettingActivity) = (list(activity).adapter as PlayerAdapter).getItems()!!

    private fun row(activity: GameSettingActivity, position: Int): PlayerItemBinding {
        // A holder exists only once the list has laid out that position, so the main looper runs
        // until it does; the binding is then taken from the row view's tag.
        idleUntil { list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView.tag as PlayerItemBinding
    }

    private fun press(view: View) {
        // Down and up are sent as separate events with 1 ms of main-looper time between them, so
        // work the down event schedules for that moment runs before the release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idleFor(1)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    private fun swipe(activity: GameSettingActivity, row: View) {
        // The gesture runs along the row's vertical centre, from a quarter of the list width
        // outwards in ten moves of 0.3 of that quarter each, so for a 1000 px list x goes 325,
        // 400, … 1000 and the up lands at 1000; the events go to the RecyclerView itself, so touch
        // handling attached there sees the whole drag.
        val y = row.top + row.height / 2f
        val from = list(activity).width / 4f
        list(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0))
        (1..10).forEach {
            list(activity).dispatchTouchEvent(MotionEvent.obtain(0, it * 10L, MotionEvent.ACTION_MOVE, from * (1 + it * 0.3f), y, 0))
        }
        list(activity).dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, from * 4, y, 0))
    }

    private fun savedPlayers() = players(AppUtils.getStringPref(app, "DEFAULT_GAME_PLAYER_JSON", null))

    @Test
    fun removingAPlayerThenOkLeavesTheMainWheelOnePlayerShort() {
        val main = startMain().get()
        // tvGame on the main screen starts the setting screen, which follow() then builds from the
        // recorded intent.
        main.binding.tvGame.performClick()
        val setting = follow(main, GameSettingActivity::class.java).get()
        idleUntil { items(setting).size == 4 }
        row(setting, 0).btnRemoveIcon.performClick()
        // The removal reaches the preference only later, so the test waits for it before tvTitle
        // finishes the screen and returnResult() hands its result back.
        idleUntil { AppUtils.getStringPref(app, "DEFAULT_GAME_PLAYER_JSON", null) != null }
        setting.binding.tvTitle.performClick()
        returnResult(main, setting)
        // Four default players less the first leave labels 2, 3, 4 on the wheel.
        idleUntil { wheelLabels(main.binding.rouletteView).size == 3 }
        assertEquals(listOf("2", "3", "4"), wheelLabels(main.binding.rouletteView))
    }

    @Test
    fun theDefaultPlayersAreNamedAndColouredByPositionAndCounted() {
        val setting = open()
        val colors = app.resources.getStringArray(R.array.player_colors)
        assertEquals(listOf("1", "2", "3", "4"), items(setting).map { it.name })
        // Colours go by one-based position modulo the array size, so player 1 takes colors[1] and,
        // were there four colours, player 4 would wrap to colors[0].
        assertEquals((1..4).map { colors[it % colors.size] }, items(setting).map { it.color })
        assertEquals("4", setting.binding.ruleTitleTextView.text.toString())
        assertEquals("1", row(setting, 0).nameText.text.toString())
    }

    @Test
    fun plusAndMinusChangeThePlayersWithinTwoAndAHundred() {
        val setting = open()
        // ibClearName adds a player and scrollDownButton removes one; the new fifth player is
        // named by its position, 5.
        press(setting.binding.ibClearName)
        idleUntil { setting.binding.ruleTitleTextView.text.toString() == "5" }
        assertEquals("5", items(setting).last().name)
        press(setting.binding.scrollDownButton)
        idleUntil { setting.binding.ruleTitleTextView.text.toString() == "4" }

        val full = open(withPlayers(99))
        press(full.binding.ibClearName)
        idleUntil { items(full).size == 100 }
        press(full.binding.ibClearName)
        // 99 players plus one reach 100; the second press gets 200 ms of looper time, yet the list
        // stays at 100.
        idleFor(200)
        assertEquals(100, items(full).size)

        val least = open(withPlayers(2))
        // With two players a minus press changes nothing.
        press(least.binding.scrollDownButton)
        idleFor(200)
        assertEquals(2, items(least).size)
    }

    @Test
    fun aReloadHandsTheNewRowsToTheListOnTheMainThread() {
        val setting = open()
        val adapter = list(setting).adapter as PlayerAdapter
        val shown = adapter.getItems()
        // Calls the repeat listener directly instead of touching, then waits in real time, without
        // running the main looper, until the adapter's saved list holds five players.
        setting.onRepeatIncrement(setting.binding.ibClearName, 1)
        val end = System.currentTimeMillis() + 5000
        while (adapter.getSavedItems().size != 5 && System.currentTimeMillis() < end) Thread.sleep(10)
        // The main looper has not run, so the shown list must still be the same object: the new
        // rows are handed over only by a task posted to the main thread, which the idleUntil below
        // runs.
        assertSame(shown, adapter.getItems())
        idleUntil { adapter.getItems() !== shown && setting.binding.ruleTitleTextView.text.toString() == "5" }
    }

    @Test
    fun saveInsertsANewFavoriteAndReturnsItsPlayers() {
        val setting = open()
        setting.binding.et.setText("Lunch")
        // btnConfirm stores a new favorite named from the text set on binding.et and finishes the
        // screen.
        setting.binding.btnConfirm.performClick()
        idleUntil { setting.isFinishing }
        val saved = onDatabase { it.favoriteDao().getAll() }
        assertEquals(1, saved.size)
        assertEquals("Lunch", saved[0].name)
        // The result intent carries exactly the JSON stored with the favorite, which holds the
        // default players 1 to 4.
        assertEquals(saved[0].playersJson, org.robolectric.Shadows.shadowOf(setting).resultIntent.getStringExtra("GAME_ROULETTE_INFO"))
        assertEquals(listOf("1", "2", "3", "4"), players(saved[0].playersJson).map { it.name })
    }

    @Test
    fun theRowButtonsGiveTheMoveHintTheColourChooserAndTheEditDialog() {
        val setting = open()
        row(setting, 0).btnSettings.performClick()
        // btnSettings only shows the text_wait_message toast.
        assertEquals(app.getString(R.string.text_wait_message), ShadowToast.getTextOfLatestToast())
        row(setting, 0).profileImage.performClick()
        val colours = ShadowDialog.getLatestDialog() as MaterialDialog
        // After switching the colour dialog to page 1 and confirming an ARGB value, the player's
        // stored colour string parses back to the same int, alpha included.
        colours.setPage(1)
        colours.setArgbColor(0x0F112233)
        colours.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(0x0F112233, Color.parseColor(items(setting)[0].color))
        // favoriteButton opens a further dialog for the row.
        row(setting, 0).favoriteButton.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as MaterialDialog).isShowing)
    }

    @Test
    fun aRowDialogChangesNameAndRateAndSavesTheList() {
        val setting = open()
        row(setting, 1).favoriteButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's custom view holds the name field first and the numeric field second;
        // entering Zed and 5 and confirming must save row 1 as PlayerData with name Zed, its
        // unchanged colour and 5.
        val fields = dialog.getCustomView() as android.view.ViewGroup
        (fields.getChildAt(0) as EditText).setText("Zed")
        (fields.getChildAt(1) as EditText).setText("5")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { AppUtils.getStringPref(app, "DEFAULT_GAME_PLAYER_JSON", null) != null }
        assertEquals(PlayerData("Zed", items(setting)[1].color, 5), savedPlayers()[1])
        // The visible row is redrawn after the save, so it is awaited on its own.
        idleUntil { row(setting, 1).nameText.text.toString() == "Zed" }
    }

    @Test
    fun aRowRemoveKeepsAtLeastTwoPlayers() {
        val setting = open(withPlayers(3))
        // Removing the first of three leaves P2 and P3, both on screen and in the preference.
        row(setting, 0).btnRemoveIcon.performClick()
        idleUntil { items(setting).size == 2 && setting.binding.ruleTitleTextView.text.toString() == "2" }
        assertEquals(listOf("P2", "P3"), savedPlayers().map { it.name })
        // At two players the remove button is ignored: 200 ms later the list still has two.
        row(setting, 0).btnRemoveIcon.performClick()
        idleFor(200)
        assertEquals(2, items(setting).size)
    }

    @Test
    fun aSwipeRemovesARowButNeverTakesThePlayersBelowTwo() {
        val setting = open(withPlayers(3))
        // Same lower limit as the remove button, reached by swiping the first row; after the
        // second swipe 500 ms of looper time pass and P2, P3 remain.
        swipe(setting, row(setting, 0).root)
        idleUntil { items(setting).size == 2 && setting.binding.ruleTitleTextView.text.toString() == "2" }
        swipe(setting, row(setting, 0).root)
        idleFor(500)
        assertEquals(listOf("P2", "P3"), items(setting).map { it.name })
    }

    @Test
    fun resetClearsTheNameAndReloadsTheDefaults() {
        val favorite = FavoriteInfo().apply { name = "Old"; playersJson = json(2) }
        // The screen opens with a favorite called Old and two players.
        val setting = open(withPlayers(2).putExtra("FAVORITE_INFO", favorite))
        (setting.binding as app.ui.binding.GameSettingBindingImpl).mboundView2.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The reset replaces the two favorite players with the four defaults 1 to 4 and empties
        // binding.et.
        idleUntil { items(setting).size == 4 }
        assertEquals("", setting.binding.et.text.toString())
        assertEquals(listOf("1", "2", "3", "4"), items(setting).map { it.name })
    }

    @Test
    fun theArrowShowsOnceScrolledAndTakesTheScreenBackUp() {
        // Thirty players make the screen tall enough to scroll to 400, which shows
        // scrollArrowBottom; clicking it scrolls back to 0, which hides it again.
        val setting = open(withPlayers(30))
        val arrow = setting.binding.scrollArrowBottom
        setting.binding.scrollView.scrollTo(0, 400)
        assertEquals(View.VISIBLE, arrow.visibility)
        arrow.performClick()
        idleUntil { setting.binding.scrollView.scrollY == 0 }
        assertEquals(View.GONE, arrow.visibility)
    }

    @Test
    fun aDragMovesThePlayerStepByStep() {
        val setting = open()
        // The drag callback is driven directly on the list's own adapter, without a touch gesture.
        val callback = PlayerTouchCallback(list(setting).adapter as PlayerAdapter)
        val rv = list(setting)
        // Moving position 0 onto 3 carries player 1 to the end and shifts 2, 3, 4 up by one each.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(3)!!)
        assertEquals(listOf("2", "3", "4", "1"), items(setting).map { it.name })
        idleFor(100)
        // The rows on screen follow the new order after 100 ms.
        assertEquals(listOf("2", "3", "4", "1"), (0..3).map { row(setting, it).nameText.text.toString() })
        // From 2, 3, 4, 1, moving position 2 onto 0 puts 4 first: 4, 2, 3, 1.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(2)!!, rv.findViewHolderForAdapterPosition(0)!!)
        assertEquals(listOf("4", "2", "3", "1"), items(setting).map { it.name })
    }

    @Test
    fun aRepeatButtonStepsWhileHeldAndStopsOnRelease() {
        val plus = View(app)
        val steps = ArrayList<Long>()
        // With a 1 ms initial delay and a 100 ms interval, a held press gives count 1 after 1 ms
        // and counts 2, 3, 4 over the next 300 ms; the count passed is the running number of steps
        // so far.
        RepeatButton.Builder().setIncrementView(plus).setDecrementView(View(app))
            .setInitialDelay(1).setRepeatInterval(100).setSpeedThreshold(50).setStep(1)
            .setListener(object : RepeatButton.ClickListener {
                override fun onRepeatIncrement(view: View?, count: Long) {
                    steps.add(count)
                }

                override fun onRepeatDecrement(view: View?, count: Long) {}
            }).build()
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idleFor(1)
        assertEquals(listOf(1L), steps)
        idleFor(300)
        assertEquals(listOf(1L, 2L, 3L, 4L), steps)
        // After release 500 ms pass without a fifth step.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleFor(500)
        assertEquals(4, steps.size)
    }
}
