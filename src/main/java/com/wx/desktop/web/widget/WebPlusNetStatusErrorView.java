/*
 * A full-screen network status page with two states. endLoading either hides the view or shows the
 * error state: a message, an icon and a setting button. startLoading shows the loading layout
 * instead. The view's tag holds a Boolean "finished" flag, which isLoading reads. The click
 * wrapper installed by setOnClickListener uses that flag to ignore clicks while loading, and on an
 * accepted click it calls startLoading before the caller's listener. A later endLoading call ends
 * the loading state.
 */
package com.wx.desktop.web.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.wx.desktop.web.R;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NetworkStatusUtils;

/**
 * 网络状态提醒页
 */
@NBSInstrumented
public class WebPlusNetStatusErrorView extends RelativeLayout {

  /**
   * Status codes passed to endLoading and getNetStatusMessage. getNetStatusMessage also maps the
   * bare value 5 to the server-error text, and maps any other value, including this -1, to the
   * generic error title.
   */
  public static final int NETWORK_CONNECT_OK_STR = -1;
  public static final int AIRPLANE_MODE_ON_STR = 0;       //飞行模式
  public static final int MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR = 1;   //无网络
  public static final int WLAN_NEED_LOGIN_STR = 2;   //wifi认证
  public static final int NO_NETWORK_CONNECT_STR = 3;
  public static final int MOBILE_SSL_DATE_INVALID = 4;     //证书过期

  /**
   * Holds the wrapper built in setOnClickListener, not the caller's listener; onDestroy clears it
   * when the view detaches.
   */
  private OnClickListener clickListener;
  /**
   * Kept for inflating the layout and for the NetworkStatusUtils calls in endLoading.
   */
  private final Context context;

  private ImageView statusImage;
  private TextView messageText;
  private TextView settingButton;
  private LinearLayout emptyLayout;
  private LinearLayout errorLoadingLayout;

  public WebPlusNetStatusErrorView(Context context) {
    super(context);
    new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (clickListener != null && isClickable() && getVisibility() == VISIBLE) {
          clickListener.onClick(WebPlusNetStatusErrorView.this);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    };
    // initView inflates the child layout, so every view field is non-null once construction
    // finishes.
    this.context = context;
    initView();
  }

