package com.meldatro.apps.decisionroulette

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.decisionroulette.data.PlayerData
import com.meldatro.apps.decisionroulette.room.database.DatabaseManager
import com.meldatro.apps.decisionroulette.ui.main.MainActivity
import com.meldatro.apps.decisionroulette.view.RouletteView
import common.utils.AppUtils
import common.utils.JsonUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Executors

val app get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until the condition holds; background work gets real time meanwhile. */
fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("condition not met in time", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun startMain(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleUntil { wheelLabels(controller.get().binding.rouletteView).isNotEmpty() }
    return controller
}

/** Starts the activity that the given one asked for, as the system would. */
fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(type, intent).setup()
}

/** Hands the finished child's result back to the activity that started it. */
fun returnResult(parent: Activity, child: Activity) {
    assertTrue(child.isFinishing)
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}

@Suppress("UNCHECKED_CAST")
fun wheelLabels(view: RouletteView): List<String> =
    RouletteView::class.java.getDeclaredField("labels").apply { isAccessible = true }.get(view) as List<String>

fun players(json: String?): List<PlayerData> =
    JsonUtils.getInstance()!!.fromJson(json, object : TypeReference<List<PlayerData>>() {})!!

fun rawDefaultNames(): List<String> =
    players(AppUtils.readRawResource(app, R.raw.default_game_player)).map { it.name!! }

/** Room refuses the main thread, so the test asks from another one. */
fun <T> onDatabase(block: (DatabaseManager) -> T): T =
    Executors.newSingleThreadExecutor().submit<T> { block(DatabaseManager.getInstance(app)) }.get()

/** Each test gets a new database, as each gets a new app. */
fun closeDatabase() {
    val field = DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as DatabaseManager?)?.close()
    field.set(null, null)
}
