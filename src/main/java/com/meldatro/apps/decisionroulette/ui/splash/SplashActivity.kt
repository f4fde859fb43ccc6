/*
 * Starts MainActivity right away and finishes itself, so this screen leaves the back stack as soon
 * as it opens.
 */
package com.meldatro.apps.decisionroulette.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.decisionroulette.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
