/*
 * Holds the player count for observers; setPlayersCount sets value directly, so it must run on the
 * main thread.
 */
package main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    private val count = MutableLiveData<Int>()
    val playerCount: LiveData<Int> = count

    fun setPlayersCount(total: Int) {
        count.value = total
    }
}
