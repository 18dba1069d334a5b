/*
 * Plays ad video through an ExoPlayerAdapter when PlayerVersion.isEnabled() is true, and otherwise
 * hands every overridden call back to HnBasePlayerView. With the flag on, getAdapterFactory
 * supplies the adapter, setVideoReportBean tags the report bean and passes it to that adapter, and
 * start and replay record the play action before driving mPlayerAdapter directly. The flag is read
 * on each call, so each method picks its path when it runs. Detaching from the window always
 * clears the children of mAdPlayerContentView.
 */
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.UrlPrintUtil;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.PlayerAdapter;
import com.hihonor.adsdk.common.video.PlayerAdapterRegistry;
import com.hihonor.adsdk.common.video.PlayerAdapterV2;
import com.hihonor.adsdk.common.video.config.PlayerVersion;

/**
 * 视频播放器基类
 *
 */
public abstract class HnPureBasePlayerView extends HnBasePlayerView {
    public HnPureBasePlayerView(@NonNull Context context) {
        super(context);
    }

    public HnPureBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnPureBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 返回适配器工厂
     */
    @Override
    protected PlayerAdapterRegistry.PlayerAdapterFactory getAdapterFactory() {
        // With the flag off the parent factory is used. With it on, each create call builds a new
        // ExoPlayerAdapter. That adapter gets the value mVideoUrl holds at that moment, not the
        // value it held when the factory was returned.
        if (!PlayerVersion.isEnabled()) {
            return super.getAdapterFactory();
        }
        return new PlayerAdapterRegistry.PlayerAdapterFactory() {
            @NonNull
            @Override
            public PlayerAdapter create(Context context) {
                PlayerAdapterV2 exoPlayerAdapter = new ExoPlayerAdapter(context);
                exoPlayerAdapter.setVideoUrl(mVideoUrl);
                return exoPlayerAdapter;
            }
        };
    }

    /**
     * detach
     */
    @Override
    protected void onDetachedFromWindow() {
        // The parent detach logic runs first. After it, the content view's children are removed,
        // so a view that is attached again starts with no children. If mAdPlayerContentView is
        // null, only the debug log runs.
        super.onDetachedFromWindow();

        // 移除所有子view
        if (mAdPlayerContentView == null) {
            AdLogger.debug(getLogTag(), "onDetachedFromWindow contentView is null");
            return;
        }
        AdLogger.debug(getLogTag(), "onDetachedFromWindow contentView removeAllViews");
        mAdPlayerContentView.removeAllViews();
    }

    /**
     * 重播
     */
    @Override
    public void replay() {
        if (PlayerVersion.isEnabled()) {
            AdLogger.debug(getLogTag(), "replay");
            // The adapter is read once into a local, so the null check and the replay call use the
            // same reference. The report bean is marked with play action 1 even when there is no
            // adapter to replay.
            PlayerAdapter playerAdapter = mPlayerAdapter;
            mVideoReportBean.setPlayAction(1);
            if (playerAdapter != null) {
                playerAdapter.replay();
            }
        } else {
            super.replay();
        }
    }

    @Override
    public void setVideoReportBean(VideoReportBean videoReportBean) {
        super.setVideoReportBean(videoReportBean);
        // Player type 5 is set only on the flag-on path. The bean reaches the adapter only if
        // mPlayerAdapter is already an ExoPlayerAdapter when this runs.
        if (PlayerVersion.isEnabled()) {
            videoReportBean.setPlayerType(5);
            PlayerAdapter playerAdapter = mPlayerAdapter;
            if (playerAdapter instanceof ExoPlayerAdapter) {
                ((ExoPlayerAdapter) playerAdapter).setReportBean(videoReportBean);
            }
        }
    }

    @Override
    public void start(String videoUrl, boolean hasAudio, int playAction) {
        if (!PlayerVersion.isEnabled()) {
            super.start(videoUrl, hasAudio, playAction);
            return;
        }
        if (mVideoReportBean != null) {
            mVideoReportBean.setPlayAction(playAction);
        }

        // startPlayTime is set only while it is still zero, so repeated starts keep the first
        // start's time.
        if (startPlayTime == 0L) {
            startPlayTime = SystemClock.elapsedRealtime();
        }
        reportTriggerStart(playAction);
        AdLogger.debug(getLogTag(),
                "#start#Call player view start method" + "#useCache:" + hasAudio + ", videoUrl = " + UrlPrintUtil
                        .getPrintUrl(videoUrl) + ", playAction = " + playAction);
        // Without an adapter nothing plays. Instead the call logs an error and sends an
        // ErrorReport with code 30057 built on an empty event.
        if (hasAdapter()) {
            mPlayerAdapter.startUri(videoUrl);
        } else {
            AdLogger.error(getLogTag(), "start,none adapter!!!");
            ReportParams playReportParams = PrimaryEventFactory.emptyEvent();
            new ErrorReport("", playReportParams, 30057, "start play, but none adapter.").report();
        }
    }
}
