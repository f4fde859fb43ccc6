/*
 * Both actions get the favorite DAO on the calling thread, then run the query on the IO dispatcher
 * and publish the rows through favorites for observers.
 */
package favorites

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatro.apps.decisionroulette.room.database.DatabaseManager
import entity.FavoriteInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The saved favorites, read off the main thread.
 */
class FavoritesViewModel : ViewModel() {
    private val favoriteList = MutableLiveData<List<FavoriteInfo>>()
    val favorites: LiveData<List<FavoriteInfo>> = favoriteList

    fun loadFavorites(context: Context) {
        val favoriteDao = DatabaseManager.getInstance(context).favoriteDao()
        CoroutineScope(Dispatchers.IO).launch {
            // postValue, because LiveData does not allow setting value directly from an IO thread.
            favoriteList.postValue(favoriteDao.getAll())
        }
    }

    fun deleteAll(context: Context) {
        val favoriteDao = DatabaseManager.getInstance(context).favoriteDao()
        CoroutineScope(Dispatchers.IO).launch {
            favoriteDao.deleteAll()
            // Reads the table back after deleting, so observers see what the table really holds.
            favoriteList.postValue(favoriteDao.getAll())
        }
    }
}
