/*
 * A VideoView whose measurement takes the size its parent offers instead of fitting to the video's
 * aspect ratio, as VideoView's own onMeasure does. The key and prepared-listener overrides only
 * delegate to VideoView.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * Preview video view
 *
 */
public class PreviewVideoView extends VideoView {
    /**
     * Builds the view on the application context from ThemeManagerApp, so it can be created
     * without a caller-supplied context.
     */
    public PreviewVideoView() {
        super(ThemeManagerApp.getApp());
    }

    public PreviewVideoView(Context context) {
        super(context);
    }

    public PreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED; an AT_MOST 1080 width therefore measures as 1080.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
