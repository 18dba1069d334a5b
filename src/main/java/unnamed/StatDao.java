package unnamed;

import androidx.room.Dao;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.List;

/**
 * Room access to the report statistics table (implemented by StatInfoDaoImpl).
 */
@Dao
public interface StatDao {
    void insert(StatInfo statInfo) throws Exception;

    void insertAll(List<StatInfo> list) throws Exception;

    void delete(List<StatInfo> list) throws Exception;

    List<StatInfo> getTodayDataByEventId(String s, String s2) throws Exception;

    List<StatInfo> getNonTodayDataByEventId(String s, String s2) throws Exception;

    List<StatInfo> getHistoryDataByEventId(String s, String s2) throws Exception;
}
