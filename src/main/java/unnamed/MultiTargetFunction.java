/*
 * Single Function1 implementation that covers thirteen different one-argument calls. The selector
 * chosen at construction picks a static helper, which receives the stored string argument followed
 * by the invoke argument cast to the type that helper expects. For example, new
 * MultiTargetFunction(url, 1).invoke(connection) returns AdPicDaoImpl.runDeleteByUrl(url,
 * connection). The object holds no other state, so one instance can be invoked repeatedly with the
 * same argument.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.android.thememanager.RingToneActivity;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.wx.desktop.common.manager.ShortcutManager;
import com.wx.desktop.common.shortcut.ShortcutTool;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class MultiTargetFunction implements Function1 {

    /**
     * Fixed per instance. Renumbering a case changes the call made by every instance already built
     * with that number.
     */
    public final int selector;
    public final String argument;

    public MultiTargetFunction(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0–3, 5, 6, 10 and 11 expect an SQLiteConnection, case 4 a SupportSQLiteDatabase,
        // case 7 a List, cases 8 and 9 a ShortcutInfo, and the default a kotlin Pair. Passing any
        // other type fails with ClassCastException.
        switch (selector) {
            case 0:
                String str = this.argument;
                return AdPicDaoImpl.runCountByUrl(str, (SQLiteConnection) obj);
            case 1:
                String str2 = this.argument;
                return AdPicDaoImpl.runDeleteByUrl(str2, (SQLiteConnection) obj);
            case 2:
                String str3 = this.argument;
                return AdPicDaoImpl.runFindByUrl(str3, (SQLiteConnection) obj);
            case 3:
                String str4 = this.argument;
                return AIDownloadDaoImpl.runDelete(str4, (SQLiteConnection) obj);
            case 4:
                String str5 = this.argument;
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m(str5, supportSQLiteDatabase);
            case 5:
                String str6 = this.argument;
                return DownloadChunkDataDaoImpl.queryWith(str6, (SQLiteConnection) obj);
            case 6:
                String str7 = this.argument;
                return DownloadChunkDataDaoImpl.deleteWith(str7, (SQLiteConnection) obj);
            case 7:
                String str8 = this.argument;
                return RingToneActivity.navigateRingSetType(str8, (List) obj);
            case 8:
                String str9 = this.argument;
                ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
                return ShortcutManager.isSameShortcutId(str9, shortcutInfo);
            case 9:
                String str10 = this.argument;
                ShortcutInfo shortcutInfo2 = (ShortcutInfo) obj;
                return ShortcutTool.matchesShortcutId(str10, shortcutInfo2);
            case 10:
                String str11 = this.argument;
                return TemplateThemeDaoImpl.lambdaQueryOnlineCount(str11, (SQLiteConnection) obj);
            case 11:
                String str12 = this.argument;
                return TemplateThemeDaoImpl.lambdaObserveLocalLessThanOnlineCount(str12, (SQLiteConnection) obj);
            // Every selector outside 0–11, negatives included, lands here, so a new target needs
            // its own case added before default.
            default:
                String str13 = this.argument;
                return ThemesKeyStoreManager.onLicenseRequestSuccess(str13, (Pair) obj);
        }
    }


}
