package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A saved player list: its name and the players as json.
 */
@Entity(tableName = "favorite_info")
public class FavoriteInfo implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String name;

    @NonNull
    public String playersJson = "";
}
