/*
 * Adapts one of two DownloadDataDaoImpl lambdas to a Function1 over a SQLiteConnection, with
 * switchId choosing between insertAllDownloadData and update for the captured DownloadData.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.misadex.download.data.entity.DownloadData;

import kotlin.jvm.functions.Function1;

public final class ConnectionActionFunction implements Function1 {
    /**
     * 0 selects the insert lambda; any other value, not just 1, goes to update.
     */
    public final int switchId;
    public final DownloadDataDaoImpl dao;
    public final DownloadData data;

    public ConnectionActionFunction(DownloadDataDaoImpl downloadDataDaoImpl, DownloadData downloadData, int i) {
        this.switchId = i;
        this.dao = downloadDataDaoImpl;
        this.data = downloadData;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switchId;
        // The cast runs before dispatch, so an argument that is not a SQLiteConnection throws
        // ClassCastException in either branch.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DownloadDataDaoImpl.insertAllDownloadData$lambda0(this.dao, this.data, sQLiteConnection);
            default:
                return DownloadDataDaoImpl.update$lambda0(this.dao, this.data, sQLiteConnection);
        }
    }
}
