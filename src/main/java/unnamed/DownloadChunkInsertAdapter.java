/*
 * Binds one DownloadChunkData to the five positional parameters of an INSERT into
 * download_chunk_data, in the same order as the column list. OR ABORT makes a conflicting row fail
 * the statement.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.misadex.download.data.entity.DownloadChunkData;

final class DownloadChunkInsertAdapter extends EntityInsertAdapter
{
    protected final void bind(@NonNull final SQLiteStatement sqLiteStatement, @NonNull final Object o) {
        final DownloadChunkData downloadChunkData = (DownloadChunkData)o;
        // Null text fields are bound as SQL NULL rather than passed to bindText.
        if (downloadChunkData.getDownloadId() == null) {
            sqLiteStatement.bindNull(1);
        }
        else {
            sqLiteStatement.bindText(1, downloadChunkData.getDownloadId());
        }
        sqLiteStatement.bindLong(2, downloadChunkData.getStartPos());
        sqLiteStatement.bindLong(3, downloadChunkData.getEndPos());
        if (downloadChunkData.getTempPath() == null) {
            sqLiteStatement.bindNull(4);
        }
        else {
            sqLiteStatement.bindText(4, downloadChunkData.getTempPath());
        }
        // The id goes to position 5, where nullif turns 0 into NULL, so an entity with id 0 is
        // inserted with a NULL id.
        sqLiteStatement.bindLong(5, (long)downloadChunkData.getId());
    }
    
    @NonNull
    protected final String createQuery() {
        return "INSERT OR ABORT INTO `download_chunk_data` (`download_id`,`start_pos`,`end_pos`,`temp_path`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
