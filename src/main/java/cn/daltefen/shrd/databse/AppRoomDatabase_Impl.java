/*
 * Runs the app's Room database over two tables: a search-word history table and a home node table.
 * createOpenHelper wraps a RoomOpenHelper delegate in the open-helper factory from the
 * configuration. The delegate creates and drops both tables at schema version 1 and checks their
 * live columns against an expected layout. Each DAO accessor creates its implementation on first
 * use under a lock on the instance, then returns the cached object. clearAllTables empties both
 * tables in one transaction and then compacts the file. createInvalidationTracker registers the
 * same two table names so that observers learn of writes.
 */
package cn.daltefen.shrd.databse;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.NodeDao;
import app.dao.NodeDaoImpl;
import app.dao.SearchHistoryDao;
import app.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
    /**
     * Caches the SearchHistoryDao returned by nodeDao(). It is volatile so the unlocked null check
     * in nodeDao() sees an instance that was fully built inside the synchronized block.
     */
    private volatile SearchHistoryDao nodeDao;
    /**
     * Caches the NodeDao returned by entityDao(). It is volatile for the same double-checked read
     * as the field above.
     */
    private volatile NodeDao searchWordDao;

    @Override
    public NodeDao entityDao() {
        // The first check skips locking once the DAO exists. The second check inside the lock
        // means two threads that both saw null still create only one NodeDaoImpl, and both return
        // that same instance.
        NodeDao nodeDao;
        if (this.searchWordDao != null) {
            return this.searchWordDao;
        }
        synchronized (this) {
            if (this.searchWordDao == null) {
                this.searchWordDao = new NodeDaoImpl(this);
            }
            nodeDao = this.searchWordDao;
        }
        return nodeDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Fails fast when called on the main thread, because the deletes, checkpoint and VACUUM
        // below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction. If either throws, setTransactionSuccessful is
            // never reached, so endTransaction rolls back and neither table is left half cleared.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `table_search_word_history`");
            writableDatabase.execSQL("DELETE FROM `table_home_node`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies logged pages into the main
            // file. VACUUM then rebuilds the file to give back freed space. VACUUM is skipped
            // while an outer transaction is still open, because SQLite refuses to vacuum inside
            // one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views are tracked. Change notifications
        // come only from the two named tables, so a new table must be added here as well as in
        // createAllTables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_search_word_history", "table_home_node");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the Delegate is the schema version. The two strings after the delegate
        // are the identity hash and the legacy hash that RoomOpenHelper compares with the stored
        // value.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_search_word_history` (`uid` INTEGER NOT NULL, `search_word` TEXT NOT NULL, `show_word` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_home_node` (`desc` TEXT DEFAULT '', `forwardType` INTEGER NOT NULL, `name` TEXT DEFAULT '', `nodeId` INTEGER NOT NULL, `pic` TEXT DEFAULT '', `nodeType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sequence` INTEGER NOT NULL, `isShow` INTEGER NOT NULL)");
                // The master table keeps one fixed row holding the identity hash, the same string
                // passed to RoomOpenHelper below. It is written with INSERT OR REPLACE, so
                // re-running creation overwrites the row instead of failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc1969799ed1716877ad70a351faadb3')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `table_search_word_history`");
                db.execSQL("DROP TABLE IF EXISTS `table_home_node`");
                // Callbacks hear of the destructive migration only after both tables are gone.
                // mCallbacks is null when no callback was registered, hence the guard.
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = AppRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = AppRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened handle is stored and the invalidation tracker is set up on it before
                // any registered onOpen callback runs.
                AppRoomDatabase_Impl.this.mDatabase = db;
                AppRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = AppRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before migrations run, so that migration
                // statements do not fire them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column gives its name, type, not-null flag, primary-key position,
                // default value and origin. The map is compared with TableInfo.read on the live
                // database. The first table that differs returns a failure with both layouts as
                // text, so table_home_node is checked only when the history table matches.
                HashMap hashMap = new HashMap(3);
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap.put("search_word", new TableInfo.Column("search_word", "TEXT", true, 0, null, 1));
                hashMap.put("show_word", new TableInfo.Column("show_word", "TEXT", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("table_search_word_history", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(db, "table_search_word_history");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_search_word_history(cn.daltefen.shrd.databse.SearchLocalWordsBody).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(9);
                // desc, name and pic are nullable with default '' to match DEFAULT '' in the
                // CREATE statement. Changing the default or nullability on only one side makes
                // validation fail on every open.
                hashMap2.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, "''", 1));
                hashMap2.put("forwardType", new TableInfo.Column("forwardType", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, "''", 1));
                hashMap2.put("nodeId", new TableInfo.Column("nodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, "''", 1));
                hashMap2.put("nodeType", new TableInfo.Column("nodeType", "INTEGER", true, 0, null, 1));
                // id is primary-key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT in the
                // CREATE statement. AUTOINCREMENT itself is not part of the compared column info.
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, 1));
                hashMap2.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("table_home_node", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(db, "table_home_node");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_home_node(cn.daltefen.shrd.body.NodeBody).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Reached only when both tables match their expected column sets exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bc1969799ed1716877ad70a351faadb3", "e1945e547e289bf4e466f35f79bb063d");
        // The Room open helper becomes the SQLite callback, so table creation, version checks and
        // opening all go through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public SearchHistoryDao nodeDao() {
        SearchHistoryDao searchHistoryDao;
        if (this.nodeDao != null) {
            return this.nodeDao;
        }
        synchronized (this) {
            if (this.nodeDao == null) {
                this.nodeDao = new SearchHistoryDaoImpl(this);
            }
            searchHistoryDao = this.nodeDao;
        }
        return searchHistoryDao;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so any version change must come from manually
        // added migrations or destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to the list returned by its implementation's emptyList(). Room
        // uses this map to confirm that the needed type converters were supplied.
        HashMap hashMap = new HashMap();
        hashMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.emptyList());
        hashMap.put(NodeDao.class, NodeDaoImpl.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, matching the empty migration list above.
        return new HashSet();
    }
}
