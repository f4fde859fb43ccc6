package setting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatro.apps.decisionroulette.R
import com.meldatro.apps.decisionroulette.data.PlayerData

class GameSettingViewModel : ViewModel() {
    private val count = MutableLiveData<Int>()
    val playerCount: LiveData<Int> = count

    fun updatePlayerCount(total: Int) {
        count.value = total
    }

    /**
     * A player without a name is named by its 1-based position, and one without a color gets
     * player_colors[position % size], as a player added on the setting screen does.
     */
    fun loadInitialPlayers(context: Context, players: MutableList<PlayerData>?): MutableList<PlayerData>? {
        val colors = context.resources.getStringArray(R.array.player_colors)
        players?.forEachIndexed { index, player ->
            if (player.name.isNullOrEmpty()) {
                player.name = (index + 1).toString()
            }
            if (player.color.isNullOrEmpty()) {
                player.color = colors[(index + 1) % colors.size]
            }
        }
        return players
    }

    fun savePlayers(saved: MutableList<PlayerData>?, players: List<PlayerData>?) {
        saved?.clear()
        players?.let { saved?.addAll(it) }
    }
}
