/*
 * Room data access for the download_chunk_data table: bulk insert through an insert adapter, and
 * select or delete of all chunk rows sharing one download id. Each public method hands a block
 * taking an SQLiteConnection to DBUtil.performSuspending, which runs it against the database for
 * the calling coroutine. Each statement is prepared, bound, stepped and closed within one call, so
 * no statement outlives its block.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.misadex.download.data.db.dao.DownloadChunkDataDao;
import com.misadex.download.data.entity.DownloadChunkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DownloadChunkDataDaoImpl implements DownloadChunkDataDao {
    private final RoomDatabase __db;
    /**
     * Builds the INSERT statement for each entity and binds its fields; every insert call shares
     * this one adapter.
     */
    private final EntityInsertAdapter<DownloadChunkData> __insertAdapterOfDownloadChunkData;
    
    public DownloadChunkDataDaoImpl(@NonNull final RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertAdapterOfDownloadChunkData = new DownloadChunkInsertAdapter();
    }

    // Entry points used by the shared function classes passed to performSuspending.
    public static List runInsert(final DownloadChunkDataDaoImpl dao, final DownloadChunkData[] datas, final SQLiteConnection connection) {
        return dao.__insert$lambda$0(datas, connection);
    }

    public static List runQueryByDownloadId(final String downloadId, final SQLiteConnection connection) {
        return __queryByDownloadId$lambda$4(downloadId, connection);
    }

    public static Integer runDeleteByDownloadId(final String downloadId, final SQLiteConnection connection) {
        return __deleteByDownloadId$lambda$6(downloadId, connection);
    }
    
    /**
     * Deletes every row for the id and reports how many rows changed. A null id is bound as SQL
     * NULL, and since download_id = NULL is never true, that deletes nothing and yields 0.
     */
    private static Integer __deleteByDownloadId$lambda$6(final String downloadId, final SQLiteConnection connection) {
        final String __query = "DELETE FROM download_chunk_data WHERE download_id = ?";
        final SQLiteStatement prepare = connection.prepare(__query);
        try {
            if (downloadId == null) {
                prepare.bindNull(1);
            }
            else {
                prepare.bindText(1, downloadId);
            }
            prepare.step();
            // The changed-row count is read after step, so it reflects this DELETE.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        finally {
            // Closes the statement even when binding or stepping throws.
            prepare.close();
        }
    }
    
    private List __insert$lambda$0(final DownloadChunkData[] datas, final SQLiteConnection connection) {
        // Returns the new row ids in the same order as the array.
        return this.__insertAdapterOfDownloadChunkData.insertAndReturnIdsList(connection, datas);
    }
    
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    /**
     * Reads all rows for one download id into new DownloadChunkData objects. Column positions are
     * looked up by name once before the loop, and any missing column throws. No match, including a
     * null id, gives an empty list.
     */
    private static List __queryByDownloadId$lambda$4(final String downloadId, final SQLiteConnection connection) {
        final String __query = "SELECT * FROM download_chunk_data WHERE download_id = ?";
        final SQLiteStatement prepare = connection.prepare(__query);
        try {
            if (downloadId == null) {
                prepare.bindNull(1);
            }
            else {
                prepare.bindText(1, downloadId);
            }
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "download_id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "start_pos");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "end_pos");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "temp_path");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
            final ArrayList<DownloadChunkData> list = new ArrayList<DownloadChunkData>();
            while (prepare.step()) {
                String s;
                // download_id and temp_path may be NULL, so they are checked before reading text;
                // start_pos and end_pos are read as plain longs.
                if (prepare.isNull(columnIndexOrThrow)) {
                    s = null;
                }
                else {
                    s = prepare.getText(columnIndexOrThrow);
                }
                final long long1 = prepare.getLong(columnIndexOrThrow2);
                final long long2 = prepare.getLong(columnIndexOrThrow3);
                String text;
                if (prepare.isNull(columnIndexOrThrow4)) {
                    text = null;
                }
                else {
                    text = prepare.getText(columnIndexOrThrow4);
                }
                final DownloadChunkData downloadChunkData = new DownloadChunkData(s, long1, long2, text);
                // id is not a constructor argument, so it is set afterwards; the stored long is
                // narrowed to int.
                downloadChunkData.setId((int)prepare.getLong(columnIndexOrThrow5));
                list.add(downloadChunkData);
            }
            return list;
        }
        finally {
            prepare.close();
        }
    }
    
    @Override
    public Object deleteByDownloadId(final String s, final Continuation<? super Integer> continuation) {
        // Runs as a write (isReadOnly false) inside a transaction.
        return DBUtil.performSuspending(__db, false, true, new MultiTargetFunction(s, 6), continuation);
    }
    
    @Override
    public Object insert(final DownloadChunkData[] array, final Continuation<? super List<Long>> continuation) {
        // Also a write inside a transaction, so a failure partway through the array rolls back
        // every row of this call.
        return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, List<Long>>) (_connection) -> runInsert(this, array, _connection), continuation);
    }
    
    @Override
    public Object queryByDownloadId(final String s, final Continuation<? super List<DownloadChunkData>> continuation) {
        // Runs read-only and outside a transaction.
        return DBUtil.performSuspending(__db, true, false, new MultiTargetFunction(s, 5), continuation);
    }
}
