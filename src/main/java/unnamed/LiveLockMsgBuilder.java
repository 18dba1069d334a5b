package unnamed;

import android.util.Xml;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;

import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;

/**
 * Builds the unlock theme.xml of a live lock screen, the live counterpart of
 * ThemeApplyHelper2.applySlideUnlockMsg: one HnTheme element holding a single item whose package is
 * this app (what ThemeHelper.isCurrentLiveUnlock and ThemeInfo.isLiveUnlock look for) and whose
 * supportHomeWallpaper flag XmlParser.isSupportApplyHomeAndLockWallpaper reads. Any serializer error
 * returns null.
 */
public final class LiveLockMsgBuilder {
    private static final String TAG = "LiveLockMsgBuilder";

    private LiveLockMsgBuilder() {
    }

    public static String applyLiveLockMsg(boolean supportHomeWallpaper) {
        XmlSerializer newSerializer = Xml.newSerializer();
        StringWriter aSW = new StringWriter();
        try {
            newSerializer.setOutput(aSW);
            newSerializer.startDocument("UTF-8", Boolean.TRUE);
            newSerializer.startTag("", "HnTheme");
            newSerializer.startTag("", "item");
            newSerializer.attribute("", XmlParser.NODE_STYLE, XmlParser.STYLE_AMAZING);
            newSerializer.attribute("", XmlParser.NODE_LOCK_PACKAGE, ThemeManagerApp.getApp().getPackageName());
            newSerializer.attribute("", XmlParser.NODE_SUPPORT_HOME_WALLPAPER, String.valueOf(supportHomeWallpaper));
            newSerializer.endTag("", "item");
            newSerializer.endTag("", "HnTheme");
            newSerializer.endDocument();
            return aSW.toString();
        } catch (Exception e) {
            LogUtil.error(TAG, "applyLiveLockMsg causeException: " + LogUtil.printException(e));
            return null;
        } finally {
            FileUtil2.close(aSW);
        }
    }
}
