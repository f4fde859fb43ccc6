/*
 * RouletteView calls onSpinEnd, then onResult with the label under the marker.
 */
package listener

interface RouletteSpinListener {
    fun onSpinEnd()

    fun onResult(result: String)
}
