package ui.nativead

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.meldatro.apps.decisionroulette.R
import com.meldatro.apps.decisionroulette.data.PlayerData
import common.utils.AppUtils

/**
 * The name and rate fields of the player dialog, filled with the player's values.
 */
class PlayerEditView(context: Context, private val player: PlayerData) : LinearLayout(context) {
    private val nameInput = EditText(context)
    private val rateInput = EditText(context)

    init {
        orientation = VERTICAL
        val name = player.name
        nameInput.hint = context.getString(R.string.text_name)
        nameInput.setText(if (name != null && name.startsWith("text_for_")) AppUtils.getStringByName(context, name) else name)
        rateInput.hint = context.getString(R.string.text_rate)
        rateInput.inputType = InputType.TYPE_CLASS_NUMBER
        rateInput.setText(player.rate.toString())
        addView(nameInput)
        addView(rateInput)
    }

    fun getName(): String = nameInput.text.toString()

    /**
     * A rate that is not a number keeps the player's rate.
     */
    fun getRate(): Int = rateInput.text.toString().toIntOrNull() ?: player.rate
}
