/*
 * Room queries for favorites. insert returns the new row id, update returns the number of changed
 * rows, getAll reads rows in id order, and deleteAll empties the table.
 */
package com.meldatro.apps.decisionroulette.room.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import entity.FavoriteInfo;

@Dao
public interface FavoriteDao {
    @Insert
    long insert(FavoriteInfo favoriteInfo);

    @Update
    int update(FavoriteInfo favoriteInfo);

    @Query("SELECT * FROM favorite_info ORDER BY id")
    List<FavoriteInfo> getAll();

    @Query("DELETE FROM favorite_info")
    void deleteAll();
}
