/*
 * Logs each received broadcast's action and extras under the app's log tag, and does nothing more.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("NotificationReceiver : ${intent.action} ${intent.extras}")
    }
}
