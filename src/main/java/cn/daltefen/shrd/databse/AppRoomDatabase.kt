/*
 * Declares a Room database at version 1 over CacheEntity and NodeBody tables, with no schema
 * export; Room generates the DAO getter implementations.
 */
package cn.daltefen.shrd.databse

import androidx.room.Database
import androidx.room.RoomDatabase

import cache.CacheEntity

import cn.daltefen.shrd.body.NodeBody

import app.dao.NodeDao
import app.dao.SearchHistoryDao

/**
 * desc   : room数据库
 */
@Database(
    entities = [CacheEntity::class, NodeBody::class], version = 1, exportSchema = false
)
abstract class AppRoomDatabase : RoomDatabase() {

    abstract fun entityDao(): NodeDao

    abstract fun nodeDao(): SearchHistoryDao
}
