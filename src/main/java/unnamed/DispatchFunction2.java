/*
 * Stands in for many single-argument lambdas in one Function1 class. The constructor captures a
 * string and a kind code, and invoke switches on that code to call a DAO query, an image-span
 * check, a download-id match or an MMKV factory. Each branch passes the captured string first and
 * the invocation argument cast to the type that branch expects.
 */
package unnamed;

import android.text.style.ImageSpan;

import androidx.sqlite.SQLiteConnection;

import com.misadex.pendant.utils.HtmlImageParser;
import com.wx.desktop.api.bathmos.model.DownloadItem;
import com.wx.desktop.bathmos.operator.download.MultiDownloadHelper;
import com.wx.desktop.common.data.UserDataRepoMmkv;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction2 implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 11 have their own cases, and any other value, negative
     * ones included, falls to the MMKV default.
     */
    public final int kind;
    public final String arg;

    public DispatchFunction2(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument type depends on kind; for example, kinds 0 to 2 and 8 to 11 need an
        // SQLiteConnection, 3 an ImageSpan, 4 to 6 a String and 7 a DownloadItem, and any other
        // type fails the cast.
        switch (kind) {
            case 0:
                return WidgetInfoDaoImpl.queryWidgetInfoByResId((String) this.arg, (SQLiteConnection) p0);
            case 1:
                return DownloadDataDaoImpl.deleteSql((String) this.arg, (SQLiteConnection) p0);
            case 2:
                return DownloadDataDaoImpl.queryByIdSql((String) this.arg, (SQLiteConnection) p0);
            case 3:
                return HtmlImageParser.imageSourceExists((String) this.arg, (ImageSpan) p0);
            case 4:
                return MultiDownloadHelper.isProgressIdMatch((String) this.arg, (String) p0);
            case 5:
                return MultiDownloadHelper.isSuccessIdMatch((String) this.arg, (String) p0);
            case 6:
                return MultiDownloadHelper.isFailureIdMatch((String) this.arg, (String) p0);
            case 7:
                return MultiDownloadHelper.isDownloadIdMatch((String) this.arg, (DownloadItem) p0);
            case 8:
                return ResDownloadEventParamsDaoImpl.runQueryParams((String) this.arg, (SQLiteConnection) p0);
            case 9:
                return TaskRecordDaoImpl.queryRecordsById((String) this.arg, (SQLiteConnection) p0);
            case 10:
                return TaskRecordDaoImpl.queryCountById((String) this.arg, (SQLiteConnection) p0);
            case 11:
                return TemplateThemeDaoImpl.lambdaQuerySyncByProductId((String) this.arg, (SQLiteConnection) p0);
            // For kind 12 or -1, for example, the captured string and p0 cast to String go to
            // createUserMmkv.
            default:
                return UserDataRepoMmkv.Companion.createUserMmkv((String) this.arg, (String) p0);
        }
    }
}
