package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.daltefen.shrd.body.NodeBody;

import java.util.List;

/**
 * The home channels kept on the device (table_home_node): their order and whether each is shown.
 * AppRoomDatabase hands it out as nodeDao(); its implementation is SearchHistoryDaoImpl.
 */
@Dao
public interface SearchHistoryDao {

    @Query("SELECT * FROM table_home_node ORDER BY sequence")
    List<NodeBody> getAll();

    @Query("SELECT * FROM table_home_node WHERE isShow = :isShow ORDER BY sequence")
    List<NodeBody> getNodesByShow(boolean isShow);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NodeBody> nodes);

    @Update
    void updateNodes(List<NodeBody> nodes);

    @Query("DELETE FROM table_home_node")
    void deleteAll();
}
