/*
 * Builds the Room database once and hands out that single instance. The builder is given the
 * application context, so an activity passed in is not kept.
 */
package db

import android.content.Context
import androidx.room.Room
import cn.daltefen.shrd.databse.AppRoomDatabase

/**
 * Owns the app's one Room database (search history and home channel nodes).
 */
class DatabaseManager private constructor(context: Context) {

    private val database: AppRoomDatabase =
        Room.databaseBuilder(context.applicationContext, AppRoomDatabase::class.java, DATABASE_NAME).build()

    fun getDatabase(): AppRoomDatabase = database

    companion object {
        private const val DATABASE_NAME = "shrd_room.db"

        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * The second null check, made under the lock, stops two threads from each building a
         * database.
         */
        @JvmStatic
        fun getInstance(context: Context): DatabaseManager =
            instance ?: synchronized(this) {
                instance ?: DatabaseManager(context).also { instance = it }
            }
    }
}
