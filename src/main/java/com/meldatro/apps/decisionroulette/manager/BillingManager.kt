/*
 * Runs the remove_ads purchase through Google Play Billing. connect builds the client with this
 * object as its purchase listener. Once setup succeeds, it passes the in-app purchases the store
 * already holds through handlePurchase. purchase looks up the product's details and opens the
 * store's checkout. Both that restore path and onPurchasesUpdated end in handlePurchase, which
 * records the preference and acknowledges a purchase if needed. connect must run first, because
 * purchase does nothing while no client exists. The client and the application context are
 * process-wide state held in this object.
 */
package com.meldatro.apps.decisionroulette.manager

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import common.utils.AppUtils
import logging.Logger

/**
 * The one in-app product, remove_ads. An owned purchase sets the remove_ads preference.
 */
object BillingManager : PurchasesUpdatedListener {
    private const val REMOVE_ADS = "remove_ads"

    /**
     * Holds the application context rather than the activity, so this object does not keep a
     * screen alive.
     */
    private var context: Context? = null
    private var billingClient: BillingClient? = null

    /**
     * Connects to the store and restores an owned remove_ads purchase.
     */
    fun connect(activity: Activity) {
        context = activity.applicationContext
        val client = BillingClient.newBuilder(activity.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Logger.log("onBillingSetupFinished : ${billingResult.responseCode} ${billingResult.debugMessage}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Reads purchases the store already holds, so an earlier remove_ads purchase
                    // sets the preference again on each connect.
                    client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                        purchases.forEach { handlePurchase(it) }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Logger.log("onBillingServiceDisconnected")
            }
        })
    }

    fun purchase(activity: Activity) {
        // Until connect has built a client, the call returns without doing anything.
        val client = billingClient ?: return
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(REMOVE_ADS))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        client.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
            } else {
                Logger.log("querySkuDetailsAsync : ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Canceled or failed results leave the preference unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.forEach { handlePurchase(it) }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases and purchases of other products are skipped, so ads stay until payment
        // completes.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || !purchase.skus.contains(REMOVE_ADS)) {
            return
        }
        // The preference is written before acknowledging, so ads are removed even if the
        // acknowledgement fails.
        AppUtils.saveBooleanPref(context, REMOVE_ADS, true)
        // Play Billing reverses purchases that stay unacknowledged. A new purchase is acknowledged
        // here, and an already acknowledged one is only recorded.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(params) {
                Logger.log("acknowledgePurchase : ${it.responseCode}")
            }
        }
    }
}
