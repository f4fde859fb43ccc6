/*
 * Robolectric tests of the ad paths: how NativeAdLayout shows its container on a failed load, when
 * binding an ad, with a fresh cached ad and with ads removed, and on which results MainActivity
 * shows an interstitial. TestNativeAd returns fixed texts and TestInterstitialAd only counts show
 * calls. tearDown clears the cached ad and closes the database after each test.
 */
package com.meldatro.apps.decisionroulette

import adcache.NativeAdHolder
import android.app.Activity
import android.net.Uri
import android.view.View
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.meldatro.apps.decisionroulette.ui.main.MainActivity
import common.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.nativead.NativeAdLayout

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private class TestNativeAd(
        override val headline: String?,
        override val body: String?,
        override val callToAction: String?
    ) : NativeAd() {
        override val icon: Image? = null
    }

    private class TestInterstitialAd : InterstitialAd() {
        var shown = 0
        override var fullScreenContentCallback: FullScreenContentCallback? = null

        override fun show(activity: Activity) {
            shown++
        }
    }

    @After
    fun tearDown() {
        // NativeAdHolder.nativeAd is reached through the type, not an instance, so a cached ad
        // would otherwise carry into the next test.
        NativeAdHolder.nativeAd = null
        closeDatabase()
    }

    private fun cacheAd(ad: NativeAd) {
        NativeAdHolder.nativeAd = ad
        // Stamps the request time as now, so the cached ad is under the five-minute age the third
        // test relies on.
        AppUtils.saveLongPref(app, "ADMOB_NATIVE_AD_REQUEST_TIME", System.currentTimeMillis())
    }

    @Test
    fun aFailedNativeLoadHidesTheAd() {
        val layout = NativeAdLayout(startMain().get())
        // The container is visible right after construction; the test expects it hidden once 100
        // ms of queued work has run.
        assertEquals(View.VISIBLE, layout.binding!!.adContainer.visibility)
        idleFor(100)
        assertEquals(View.GONE, layout.binding!!.adContainer.visibility)
    }

    @Test
    fun bindAdFillsTheAdViewsAndHidesThePlaceholder() {
        val layout = NativeAdLayout(startMain().get())
        layout.bindAd(TestNativeAd("Headline", "Body", "Install"))
        val binding = layout.binding!!
        assertEquals("Headline", binding.headlineView.text.toString())
        assertEquals("Body", binding.bodyView.text.toString())
        assertEquals("Install", binding.callToActionView.text.toString())
        assertEquals(View.GONE, binding.placeholder.visibility)
        assertEquals(View.VISIBLE, binding.nativeAdView.visibility)
        // A second ad with no body or call to action must not keep the first ad's text: the body
        // is hidden and the button text is cleared.
        layout.bindAd(TestNativeAd("Other", null, null))
        assertEquals(View.INVISIBLE, binding.bodyView.visibility)
        assertEquals("", binding.callToActionView.text.toString())
    }

    @Test
    fun aCachedAdUnderFiveMinutesIsBoundWithoutARequest() {
        cacheAd(TestNativeAd("Cached", "Body", "Go"))
        val layout = NativeAdLayout(startMain().get())
        idleFor(100)
        assertEquals("Cached", layout.binding!!.headlineView.text.toString())
        assertEquals(View.VISIBLE, layout.binding!!.adContainer.visibility)
    }

    @Test
    fun withAdsRemovedNothingIsBound() {
        cacheAd(TestNativeAd("Cached", "Body", "Go"))
        AppUtils.saveBooleanPref(app, "remove_ads", true)
        val main = startMain().get()
        // With remove_ads set, MainActivity adds no view to containerLayout.
        assertEquals(0, main.binding.containerLayout.childCount)
        val layout = NativeAdLayout(main)
        assertEquals("", layout.binding!!.headlineView.text.toString())
        assertEquals(View.GONE, layout.binding!!.adContainer.visibility)
    }

    @Test
    fun theInterstitialShowsOnlyOnMultiplesOfTheInterval() {
        AppUtils.saveFloatPref(app, "DEFAULT_GAME_SPEED", 0.1f)
        // With the interval of 8, the assertions expect the ad only on the result checked at count
        // 8. Count 7 shows none, 8 shows one and 9 shows none, and three results leave the count
        // at 10.
        AppUtils.saveIntPref(app, "RANDOM_INTERSTITIAL_AD_COUNT", 7)
        val main = startMain().get()
        val ad = TestInterstitialAd()
        // Reflection puts the counting ad into MainActivity's private interstitialAd field.
        MainActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.set(main, ad)
        val spinToResult = {
            main.binding.adsRemoveButton.performClick()
            idleFor(500)
        }
        spinToResult()
        assertEquals(0, ad.shown)
        spinToResult()
        assertEquals(1, ad.shown)
        spinToResult()
        assertEquals(1, ad.shown)
        assertEquals(10, AppUtils.getIntPref(app, "RANDOM_INTERSTITIAL_AD_COUNT", 1))
    }
}
