/*
 * Binds the activity_video_preview layout. inflate creates the view tree, optionally adds it to a
 * parent, then calls bind, which looks up six required children by id under the root and casts
 * each to its widget type. The first id not found ends the lookup and throws NullPointerException
 * naming that id's resource, so no half-filled binding is returned. The root FrameLayout is stored
 * both as the root and as previewContainer.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/activity_video_preview.xml
 */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * 关闭按钮
   */
  @NonNull
  public final TextView closePreviewBtn;

  /**
   * 桌面预览按钮
   */
  @NonNull
  public final Button desktopPreviewBtn;

  /**
   * 桌面预览提示
   */
  @NonNull
  public final TextView desktopPreviewTip;

  /**
   * 加载动画
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * 重播按钮
   */
  @NonNull
  public final ImageView replayBtn;

  /**
   * Not looked up by id: bind passes the root FrameLayout here, so this is the same view getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout previewContainer;

  /**
   * 视频预览SurfaceView
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    var view = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView closePreviewBtn, @NonNull Button desktopPreviewBtn,
      @NonNull TextView desktopPreviewTip, @NonNull ProgressBar loadingProgress,
      @NonNull ImageView replayBtn, @NonNull FrameLayout previewContainer,
      @NonNull SurfaceView surfaceView) {
    this.rootLayout = rootLayout;
    this.closePreviewBtn = closePreviewBtn;
    this.desktopPreviewBtn = desktopPreviewBtn;
    this.desktopPreviewTip = desktopPreviewTip;
    this.loadingProgress = loadingProgress;
    this.replayBtn = replayBtn;
    this.previewContainer = previewContainer;
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    // Lookups run in the listed order, so when several ids are absent the error names the first;
    // for example, if only replay_btn is absent, id still holds R.id.replay_btn at the break and
    // the message reads "Missing required view with ID: " plus its package:id/replay_btn name.
    missingId: {
      id = R.id.close_preview_btn;
      var closePreviewBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closePreviewBtn == null) {
        break missingId;
      }

      id = R.id.desktop_preview_btn;
      var desktopPreviewBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (desktopPreviewBtn == null) {
        break missingId;
      }

      id = R.id.desktop_preview_tip;
      var desktopPreviewTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desktopPreviewTip == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      var loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.replay_btn;
      var replayBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (replayBtn == null) {
        break missingId;
      }

      // The root is cast only after the first five children are found, so a non-FrameLayout root
      // that also lacks one of them reports the absent child rather than a ClassCastException.
      var frameLayout = (FrameLayout) rootView;

      id = R.id.surface_view;
      var surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // frameLayout fills both the root slot and the previewContainer slot.
      return new ActivityVideoPreviewBinding(frameLayout, closePreviewBtn,
          desktopPreviewBtn, desktopPreviewTip, loadingProgress,
          replayBtn, frameLayout, surfaceView);
    }
    // Turns the numeric id into its package:type/name string so the message is readable.
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
