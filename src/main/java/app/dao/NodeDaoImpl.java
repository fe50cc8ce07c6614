/*
 * Implements the search-history DAO on Room's runtime helpers. The constructor builds one
 * insertion adapter and one shared delete statement, which are reused. Both reads go through the
 * private query method, which maps each row to a CacheEntity, and every write runs inside its own
 * database transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cache.CacheEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NodeDao over table_search_word_history, written the way Room's compiler writes a DAO (the build
 * runs no annotation processor). Values always go in as bound parameters.
 */
public final class NodeDaoImpl implements NodeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CacheEntity> __insertionAdapterOfCacheEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NodeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // bind fills the three placeholders in column order: getSort goes to uid, getWord to
        // search_word and getRemark to show_word.
        this.__insertionAdapterOfCacheEntity = new EntityInsertionAdapter<CacheEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE: an insert that clashes with a stored row on a unique key deletes
                // that row first instead of failing.
                return "INSERT OR REPLACE INTO `table_search_word_history` (`uid`,`search_word`,`show_word`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheEntity entity) {
                statement.bindLong(1, entity.getSort());
                statement.bindString(2, entity.getWord());
                statement.bindString(3, entity.getRemark());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_search_word_history";
            }
        };
    }

    @Override
    public List<CacheEntity> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM table_search_word_history ORDER BY uid DESC", 0));
    }

    @Override
    public CacheEntity getLast() {
        List<CacheEntity> last = query(RoomSQLiteQuery.acquire(
                "SELECT * FROM table_search_word_history ORDER BY uid DESC LIMIT 1", 0));
        // The LIMIT 1 query yields at most one row; an empty table gives an empty list and so
        // null.
        return last.isEmpty() ? null : last.get(0);
    }

    private List<CacheEntity> query(RoomSQLiteQuery statement) {
        // Room's guard against running this blocking call inside a coroutine's suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up once by name, so the loop doesn't depend on SELECT *
            // column order; a missing column throws.
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int searchWord = CursorUtil.getColumnIndexOrThrow(cursor, "search_word");
            int showWord = CursorUtil.getColumnIndexOrThrow(cursor, "show_word");
            List<CacheEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new CacheEntity(cursor.getLong(uid), cursor.getString(searchWord), cursor.getString(showWord)));
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(CacheEntity entity) {
        __db.assertNotSuspendingTransaction();
        // The adapter's insert runs inside this transaction; without setTransactionSuccessful,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCacheEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back even if the delete or the commit throws.
        SupportSQLiteStatement statement = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(statement);
        }
    }

    /** The type converters that this DAO needs: none. */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
