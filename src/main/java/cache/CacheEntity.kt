package cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One search word of the local search history (table_search_word_history). [sort] orders the
 * entries: each new word gets the last entry's sort plus one.
 */
@Entity(tableName = "table_search_word_history")
data class CacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var sort: Long,
    /** The word that is searched. */
    @ColumnInfo(name = "search_word")
    var word: String,
    /** The text shown for the word. */
    @ColumnInfo(name = "show_word")
    var remark: String
)
