package config

object AdIntervalConfig {
    /**
     * Every interval-th result shows an interstitial.
     */
    fun interval(): Int = 8
}
