package adcache

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import helper.ContextHelper

/**
 * The native ad shared by every ad row, and whether a full-screen ad is showing.
 */
object NativeAdHolder {
    var nativeAd: NativeAd? = null

    private var adShowing = false

    fun getContext(): Context? = ContextHelper.context

    fun isAdShowing(): Boolean = adShowing

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }
}
