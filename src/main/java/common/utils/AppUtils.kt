/*
 * Groups stateless Android helpers in the companion of an abstract class, so callers use them as
 * AppUtils.x without creating an instance: unit conversion, date formatting, banner sizing,
 * preference access, resource reading, store links, toasts and vibration. The only shared state is
 * the single private SharedPreferences file that every get/save pair names, so a value written by
 * saveIntPref under a key is read back by getIntPref under the same key. Most helpers accept a
 * null Context and then do nothing or return a fixed fallback instead of throwing. readRawResource
 * depends on readStream, and formatDateOrEmpty depends on formatDate.
 */
package common.utils

import helpers.ObjectUtils
import logging.Logger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdSize
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

abstract class AppUtils {

    companion object helper {

        /**
         * Multiplies dp by the display density and truncates toward zero, so 10.5 dp at density
         * 2.75 gives 28.875 and returns 28; a context that ObjectUtils.isEmpty reports as empty
         * yields 0.
         */
        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int {
            return if (ObjectUtils.isEmpty(context)) 0 else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, context?.resources?.displayMetrics
            ).toInt()
        }

        /**
         * Builds a new SimpleDateFormat on each call, using the device's default locale and time
         * zone; a null or malformed pattern makes the constructor throw instead of returning text.
         */
        fun formatDate(currentTimeMillis: Long, format: String?): String {
            return SimpleDateFormat(format).format(Date(currentTimeMillis))
        }

