/*
 * Shows the remove-ads screen and starts the purchase when the button is tapped. BillingManager
 * does the rest and ignores the tap if no billing client has been built yet.
 */
package com.meldatro.apps.decisionroulette.ui.purchase

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.decisionroulette.R
import com.meldatro.apps.decisionroulette.manager.BillingManager

/**
 * Offers the remove_ads product.
 */
class RemoveAdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_ads)
        findViewById<View>(R.id.purchaseButton).setOnClickListener {
            BillingManager.purchase(this)
        }
    }
}
