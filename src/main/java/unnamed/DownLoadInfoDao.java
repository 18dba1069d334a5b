package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * Room access to the file-download records (implemented by RoomDownLoadInfoDao).
 */
@Dao
public interface DownLoadInfoDao {
    void saveDownLoadInfo(DownloadInfo info) throws Exception;

    void deleteDownLoadInfo(String userID, String taskID) throws Exception;

    List<DownloadInfo> getAllDownLoadInfo() throws Exception;

    List<DownloadInfo> getUserDownLoadInfo(String userID) throws Exception;
}
