/*
 * Hosts one native ad inside a data-bound layout, either fetching a new ad or reusing the one
 * cached in NativeAdHolder. Construction runs inflateLayout, which inflates the layout, registers
 * its child views with the native ad view and then calls loadAd. loadAd decides from the cached ad
 * and the saved ADMOB_NATIVE_AD_REQUEST_TIME preference whether to request a new ad. Both the load
 * callback and the cached path end in bindAd, which fills the views or hides the container.
 * NativeAdHolder.nativeAd and that preference are process-wide, so every instance of this layout
 * shares one cached ad.
 */
package ui.nativead

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import adcache.NativeAdHolder
import androidx.databinding.DataBindingUtil
import app.ui.binding.NativeAdBinding
import callback.DataCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import common.utils.AppUtils
import logging.Logger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.meldatro.apps.decisionroulette.BR
import com.meldatro.apps.decisionroulette.R
import viewutils.isAdReplaceable

class NativeAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    var binding: NativeAdBinding? = null
        private set
    /**
     * Called with null only after a freshly loaded ad has been bound; it is not called when a
     * cached ad is reused or when loading fails.
     */
    var dataCallbackEvent: DataCallback? = null
    init {
        inflateLayout(context)
    }
    /**
     * The layout is attached to this view, with this view passed as the item variable. bindAdViews
     * must run before any bindAd so that setNativeAd finds the child views already registered.
     */
    fun inflateLayout(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_ad, this, true)
        binding?.setVariable(BR.item, this)
        bindAdViews()
        loadAd(context)
    }

    fun loadAd(context: Context) {

        // A cached ad is reused for five minutes after it was requested
        val requestAd = NativeAdHolder.nativeAd == null || run {
            // The timestamp is written in the load callback, and 0 means none was saved. For
            // example, if it was saved at t and now is t + 301000 ms, the gap exceeds 300000 ms
            // and a new ad is requested.
            val requestTime = AppUtils.getLongPref(context, "ADMOB_NATIVE_AD_REQUEST_TIME", 0L)
            requestTime == 0L || System.currentTimeMillis() - requestTime > 5 * 60 * 1000L
        }
        val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
        val adUnitId = AppUtils.getStringByName(context, "admob_native_ad_unitId")
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd {
                Logger.debug("AdLoader onUnifiedNativeAdLoaded")
                NativeAdHolder.nativeAd = it
                bindAd(it)
                dataCallbackEvent?.onDataReceived(null)
                AppUtils.saveLongPref(context, "ADMOB_NATIVE_AD_REQUEST_TIME", System.currentTimeMillis())
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Logger.error("AdLoader onAdFailedToLoad errorCode: ${adError.code}" )
                    // Only the container is hidden on failure; the views stay as they were.
                    binding?.adContainer?.visibility = View.GONE
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked()
                }
            }).withNativeAdOptions(adOptions)
            .build()

            // The loader is built on both paths but only used when a request is needed.
            if(requestAd){
                val adRequest = AdRequest.Builder().build()
                adLoader.loadAd(adRequest)
            }else{
                // requestAd is false only when NativeAdHolder.nativeAd was non-null at the check
                // above.
                bindAd(NativeAdHolder.nativeAd!!)
            }
    }

    fun bindAd(nativeAd: NativeAd) {
        // When isAdReplaceable returns true, nothing is bound and setNativeAd is never called for
        // this ad.
        if(isAdReplaceable(binding?.nativeAdView)){
            binding?.adContainer?.visibility=GONE
            return
        }

        binding?.adContainer?.visibility=VISIBLE
        binding?.placeholder?.visibility=GONE
        binding?.nativeAdView?.visibility=VISIBLE
        binding?.headlineView?.text = nativeAd.headline
        if (nativeAd.body == null) {
            // INVISIBLE keeps the body's space in the layout, so the other views do not shift when
            // an ad has no body.
            binding?.bodyView?.visibility = INVISIBLE
        } else {
            binding?.bodyView?.visibility = VISIBLE
            binding?.bodyView?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            binding?.callToActionView?.text =""
        } else {
            binding?.callToActionView?.text = nativeAd.callToAction
        }

        // The icon is only loaded while the hosting activity is alive
        if (context is Activity){
            val activity = context as Activity
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (context != null) {
                    // Cancelling any earlier Glide request on the icon view stops an older load
                    // from overwriting the new icon.
                    Glide.with(context!!).clear(binding?.iconView!!)
                }

                if (nativeAd.icon == null || nativeAd.icon?.uri == null) {
                    // With no icon URI, the default icon is loaded and cropped to a circle.
                    val drawableImageRequest: RequestBuilder<Drawable> =
                        Glide.with(getContext()!!)
                            .asDrawable()
                            .sizeMultiplier(0.4f)

                    Glide.with(getContext()!!)
                        .load(R.drawable.ic_default_profile_icon)
                        .placeholder(R.drawable.ic_default_profile_icon)
                        .error(R.drawable.ic_default_profile_icon)
                        .transform(CircleCrop())
                        .thumbnail(drawableImageRequest)
                        .into(binding?.iconView!!)
                }else{
                    Logger.debug("nativeAd uri : ${nativeAd.icon?.uri?.toString()}")
                    // The thumbnail request uses sizeMultiplier 0.4, so a copy at 40% of full size
                    // can appear before the full image.
                    val drawableImageRequest: RequestBuilder<Drawable> =
                        Glide.with(getContext()!!)
                            .asDrawable()
                            .sizeMultiplier(0.4f)

                    Glide.with(getContext()!!)
                        .load(nativeAd.icon?.uri?.toString())
                        .placeholder(R.drawable.ic_default_profile_icon)
                        .error(R.drawable.ic_default_profile_icon)
                        .transform(CircleCrop())
                        .thumbnail(drawableImageRequest)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding?.iconView!!)
                }
            }
        }

        binding?.adBadge?.text = "AD"
        // setNativeAd runs after all views are filled, so the ad is registered against views that
        // already show its content.
        binding?.nativeAdView?.setNativeAd(nativeAd)
    }

    /**
     * Each child of the binding is mapped to its native ad role. The badge is registered as the
     * store view and also shows the "AD" text.
     */
    fun bindAdViews() {
        binding?.nativeAdView?.mediaView = binding?.mediaView
        binding?.nativeAdView?.headlineView = binding?.headlineView
        binding?.nativeAdView?.callToActionView = binding?.callToActionView
        binding?.nativeAdView?.bodyView = binding?.bodyView
        binding?.nativeAdView?.iconView = binding?.iconView
        binding?.nativeAdView?.advertiserView = binding?.advertiserView
        binding?.nativeAdView?.adChoicesView = binding?.adChoicesView
        binding?.nativeAdView?.storeView = binding?.adBadge
        binding?.nativeAdView?.imageView = binding?.imageView
    }
}
