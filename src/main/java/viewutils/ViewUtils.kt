package viewutils

import android.view.View
import common.utils.AppUtils

/**
 * True when there is no ad view to fill, or ads are removed.
 */
fun isAdReplaceable(view: View?): Boolean {
    return view == null || AppUtils.getBooleanPref(view.context, "remove_ads", false)
}
