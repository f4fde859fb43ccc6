package com.meldatro.apps.decisionroulette

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.PlayerItemBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.decisionroulette.ui.favorites.FavoritesActivity
import com.meldatro.apps.decisionroulette.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity
import com.meldatro.apps.decisionroulette.ui.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun everyLayoutGivesABindingWithAllItsViewsAndRefusesUnknownVariables() {
        val main = startMain().get()
        val layouts = listOf(
            R.layout.activity_main, R.layout.activity_game_setting, R.layout.activity_favorites,
            R.layout.player_item, R.layout.card_row, R.layout.custom_ad, R.layout.option_item,
            R.layout.result_item
        )
        for (layout in layouts) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(main), layout, null, false)
            val views = binding.javaClass.superclass.declaredFields
                .filter { Modifier.isFinal(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
            assertTrue(views.isNotEmpty())
            views.forEach { assertNotNull("${it.name} of layout $layout", it.get(binding)) }
            assertFalse(binding.setVariable(99, null))
        }
    }

    @Test
    fun theMainScreenClicksReachTheActivity() {
        val main = startMain().get()
        val screens = mapOf<View, Class<*>>(
            main.binding.splashSettingButton to SettingActivity::class.java,
            main.binding.btnGameStart to RemoveAdsActivity::class.java,
            main.binding.homeAdContainer to FavoritesActivity::class.java,
            main.binding.tvGame to GameSettingActivity::class.java
        )
        screens.forEach { (view, screen) ->
            view.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        main.binding.tvSetting.performClick()
        assertTrue(main.binding.rouletteView.isSpinning())
    }

    @Test
    fun thePlayerRowClicksReachTheHolder() {
        val setting = Robolectric.buildActivity(GameSettingActivity::class.java).setup().get()
        val list = setting.binding.rvGameSettingRuleList
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.tag as PlayerItemBinding
        row.btnSettings.performClick()
        assertEquals(app.getString(R.string.text_wait_message), ShadowToast.getTextOfLatestToast())
        row.profileImage.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        row.favoriteButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
    }
}
