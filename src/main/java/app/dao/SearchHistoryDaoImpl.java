/*
 * Stores the home channel list on Room's runtime helpers. The constructor builds an insertion
 * adapter, an update adapter and a shared delete statement; the two adapters share bindColumns for
 * the nine columns. Both reads map rows to NodeBody in the private query method, and each write
 * runs in one transaction, so a whole list is stored or rolled back together.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.daltefen.shrd.body.NodeBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SearchHistoryDao over table_home_node, written the way Room's compiler writes a DAO (the build
 * runs no annotation processor). Values always go in as bound parameters.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<NodeBody> __insertionAdapterOfNodeBody;
    private final EntityDeletionOrUpdateAdapter<NodeBody> __updateAdapterOfNodeBody;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // For a list passed to insertAll, each NodeBody is bound and executed in turn against this
        // one statement.
        this.__insertionAdapterOfNodeBody = new EntityInsertionAdapter<NodeBody>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns the next one.
                return "INSERT OR REPLACE INTO `table_home_node` (`desc`,`forwardType`,`name`,`nodeId`,`pic`,`nodeType`,`id`,`sequence`,`isShow`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NodeBody entity) {
                bindColumns(statement, entity);
            }
        };
        // Updates by id: bindColumns fills placeholders 1 to 9, and the entity's id is bound again
        // as the tenth for the WHERE clause.
        this.__updateAdapterOfNodeBody = new EntityDeletionOrUpdateAdapter<NodeBody>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT: a constraint failure aborts with an exception, so updateNodes'
                // transaction isn't committed; a node whose id matches no row changes nothing.
                return "UPDATE OR ABORT `table_home_node` SET `desc` = ?,`forwardType` = ?,`name` = ?,`nodeId` = ?,`pic` = ?,`nodeType` = ?,`id` = ?,`sequence` = ?,`isShow` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NodeBody entity) {
                bindColumns(statement, entity);
                statement.bindLong(10, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_home_node";
            }
        };
    }

    /**
     * Placeholder order must follow the column lists of both queries: desc, forwardType, name,
     * nodeId, pic, nodeType, id, sequence, isShow.
     */
    private static void bindColumns(SupportSQLiteStatement statement, NodeBody entity) {
        statement.bindString(1, entity.getDesc());
        statement.bindLong(2, entity.getForwardType());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getNodeId());
        statement.bindString(5, entity.getPic());
        statement.bindLong(6, entity.getNodeType());
        // In an insert, nullif turns this value into NULL when it is 0; in an update, it sets id
        // to the same value the WHERE clause matches, so the id is unchanged.
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getSequence());
        // SQLite has no separate boolean type, so isShow is stored as 1 or 0, and query reads any
        // nonzero value back as true.
        statement.bindLong(9, entity.isShow() ? 1 : 0);
    }

    @Override
    public List<NodeBody> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM table_home_node ORDER BY sequence", 0));
    }

    @Override
    public List<NodeBody> getNodesByShow(boolean isShow) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM table_home_node WHERE isShow = ? ORDER BY sequence", 1);
        // The boolean is bound as 1 or 0 to match how bindColumns stores it: true selects rows
        // with isShow = 1.
        statement.bindLong(1, isShow ? 1 : 0);
        return query(statement);
    }

    private List<NodeBody> query(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Each column's index is resolved once by name before the loop; a missing column
            // throws instead of reading the wrong one.
            int desc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            int forwardType = CursorUtil.getColumnIndexOrThrow(cursor, "forwardType");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nodeId = CursorUtil.getColumnIndexOrThrow(cursor, "nodeId");
            int pic = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
            int nodeType = CursorUtil.getColumnIndexOrThrow(cursor, "nodeType");
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            int isShow = CursorUtil.getColumnIndexOrThrow(cursor, "isShow");
            List<NodeBody> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NodeBody item = new NodeBody();
                // NULL text columns come back as empty strings, so the returned objects hold ""
                // rather than null for desc, name and pic.
                item.setDesc(cursor.isNull(desc) ? "" : cursor.getString(desc));
                item.setForwardType(cursor.getInt(forwardType));
                item.setName(cursor.isNull(name) ? "" : cursor.getString(name));
                item.setNodeId(cursor.getLong(nodeId));
                item.setPic(cursor.isNull(pic) ? "" : cursor.getString(pic));
                item.setNodeType(cursor.getInt(nodeType));
                item.setId(cursor.getLong(id));
                item.setSequence(cursor.getInt(sequence));
                item.setShow(cursor.getInt(isShow) != 0);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when a row fails to map.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insertAll(List<NodeBody> nodes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All nodes are inserted inside this one transaction; if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole list.
            __insertionAdapterOfNodeBody.insert(nodes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateNodes(List<NodeBody> nodes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per node; its count of changed rows is not used.
            __updateAdapterOfNodeBody.handleMultiple(nodes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even when the delete or the commit throws.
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
