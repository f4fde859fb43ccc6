package helper

import android.view.View
import android.widget.ImageView
import com.meldatro.apps.decisionroulette.view.RouletteView

object BindingAdapters {

    @JvmStatic
    fun setImageColor(imageView: ImageView, color: Int) {
        imageView.setColorFilter(color)
    }

    /**
     * Puts the marker over the middle of the wheel's top edge, once the wheel is laid out. Both
     * views share one parent.
     */
    @JvmStatic
    fun setTopMarker(marker: View, rouletteView: RouletteView) {
        rouletteView.post {
            marker.x = rouletteView.x + (rouletteView.width - marker.width) / 2f
            marker.y = rouletteView.y - marker.height / 2f
        }
    }
}
