package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cache.CacheEntity;

import java.util.List;

/**
 * The local search history (table_search_word_history), newest first. AppRoomDatabase hands it
 * out as entityDao(); its implementation is NodeDaoImpl.
 */
@Dao
public interface NodeDao {

    @Query("SELECT * FROM table_search_word_history ORDER BY uid DESC")
    List<CacheEntity> getAll();

    /** The newest word, or null when there is none. */
    @Query("SELECT * FROM table_search_word_history ORDER BY uid DESC LIMIT 1")
    CacheEntity getLast();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheEntity entity);

    @Query("DELETE FROM table_search_word_history")
    void deleteAll();
}