        /**
         * Converts the window's pixel width to dp by dividing by density and truncating, for
         * example 1080 px at density 2.625 gives 411, because the adaptive banner size is
         * requested with a width in dp.
         */
        fun getBannerAdSize(appCompatActivity: AppCompatActivity): AdSize {
            // Determine the screen width (less decorations) to use for the ad width.
            val display: Display = appCompatActivity.getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density: Float = outMetrics.density
            val adWidthPixels: Float = outMetrics.widthPixels.toFloat()

            val adWidth = (adWidthPixels / density).toInt()

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompatActivity, adWidth)
        }

        /**
         * Reads from the same private preference file that saveBooleanPref writes; a missing key
         * yields defaultValue, but a null context yields false whatever defaultValue is. If the
         * key holds another type, SharedPreferences throws ClassCastException.
         */
        fun getBooleanPref(context: Context?, preferenceId: String?, defaultValue: Boolean): Boolean {
            return context?.let {
                it.getSharedPreferences(
                "com.example.apps.decisionroulette",
                Context.MODE_PRIVATE
            ).getBoolean(preferenceId, defaultValue)
            } ?: false
        }

        /**
         * Same pattern as getBooleanPref for floats: a null context returns 0f, not defaultValue.
         */
        fun getFloatPref(context: Context?, preferenceId: String?, defaultValue: Float): Float {
            return context?.let {
                it.getSharedPreferences(
                "com.example.apps.decisionroulette",
                Context.MODE_PRIVATE
            ).getFloat(preferenceId, defaultValue)
            } ?: 0f
        }

        /**
         * A null context returns 0 rather than defaultValue; a key stored as another type, such as
         * a Long, makes getInt throw ClassCastException.
         */
        fun getIntPref(context: Context?, preferenceId: String?, defaultValue: Int): Int {
            return context?.let {
                it.getSharedPreferences(
                "com.example.apps.decisionroulette",
                Context.MODE_PRIVATE
            ).getInt(preferenceId, defaultValue)
            } ?: 0
        }

        /**
         * A null context returns 0L; a key written with saveIntPref is stored as an Integer, so
         * reading it here throws ClassCastException.
         */
        fun getLongPref(context: Context?, preferenceId: String?, defaultValue: Long): Long {
            return context?.let {
                it.getSharedPreferences(
                "com.example.apps.decisionroulette",
                Context.MODE_PRIVATE
            ).getLong(preferenceId, defaultValue)
            } ?: 0L
        }

        /**
         * Unlike the other getters this returns a nullable String: a null context gives an empty
         * string, and a missing key gives defaultValue, which may itself be null.
         */
        fun getStringPref(context: Context?, preferenceId: String?, defaultValue: String?): String? {
            return if (context != null) {
                context.getSharedPreferences(
                "com.example.apps.decisionroulette",
                Context.MODE_PRIVATE
            ).getString(preferenceId, defaultValue)
            } else ""
        }

        /**
         * Returns the installed package's versionName, falling back to the hardcoded string when
         * context is null, the package lookup fails or versionName is null; in that last case the
         * !! throws NullPointerException, which the generic catch absorbs, so the fallback
         * survives.
         */
        @JvmStatic
        fun getVersionName(context: Context?): String {
            var versionName = "1.0.11"
            if (context == null)
                return versionName
            try {
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionName
        }

        /**
         * From API 30 the context's display fills the metrics with the full physical size
         * including system bars, while older versions report the app's usable area, so widthPixels
         * can differ between the branches on the same device. If context.display is null, the
         * metrics come back with their initial zero fields.
         */
        fun getDisplayMetrics(context: Context): DisplayMetrics {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Context.getDisplay throws UnsupportedOperationException when the context is not
                // tied to a display, such as the application context.
                context.display?.getRealMetrics(displayMetrics)
            } else {
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            return displayMetrics
        }

        /**
         * Returns the whole raw resource as text, or null when context is null or opening or
         * reading throws, for example Resources.NotFoundException for an unknown id.
         */
        fun readRawResource(context: Context?, resourceId: Int): String? {
            var result: String? = null
            if (context != null) {
                try {
                    val inputStream = context.resources?.openRawResource(resourceId)
                    result = readStream(inputStream!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * Looks up a string resource by its entry name in this app's package; getIdentifier
         * returns 0 for an unknown name, and the result then stays the empty string, as it does
         * for an empty context.
         */
        fun getStringByName(context: Context?, name: String?): String {
            var result = ""
            if (!ObjectUtils.isEmpty(context) && !ObjectUtils.isEmpty(context?.resources)) {
                val packageName = context?.packageName
                val res = context?.resources?.getIdentifier(name, "string", packageName)
                if (res != 0) {
                    // 찾은 리소스가 0이 아닌 경우에만 getString 호출
                    result = context?.getString(res!!)!!
                }
            }
            return result
        }

        /**
         * Treats 0 as no date and returns an empty string; any other millisecond value is
         * formatted as a four-digit year, two-digit month and two-digit day joined by dots.
         */
        fun formatDateOrEmpty(currentTimeMillis: Long): String {
            return if (currentTimeMillis == 0L) "" else formatDate(currentTimeMillis, "yyyy.MM.dd")
        }

        /**
         * Opens the store details page for the given package through the market scheme;
         * FLAG_ACTIVITY_NEW_TASK starts it as its own task and overridePendingTransition(0, 0)
         * drops the switch animation. A null activity does nothing, and when no app handles the
         * scheme the ActivityNotFoundException is only logged.
         */
        fun openMarketDetails(context: Activity?, packageName: String) {
            try {
                context?.run {
                    with(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                StringBuffer().append("market://details?id=")
                                    .append(packageName).toString()
                            )
                        )
                    ) {
                        this.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(this)
                        overridePendingTransition(0, 0)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Works like openMarketDetails, but with isMore it runs a store search by publisher
         * instead of opening one app's page.
         */
        fun openMarket(context: Activity?, isMore: Boolean = false) {
            try {
                context?.run {
                    with(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                StringBuffer().apply {
                                    if (isMore) {
                                        append("market://search?q=").append("pub:")
                                            .append("example")
                                    } else {
                                        // packageName here is the calling Activity's own package,
                                        // taken from the receiver of run, so this branch opens
                                        // this app's page.
                                        append("market://details?id=").append(packageName)
                                    }
                                }.toString()
                            )
                        )
                    ) {
                        this.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(this)
                        overridePendingTransition(0, 0)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * nextInt(3) returns 0, 1 or 2 with equal chance and only 2 counts, so the result is true
         * about one time in three; the drawn value is logged on each call.
         */
        fun rollRandomFlag(): Boolean {
            val randomObj = Random()
            val random3Value = randomObj.nextInt(3)
            Logger.d("random3Value : $random3Value")
            return random3Value == 2
        }

        /**
         * Copies the stream into memory and decodes the bytes with the platform default charset;
         * on IOException it returns whatever bytes arrived before the failure.
         */
        fun readStream(inputStream: InputStream): String {
            val baos = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int
            try {
                // Each read count is stored in bytesRead before the comparison, so the loop ends
                // at the -1 end-of-stream marker and only the filled part of the buffer is
                // written.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    baos.write(buffer, 0, bytesRead)
                }
                baos.close()
                inputStream.close()
            } catch (e: IOException) {
                // Ignored; whatever was read so far is returned.
            }
            return baos.toString()
        }

        /**
         * commit writes synchronously and blocks the calling thread until the file is saved; its
         * success result is ignored, and a null context skips the write. The other save helpers
         * below follow the same pattern.
         */
        fun saveBooleanPref(context: Context?, preferenceId: String?, value: Boolean) {
            context?.let {
                val editor =
                    it.getSharedPreferences(
                        "com.example.apps.decisionroulette",
                        Context.MODE_PRIVATE
                    ).edit()
                editor.putBoolean(preferenceId, value)
                editor.commit()
            }
        }

        fun saveFloatPref(context: Context?, preferenceId: String?, value: Float) {
            context?.let {
                val editor = it.getSharedPreferences(
                    "com.example.apps.decisionroulette",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putFloat(preferenceId, value)
                editor.commit()
            }
        }

        fun saveIntPref(context: Context?, preferenceId: String?, value: Int) {
            context?.let {
                val editor = it.getSharedPreferences(
                    "com.example.apps.decisionroulette",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putInt(preferenceId, value)
                editor.commit()
            }
        }

        fun saveLongPref(context: Context?, preferenceId: String?, value: Long) {
            context?.let {
                val editor =
                    it.getSharedPreferences(
                        "com.example.apps.decisionroulette",
                        Context.MODE_PRIVATE
                    ).edit()
                editor.putLong(preferenceId, value)
                editor.commit()
            }
        }

        /**
         * Passing a null value to putString removes the key, so a later getStringPref returns its
         * defaultValue.
         */
        fun saveStringPref(context: Context?, preferenceId: String?, value: String?) {
            context?.let {
                val editor =
                    it.getSharedPreferences(
                        "com.example.apps.decisionroulette",
                        Context.MODE_PRIVATE
                    ).edit()
                editor.putString(preferenceId, value)
                editor.commit()
            }
        }

        /**
         * Shows a short toast only for a non-null context and a non-empty message.
         */
        fun showToast(context: Context?, message: String?) {
            if (context != null && !TextUtils.isEmpty(message)) {
                val toast: Toast =
                    Toast.makeText(context, message, Toast.LENGTH_SHORT)
                // getView returns null for text toasts when the app targets API 30 or later; the
                // ?. calls then skip the transparent background and the toast shows with default
                // styling.
                val view: View? = toast.getView()
                val text = view?.findViewById<TextView?>(
                    android.R.id.message
                )
                text?.setBackgroundResource(android.R.color.transparent)
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
            }
        }

        /**
         * Same as dpToPx but in sp units, so the result also follows the user's font size setting;
         * for example 14 sp at density 3 with the default font scale gives 42.
         */
        fun spToPx(context: Context?, sp: Float): Int {
            return if (ObjectUtils.isEmpty(context)) 0 else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp, context?.resources?.displayMetrics
            ).toInt()
        }

        /**
         * From API 26 it plays a one-shot VibrationEffect at default amplitude, before that the
         * older duration-only vibrate; a null context or a missing vibrator service leaves v null
         * and nothing happens. Vibrating needs the VIBRATE permission, otherwise the system throws
         * SecurityException.
         */
        fun vibrate(context: Context?, milliseconds: Long) {
            val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v?.vibrate(milliseconds)
            }
        }
    }
}
