/*
 * Hosts a single video texture view. The variant is picked once in the constructor from
 * engine.isVideoLockWallpaper, and it becomes either a FoldTabletVideoTextureView or a
 * VideoTextureView. Nearly every public call, including parsing, playback, lifecycle and
 * visibility triggers, forwards to whichever child was created. Measurement and layout copy the
 * child's size, except in "fit_width" mode, where the height comes from the child's own height
 * value. After the children draw, a cover image from addDefaultBitmap is painted on top unless the
 * video is prepared and playing. The child's prepared and play-end callbacks trigger a redraw so
 * the cover appears or disappears.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.BitmapDecoder;
import unnamed.CommonUtil2;
import unnamed.SourcePathUtil;
import unnamed.TriggerListener;

public class EngineVideoView extends ViewGroup implements TriggerListener{
    public static final String TAG = "Video";
    private VideoTextureView videoView;
    private FoldTabletVideoTextureView foldTabletView;
    private EngineUtil engine;
    private String defaultBitmapPath;
    /**
     * Fixed at construction. Exactly one of videoView and foldTabletView is non-null, and this
     * flag says which.
     */
    private boolean useFoldTablet = false;
    /**
     * Holds the decoded cover only during a draw. drawDefaultBitmap clears it after use.
     */
    private Bitmap coverBitmap;

    /**
     * Each branch gets its own VideoCallbacks, which implements both child listener interfaces.
     */
    public EngineVideoView(EngineUtil engine) {
        super(engine.context);
        this.engine = engine;
        useFoldTablet = engine.isVideoLockWallpaper();
        if (useFoldTablet) {
            foldTabletView = new FoldTabletVideoTextureView(engine, new VideoCallbacks());
            addView(foldTabletView);
        } else {
            videoView = new VideoTextureView(engine, new VideoCallbacks());
            addView(videoView);
        }
    }

    /**
     * Like the getters and controls below, this returns whatever the active child returns.
     */
    public float getXValue() {
        if (useFoldTablet){
            return foldTabletView.getXValue();
        } else return videoView.getXValue();
    }

    public float getYValue() {
        if (useFoldTablet){
            return foldTabletView.getYValue();
        } else return videoView.getYValue();
    }

    public String getName(){
        if (useFoldTablet){
            return foldTabletView.getName();
        } else return videoView.getName();
    }

    public float getWidthValue(){
        if (useFoldTablet){
            return foldTabletView.getWidthValue();
        } else return videoView.getWidthValue();
    }

    public float getHeightValue(){
        if (useFoldTablet){
            return foldTabletView.getHeightValue();
        } else return videoView.getHeightValue();
    }

    public MediaPlayer getCurMediaplay(){
        if (useFoldTablet){
            return foldTabletView.getmMediaPlayer();
        } else return videoView.getmMediaPlayer();
    }

    public float getCurProcess(){
        if (useFoldTablet){
            return foldTabletView.getCurProcess();
        } else return videoView.getCurProcess();
    }

    public int getCurPlayCount(){
        if (useFoldTablet){
            return foldTabletView.getCurPlayCount();
        } else return videoView.getCurPlayCount();
    }

    public void onResume() {
        if (useFoldTablet) {
            foldTabletView.onResume();
        } else videoView.onResume();
    }

    public void onPause() {
        if (useFoldTablet) {
            foldTabletView.onPause();
        } else videoView.onPause();
    }

    public void onDestroy() {
        if (useFoldTablet) {
            foldTabletView.onDestroy();
        } else videoView.onDestroy();
    }

    public void loadVideo(String defaultAudioTrack) {
        if (useFoldTablet) {
            foldTabletView.loadVideo(defaultAudioTrack);
        } else videoView.loadVideo(defaultAudioTrack);
    }

    public boolean isVideoPlaying(){
        if (useFoldTablet) {
            return foldTabletView.isVideoPlaying();
        } else return videoView.isVideoPlaying();
    }

    public void playVideo(boolean play){
        if (useFoldTablet) {
            foldTabletView.playVideo(play);
        } else videoView.playVideo(play);
    }

    public void setSound(float volume) {
        if (useFoldTablet) {
            foldTabletView.setSound(volume);
        } else videoView.setSound(volume);
    }

    @Override
    public void onClickableTrigge(String clickable) {

    }

    @Override
    public void onAnimationTrigge(String clickable) {

    }

    /**
     * The visibility string is passed unchanged to the active child.
     */
    @Override
    public void onVisibilityTrigge(String visibility) {
        AbstractLogger.getInstance().debug(TAG, "onVisibilityTrigge =" + visibility + "mIsCommonPhone = " + useFoldTablet);
        if (useFoldTablet) {
            foldTabletView.onVisibilityTrigge(visibility);
        } else videoView.onVisibilityTrigge(visibility);
    }

    /**
     * nodeName is not passed on, and the child reads its attributes from the parser.
     */
    public boolean parseElement(XmlPullParser xmp, String nodeName) {
        if (useFoldTablet) {
            return foldTabletView.parseElement(xmp);
        } else return videoView.parseElement(xmp);
    }

    /**
     * Both callbacks only schedule a redraw. drawDefaultBitmap then decides from the child's
     * prepared and playing state whether the cover shows.
     */
    class VideoCallbacks implements VideoTextureView.VideoListener, FoldTabletVideoTextureView.PlayListener {

        @Override
        public void onPlayEnd() {
            invalidateCoverMainThread();
        }

        @Override
        public void onPrepared() {
            invalidateCoverMainThread();
        }
    }

    /**
     * getHandler is null while the view is detached. In that case no redraw is queued and the view
     * waits for its next normal draw. A zero-delay post runs invalidate from the handler's looper
     * rather than the calling thread.
     */
    private void invalidateCoverMainThread() {
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap = null;
        }
        Handler handler = getHandler();
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 0);
    }

    /**
     * The path is resolved against the engine's resources. While it stays null, no cover is drawn.
     */
    public void addDefaultBitmap(String defaultBitmap) {
        this.defaultBitmapPath = SourcePathUtil.checkFullResPath(engine, defaultBitmap);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useFoldTablet) {
            foldTabletView.measure(widthMeasureSpec, heightMeasureSpec);
            FoldTabletVideoTextureView foldTabletView = this.foldTabletView;
            // "fit_width" applies only when both the width and height values are positive. In that
            // case the height comes from heightPixels instead of the child's measured height.
            if ("fit_width".equals(foldTabletView.scaleType) && foldTabletView.widthExpression.getValue() > 0 && foldTabletView.heightExpression.getValue() > 0) {
                setMeasuredDimension(foldTabletView.getMeasuredWidth(), foldTabletView.heightPixels);
            } else {
                setMeasuredDimension(foldTabletView.getMeasuredWidth(), foldTabletView.getMeasuredHeight());
            }
        } else {
            videoView.measure(widthMeasureSpec, heightMeasureSpec);
            VideoTextureView videoView = this.videoView;
            if ("fit_width".equals(videoView.scaleType) && videoView.widthAttribute.getValue() > 0 && videoView.heightAttribute.getValue() > 0) {
                setMeasuredDimension(videoView.getMeasuredWidth(), videoView.heightPixels);
            } else {
                setMeasuredDimension(videoView.getMeasuredWidth(), videoView.getMeasuredHeight());
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (useFoldTablet) {
            FoldTabletVideoTextureView foldTabletView = this.foldTabletView;
            if ("fit_width".equals(foldTabletView.scaleType) && foldTabletView.widthExpression.getValue() > 0 && foldTabletView.heightExpression.getValue() > 0) {
                foldTabletView.layout(0, 0, getMeasuredWidth(), (int) foldTabletView.heightExpression.getValue());
            } else {
                foldTabletView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        } else {
            VideoTextureView videoView = this.videoView;
            if ("fit_width".equals(videoView.scaleType) && videoView.widthAttribute.getValue() > 0 && videoView.heightAttribute.getValue() > 0) {
                videoView.layout(0, 0, getMeasuredWidth(), (int) videoView.heightAttribute.getValue());
            } else {
                videoView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            drawDefaultBitmap(canvas);
        } catch (Throwable e) {
            AbstractLogger.getInstance().error(TAG, "dispatchDraw error: " + AbstractLogger.printException(e));
        }
    }

    /**
     * Both branches apply the same rule to their own child type.
     */
    private void drawDefaultBitmap(Canvas canvas) {
        if (useFoldTablet) {
            FoldTabletVideoTextureView foldTabletView = this.foldTabletView;
            // The cover is hidden only when the child is both prepared and playing. A prepared but
            // paused video still shows it.
            if (foldTabletView.prepared && foldTabletView.isVideoPlaying()) {
                return;
            }
            if (defaultBitmapPath != null) {
                if (coverBitmap == null) {
                    coverBitmap = BitmapDecoder.decodeFile(defaultBitmapPath, engine.cacheEnabled, getContext(), engine.resourceKey);
                }
                if (coverBitmap != null) {
                    int height;
                    if ("fit_width".equals(foldTabletView.scaleType) && foldTabletView.widthExpression.getValue() > 0 && foldTabletView.heightExpression.getValue() > 0) {
                        height = (int) foldTabletView.heightExpression.getValue();
                    } else {
                        height = getMeasuredHeight();
                    }
                    // A null source rect draws the whole bitmap scaled into the target. In
                    // "fit_width" mode the target height is the child's height value, not this
                    // view's.
                    canvas.drawBitmap(coverBitmap, null, new Rect(0, 0, getMeasuredWidth(), height), null);
                }
                // Because the field is cleared here, the next draw decodes the file again.
                coverBitmap = null;
            }
            return;
        }
        VideoTextureView videoView = this.videoView;
        if (videoView.prepared && videoView.isVideoPlaying()) {
            return;
        }
        if (defaultBitmapPath != null) {
            if (coverBitmap == null) {
                coverBitmap = BitmapDecoder.decodeFile(defaultBitmapPath, engine.cacheEnabled, getContext(), engine.resourceKey);
            }
            if (coverBitmap != null) {
                int height;
                if ("fit_width".equals(videoView.scaleType) && videoView.widthAttribute.getValue() > 0 && videoView.heightAttribute.getValue() > 0) {
                    height = (int) videoView.heightAttribute.getValue();
                } else {
                    height = getMeasuredHeight();
                }
                canvas.drawBitmap(coverBitmap, null, new Rect(0, 0, getMeasuredWidth(), height), null);
            }
            coverBitmap = null;
        }
    }

    /**
     * Returns true when CommonUtil2.getDeviceType reports 1 or less. Any Throwable from that call
     * is logged, and the method then returns false.
     */
    private boolean isCommonPhone() {
        try {
            return CommonUtil2.getDeviceType() <= 1;
        } catch (Throwable e) {
            AbstractLogger.getInstance().error(TAG, "isCommonPhone error: " + AbstractLogger.printException(e));
            return false;
        }
    }
}
