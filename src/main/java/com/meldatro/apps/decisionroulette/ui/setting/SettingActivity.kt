/*
 * Edits the DEFAULT_GAME_SPEED float preference. The field starts with the stored value. Saving
 * writes the parsed number, returns RESULT_OK and closes the screen.
 */
package com.meldatro.apps.decisionroulette.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.decisionroulette.R
import common.utils.AppUtils

/**
 * Sets the spin time in seconds (DEFAULT_GAME_SPEED, 3 by default).
 */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val speed = AppUtils.getFloatPref(this, "DEFAULT_GAME_SPEED", 3f)
        val speedInput = findViewById<EditText>(R.id.speedInput)
        // A Float prints with a decimal point, so the default appears as 3.0.
        speedInput.setText(speed.toString())
        findViewById<View>(R.id.saveButton).setOnClickListener {
            // Text that is not a number keeps the current speed.
            val newSpeed = speedInput.text.toString().toFloatOrNull() ?: speed
            AppUtils.saveFloatPref(this, "DEFAULT_GAME_SPEED", newSpeed)
            // RESULT_OK is set even when the text did not parse and the old speed was written
            // back.
            setResult(RESULT_OK)
            finish()
        }
    }
}
