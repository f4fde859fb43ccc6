package com.meldatro.apps.decisionroulette.data

/**
 * One player on the wheel. color is "#RRGGBB" (or "#AARRGGBB"), rate is the weight of its slice.
 */
data class PlayerData(
    var name: String? = null,
    var color: String? = null,
    var rate: Int = 1
)