  public WebPlusNetStatusErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (clickListener != null && isClickable() && getVisibility() == VISIBLE) {
          clickListener.onClick(WebPlusNetStatusErrorView.this);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    };
    this.context = context;
    initView();
  }

  public void endLoading(boolean clear, int status) {
    // Passes an empty url, so the message shown always comes from the status code.
    endLoading(clear, status, "");
  }

  public static void onEmptyButtonClick(View v) {
    handleEmptyButtonClick(v);
  }

  private static void handleEmptyButtonClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  private void endLoading(boolean clear, int status, String url) {
    // With clear set, the view is hidden and stops taking clicks, and status is ignored; the
    // finish tag is still set to true below.
    if (clear) {
      this.setClickable(false);
      this.setVisibility(View.GONE);
    } else {
      this.setBackgroundResource(R.color.uws_fafafa_no_night);
      Context context = this.context;

      switch (status) {
        case NO_NETWORK_CONNECT_STR:
        case MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR: {
          // Example: status 1 with airplane mode on becomes 0 and shows the airplane-mode text;
          // with airplane mode off it becomes 3, the no-connection text. This case does not
          // replace the button's click listener, so the button keeps whichever listener was set
          // last.
          status = NetworkStatusUtils.isAirplaneMode(context) ? AIRPLANE_MODE_ON_STR : NO_NETWORK_CONNECT_STR;
          this.settingButton.setText(R.string.no_network_error_set);
          this.settingButton.setVisibility(VISIBLE);
          break;
        }
        // The certificate-expired status is passed through unchanged and the button is left as it
        // was.
        case MOBILE_SSL_DATE_INVALID: {
          break;
        }
        case WLAN_NEED_LOGIN_STR: {
          this.settingButton.setText(R.string.network_status_tips_authenticate);
          this.settingButton.setVisibility(VISIBLE);
          // Login starts only when the button is pressed.
          this.settingButton.setOnClickListener(v -> {
            onEmptyButtonClick(v);
            NetworkStatusUtils.onClickLoginBtn(context);
          });
          break;
        }
        default: {
          break;
        }
      }
      endLoadingInner(status, url);

    }

    // Marks loading as finished so the click wrapper accepts clicks again.
    setFinishTag(true);
  }

  private void endLoadingInner(int status, String url) {
    String message = url;

    // A non-empty url is shown verbatim as the message text; only an empty or null one falls back
    // to the text for the status.
    if (TextUtils.isEmpty(url)) {
      message = getNetStatusMessage(getContext(), status);
    }

    if (!TextUtils.isEmpty(message)) {
      this.messageText.setText(message);
    } else {
      this.messageText.setText(R.string.network_status_tips_no_connect);
    }
    // Shows the error state: the view takes clicks again, the empty layout is shown and the
    // loading layout is hidden.
    this.setClickable(true);
    this.setVisibility(View.VISIBLE);
    this.emptyLayout.setVisibility(View.VISIBLE);
    this.errorLoadingLayout.setVisibility(View.GONE);
    if (isAboveOs12()) {
      showErrorImg(status, null);
    } else {
      showErrorImg(status, null);
    }
  }

  public static String getNetStatusMessage(Context context, int netStatus) {
    // Fails fast on a null context instead of failing later in getString.
    if (context == null) {
      throw new RuntimeException("context is null");
    }

    // 0 is the AIRPLANE_MODE_ON_STR value.
    if (0 == netStatus) {
      return context.getString(R.string.no_network_with_airplane_mode);
    } else if (MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR == netStatus) {
      return context.getString(R.string.network_status_tips_no_connect);
    } else if (WLAN_NEED_LOGIN_STR == netStatus) {
      return context.getString(R.string.network_status_tips_need_login);
    } else if (NO_NETWORK_CONNECT_STR == netStatus) {
      return context.getString(R.string.network_status_tips_no_connect);
    } else if (5 == netStatus) {
      return context.getString(R.string.network_status_tips_server_error);
    } else if (MOBILE_SSL_DATE_INVALID == netStatus) {
      return context.getString(R.string.network_status_ssl_date_invalid);
    } else {
      return context.getString(R.string.dialog_net_error_title);
    }
  }

  private void initView() {
    // Inflates with attachToRoot true, so the layout's children become children of this view; that
    // is why findViewById on this view also finds the setting button.
    View mRootView  = LayoutInflater.from(context).inflate(R.layout.webplus_widget_net_status_error, this, true);
    messageText = mRootView.findViewById(R.id.error_operate);
    emptyLayout = mRootView.findViewById(R.id.empty_layout);
    errorLoadingLayout = mRootView.findViewById(R.id.error_loading_view);
    statusImage = mRootView.findViewById(R.id.status_img);
    ProgressBar mLoadingBar = mRootView.findViewById(R.id.error_loading_progress);
    settingButton = findViewById(R.id.empty_setting_btn);
    statusImage.setVisibility(View.VISIBLE);
    // isAboveOs12 always returns false, so the loading progress bar is always made visible.
    if (isAboveOs12()) {
      mLoadingBar.setVisibility(View.GONE);
    } else {
      mLoadingBar.setVisibility(View.VISIBLE);
    }
  }

  public static boolean isAboveOs12() {
    // A constant false; every caller that branches on it takes the second branch.
    return false;
  }


  @JvmStatic
  public static final boolean isNightMode(@NotNull Context context) {
    // Throws on a null context before any resource lookup.
    Intrinsics.checkParameterIsNotNull(context, "context");
    Resources resources = context.getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
    Configuration configuration = resources.getConfiguration();
    int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    // A default night mode of MODE_NIGHT_NO always reports day. Any other value follows the night
    // bits of the current configuration's uiMode.
    switch (AppCompatDelegate.getDefaultNightMode()) {
      case AppCompatDelegate.MODE_NIGHT_NO:
        return false;
      default:
        return Configuration.UI_MODE_NIGHT_YES == nightMode;
    }
  }

  private void setFinishTag(Boolean success) {
    // The view's own tag holds the flag. getFinishTag casts the tag to Boolean, so setting any
    // other kind of tag on this view elsewhere would make that cast throw.
    setTag(success);
  }

  private void showErrorImg(int status, AnimatedVectorDrawable mNoContentAnim) {
    // Statuses 1 and 3 get the network-error icon; every other status, including 0 for airplane
    // mode and 4 for the certificate error, gets the empty icon. After endLoading, status 1
    // arrives here as 0 or 3, so in that path only 3 reaches showNetErrorImg.
    switch (status) {
      case NO_NETWORK_CONNECT_STR:
      case MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR: {
        showNetErrorImg(status, mNoContentAnim);
        break;
      }
      default: {
        ModuleSharedComponents.logger.d("UwsNetStatusErrorView", "mStatusImgAnim.playAnimation() NO_CONTENT");
        statusImage.setImageResource(R.drawable.wx_icon_webplus_empty);
        break;
      }
    }
  }

  private void showNetErrorImg(int status, AnimatedVectorDrawable mNoContentAnim) {
    ModuleSharedComponents.logger.d("UwsNetStatusErrorView", "mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
    statusImage.setImageResource(R.drawable.wx_icon_webplus_net_error);
    statusImage.setVisibility(VISIBLE);
  }

  public Boolean getFinishTag() {
    // A view whose tag was never set counts as finished, so it is not loading.
    if (getTag() == null) {
      return false;
    }
    return (Boolean) getTag();
  }

  public boolean isLoading() {
    return !getFinishTag();
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void onDestroy() {
    clickListener = null;
  }

  @Override
  protected final void onDetachedFromWindow() {
    onDestroy();
    super.onDetachedFromWindow();
  }

  @Override
  protected final void onFinishInflate() {
    // This runs only when the view itself is inflated from XML. In that case it also starts out
    // marked as finished, so the first click is accepted.
    super.onFinishInflate();
    // This button's click reaches only the instrumentation hooks in handleEmptyButtonClick, until
    // endLoading shows the WLAN login state and adds the login call.
    settingButton.setOnClickListener(v -> onEmptyButtonClick(v));
    setFinishTag(true);
  }

  /*
   *注意，需要执行父类正常的逻辑 调用super
   */

  @Override
  public void setOnClickListener(final OnClickListener onClickListener) {
    // Example: the first click finds isLoading false, so startLoading sets the tag to false and
    // the caller's listener runs. Further clicks are dropped until endLoading sets the tag back to
    // true. A null listener still installs the wrapper, but the wrapper then does nothing.
    this.clickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        OnClickListener cListener = onClickListener;
        if (cListener != null && !isLoading()) {
          startLoading();
          cListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    };
    super.setOnClickListener(clickListener);
  }

  public void setPaddingTop(int paddingTop) {
    // Both child layouts take the new top padding together with this view's own left, right and
    // bottom padding, so the loading and error states line up.
    emptyLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    errorLoadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(),
        getPaddingBottom());
  }

  public void startLoading() {
    // Returns early while already loading, so repeated calls do not toggle the layouts again.
    if (isLoading()) {
      return;
    }
    setVisibility(View.VISIBLE);
    setFinishTag(false);
    // Stops taking clicks during loading; endLoadingInner makes the view clickable again.
    setClickable(false);
    emptyLayout.setVisibility(View.GONE);
    errorLoadingLayout.setVisibility(View.VISIBLE);
  }
}
