/*
 * Opens the app's single Room database, decision_roulette.db, which holds the FavoriteInfo table
 * reached through favoriteDao. getInstance builds it on first use with double-checked locking. The
 * volatile field lets other threads see the finished instance, and the second null check stops two
 * threads from each building one. It passes the application context, so the instance holds no
 * activity.
 */
package com.meldatro.apps.decisionroulette.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import entity.FavoriteInfo;

@Database(entities = {FavoriteInfo.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static volatile DatabaseManager instance;

    public abstract FavoriteDao favoriteDao();

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            DatabaseManager.class, "decision_roulette.db").build();
                }
            }
        }
        return instance;
    }
}
