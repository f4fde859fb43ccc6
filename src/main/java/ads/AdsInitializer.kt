/*
 * Starts the Google Mobile Ads SDK with the given context.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

object AdsInitializer {
    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }
}
