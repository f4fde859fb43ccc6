/*
 * Stand-in for the AdMob SDK, which is not served here: the adapter class that names the AdMob
 * extras of a request.
 */
package com.google.ads.mediation.admob

class AdMobAdapter
