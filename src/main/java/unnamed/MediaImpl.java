/*
 * Pushes media playback state into an engine as named string variables. The constructor resets
 * musicProgress to "0". setMusicData and setMusicState parse their string with
 * MediaData2.readFromJson and publish title, artist and total time, or play status and position.
 * setMediaProgress publishes the percentage and position, and cover bitmaps go to every MediaIcon
 * the engine holds. Time values pass through two private helpers that publish a formatted time
 * string and a whole-second count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.media.MediaIcon;

import java.util.ArrayList;
import java.util.Iterator;

public class MediaImpl implements MediaInterface {
    private EngineUtil engine;
    private String targetPackage;

    public MediaImpl(EngineUtil engineUtil, String targetPck) {
        this.engine = engineUtil;
        this.targetPackage = targetPck;
        engineUtil.onVariableValueChange("musicProgress", "0");
    }

    private void updatePlayingMusicVar(long position) {
        // Negative values are skipped, so earlier variable values stay. For example, 125999 gives
        // a second count of 125, since integer division by 1000 drops the remainder.
        if (position >= 0) {
            String changeTimeToStr = CommonUtil2.changeTimeToStr(position);
            EngineUtil engineUtil = this.engine;
            engineUtil.onVariableValueChange("musicPlayDuration", changeTimeToStr);
            engineUtil.onVariableValueChange("musicPlaySecond", CompositeCallbacks.appendLongAndString(position / 1000, "", new StringBuilder()));
        }
    }

    private void updateTotalMusicVar(long duration) {
        // Same rule as updatePlayingMusicVar, but it feeds the total-duration variables.
        if (duration >= 0) {
            String changeTimeToStr = CommonUtil2.changeTimeToStr(duration);
            EngineUtil engineUtil = this.engine;
            engineUtil.onVariableValueChange("musicTotalDuration", changeTimeToStr);
            engineUtil.onVariableValueChange("musicTotalSecond", CompositeCallbacks.appendLongAndString(duration / 1000, "", new StringBuilder()));
        }
    }

    @Override
    public String getTargetPck() {
        return this.targetPackage;
    }

    @Override
    public void setMediaCover(Bitmap bitmap) {
        EngineUtil engineUtil = this.engine;
        ArrayList arrayList = engineUtil.mediaIcons;
        // Does nothing when the engine has no icon list, the list is empty or the bitmap is null;
        // otherwise each icon gets the same bitmap, with null as setBitmap's first argument.
        if (arrayList != null && arrayList.size() > 0 && bitmap != null) {
            Iterator<MediaIcon> it = engineUtil.mediaIcons.iterator();
            while (it.hasNext()) {
                it.next().setBitmap(null, bitmap);
            }
        }
    }

    @Override
    public void setMediaProgress(int percent, long total, long position) {
        // percent is formatted but not range-checked, and total only appears in the log message;
        // the total-duration variables come from setMusicData instead.
        String formatIntString = CommonUtils2.formatIntString(percent, "");
        EngineUtil engineUtil = this.engine;
        engineUtil.onVariableValueChange("musicProgress", formatIntString);
        updatePlayingMusicVar(position);
        AbstractLogger.getInstance().debug("MediaImpl", TypedDispatcher.appendLongToBuilder(position, " position = ", new StringBuilder("set music progress = ").append(percent).append(" duration = ").append(total)));
    }

    @Override
    public void setMusicData(String mediaData) {
        EngineUtil engineUtil = this.engine;
        // Null or empty input is ignored. Any exception from parsing or from engine updates is
        // caught and logged, so a failure after media_title is set leaves that value in place.
        if (!TextUtils.isEmpty(mediaData)) {
            try {
                MediaData2 mediaData2 = new MediaData2();
                mediaData2.readFromJson(mediaData);
                engineUtil.onVariableValueChange("media_title", mediaData2.title);
                engineUtil.onVariableValueChange("media_subtitle", mediaData2.artistName);
                AbstractLogger.getInstance().debug("MediaImpl", "set music var media_title = " + mediaData2.title + " media_subtitle = " + mediaData2.artistName);
                updateTotalMusicVar(mediaData2.duration);
            } catch (Throwable th) {
                MiscHelper.logError(th, new StringBuilder("setMusicData error: "), AbstractLogger.getInstance(), "MediaImpl");
            }
        }
    }

    @Override
    public void setMusicState(String mediaData) {
        if (!TextUtils.isEmpty(mediaData)) {
            try {
                MediaData2 mediaData2 = new MediaData2();
                mediaData2.readFromJson(mediaData);
                engine.onVariableValueChange("media_play_status", "" + mediaData2.state);
                AbstractLogger.getInstance().debug("MediaImpl", "set music var media_play_status = " + mediaData2.state);
                // Only the play position is refreshed here; the total duration is left to
                // setMusicData.
                updatePlayingMusicVar(mediaData2.position);
            } catch (Throwable th) {
                MiscHelper.logError(th, new StringBuilder("setMusicState error: "), AbstractLogger.getInstance(), "MediaImpl");
            }
        }
    }
}
