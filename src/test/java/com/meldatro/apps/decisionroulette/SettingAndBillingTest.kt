/*
 * Checks the speed setting against the length of the next spin, and the remove-ads purchase path
 * through BillingManager. Each test starts from the main screen and follows the activity it opens.
 */
package com.meldatro.apps.decisionroulette

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.meldatro.apps.decisionroulette.manager.BillingManager
import com.meldatro.apps.decisionroulette.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.decisionroulette.ui.setting.SettingActivity
import common.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingAndBillingTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun theSpeedSetInSettingIsTheLengthOfTheNextSpin() {
        val main = startMain().get()
        main.binding.splashSettingButton.performClick()
        val setting = follow(main, SettingActivity::class.java).get()
        // The speed field starts at 3.0; saving 1.5 and returning it to the main screen should
        // make the next spin last 1500 ms, allowing up to 50 ms more.
        assertEquals("3.0", setting.findViewById<EditText>(R.id.speedInput).text.toString())
        setting.findViewById<EditText>(R.id.speedInput).setText("1.5")
        setting.findViewById<View>(R.id.saveButton).performClick()
        returnResult(main, setting)
        // Each frame moves the clock on, so the clock measures the spin.
        val start = SystemClock.uptimeMillis()
        main.binding.adsRemoveButton.performClick()
        idleUntil { !main.binding.rouletteView.isSpinning() }
        assertTrue(SystemClock.uptimeMillis() - start in 1500L..1550L)
    }

    @Test
    fun buyingWithoutAStoreLeavesTheAdsOn() {
        val main = startMain().get()
        // btnGameStart opens RemoveAdsActivity.
        main.binding.btnGameStart.performClick()
        val removeAds = follow(main, RemoveAdsActivity::class.java).get()
        removeAds.findViewById<View>(R.id.purchaseButton).performClick()
        // With no store to answer, a second of looper time leaves remove_ads unset.
        idleFor(1000)
        assertFalse(AppUtils.getBooleanPref(app, "remove_ads", false))
    }

    @Test
    fun aPurchasedRemoveAdsTurnsTheAdsOff() {
        val controller = startMain()
        val main = controller.get()
        // A remove_ads purchase in its JSON form, with purchaseState 0 and acknowledged set.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"remove_ads",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""",
            "signature"
        )
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Delivered as an OK update, it sets the remove_ads preference at once.
        BillingManager.onPurchasesUpdated(ok, mutableListOf(purchase))
        assertTrue(AppUtils.getBooleanPref(app, "remove_ads", false))
        // The screen is paused and resumed before the check; after that both containerLayout and
        // btnGameStart are gone.
        controller.pause().resume()
        assertEquals(View.GONE, main.binding.containerLayout.visibility)
        assertEquals(View.GONE, main.binding.btnGameStart.visibility)
    }
}
