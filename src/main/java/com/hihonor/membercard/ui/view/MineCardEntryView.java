/*
 * Hosts the member-card entry area and shows one of three faces: a medal view, a logged-in
 * membership card, or a tap-to-log-in placeholder. The three-argument constructor reads the XML
 * flags, then initView inflates the layout and subscribes the view to login results, and the
 * constructor then registers an ON_RESUME hook. Every refresh path (resume, configuration change,
 * login result and the public refreshUi) ends in refreshUi(boolean, boolean). That method posts
 * its work to the main thread and picks visibility from the SDK enable flag, the medal mode and
 * the cached login state.
 */
package com.hihonor.membercard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.call.McLoginResult;
import com.hihonor.mh.delegate.CompatDelegateKt;
import com.hihonor.mh.delegate.unleak.UnLeakLazyKt;
import com.hihonor.mh.multiscreen.ScreenCompat;

import kotlin.Unit;

import unnamed.CompositeCallbacks;
import unnamed.MainThreadPoster;
import unnamed.McCardLogger;
import unnamed.MiscHelper;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import unnamed.ScreenUtils;
import unnamed.DisplayUtil;
import unnamed.ToastUtil2;

/**
 * 会员卡的入口容器
 */
public class MineCardEntryView extends LinearLayout implements McLoginResult {
    private final String tag = "MineCardEntryView";
    private MembershipCardView cardView;
    private View logoutView;
    private MemberMedalView medalView;
    /**
     * Corner radius of the logged-out view in pixels, taken from the XML attribute or from
     * setLogoutRadiusDp; initView applies it only when CacheSingle.isCard() holds.
     */
    private int logoutRadiusPx;
    /**
     * 是否显示 未登录卡片
     */
    private final boolean showLogout;
    /**
     * Read once in the constructor and passed to the medal view in initView, which tells that view
     * whether to show its level.
     */
    private final boolean showMedalLevel;

    public MineCardEntryView(@NonNull final Context context) {
        this(context, null);
    }

    public MineCardEntryView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The styled attributes must be read before initView, because initView uses showMedalLevel and
     * logoutRadiusPx.
     */
    public MineCardEntryView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineCardEntryView);
        showLogout = ta.getBoolean(R.styleable.MineCardEntryView_showLogout, true);
        showMedalLevel = ta.getBoolean(R.styleable.MineCardEntryView_showMedalLevel, false);
        // getDimensionPixelSize returns pixels, and the default is 8dp converted with dp2px.
        logoutRadiusPx = ta.getDimensionPixelSize(R.styleable.MineCardEntryView_logoutRadiusDp, ScreenUtils.dp2px(8));
        ta.recycle();
        initView();
        // The lambda runs on each ON_RESUME of the view's lifecycle; refreshOnResume returns Unit
        // because the callback is a Kotlin function type.
        UnLeakLazyKt.viewLifecycle(this).register(Lifecycle.Event.ON_RESUME, () -> refreshOnResume());
    }

    /**
     * Reports no login-state change and asks for a data update only when the memory cache has
     * expired; for example, an expired cache gives refreshUi(false, true).
     */
    private Unit refreshOnResume() {
        McCardLogger.d(tag, "onResume...");
        refreshUi(false, CacheSingle.getCache().isMemCacheExpire());
        return Unit.INSTANCE;
    }

    private void initView() {
        // Inflated with attachToRoot false and then added with addView, so the root becomes a
        // child of this view; the inflater comes from the activity behind the context.
        View rootView = LayoutInflater.from(CompatDelegateKt.asActivity(getContext())).inflate(R.layout.mc_layout_mine_card, this, false);
        cardView = rootView.findViewById(R.id.member_card_view);
        logoutView = rootView.findViewById(R.id.card_loginout);

        final TextView textIntro = rootView.findViewById(R.id.tv_login_intro);
        final TextView textLoginSeeMore = rootView.findViewById(R.id.tv_login_right_desc);
        DisplayUtil.fitFallbackLine(textIntro);
        DisplayUtil.fitFallbackLine(textLoginSeeMore);

        // Only the exact country code "CN" gets the benefit-list text; any other value, null
        // included, gets the simple description.
        boolean isCn = "CN".equals(McSingle.config().getCountry());
        if (isCn) {
            textLoginSeeMore.setText(R.string.login_benefit_list);
        } else {
            textLoginSeeMore.setText(R.string.mc_right_desc_simple);
        }

        medalView = rootView.findViewById(R.id.mb_medal);
        medalView.setShowMedalLevel(showMedalLevel);

        // The rounded clip and the login click handler are set only in card mode; outside it, the
        // logged-out view gets no click listener here.
        if (CacheSingle.isCard()) {
            ScreenUtils.clipRoundRectView(logoutView, logoutRadiusPx);
            setToLoginListener(logoutView);
        }
        addView(rootView);
        // The first draw happens before the view registers for login results, so the initial state
        // comes from the cache alone.
        refreshUi(false, false);
        McSingle.LoginResult.register(this);
    }

    /**
     * Repeated taps are filtered by NoDoubleClickListener; with no network a toast is shown
     * instead of starting login, and a later login result arrives through onLoginResult.
     */
    private void setToLoginListener(View logoutView) {
        logoutView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                McCardLogger.d(tag, "card clicked");
                if (!ScreenUtils.isNetworkAvailable(getContext())) {
                    ToastUtil2.show(R.string.network_error);
                } else {
                    McSingle.login();
                }
            }
        });
    }

    /**
     * With useEdge true, the screen-grid margin is set on left and right, plus a top gutter only
     * when CacheSingle.isMyHonor() also holds; with useEdge false those margins become zero, and
     * the bottom margin is always reset to 0. Nothing happens if the layout params carry no
     * margins.
     */
    public void setUnLoginEdge(boolean useEdge) {
        if (!(logoutView.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) logoutView.getLayoutParams();
        int margin = useEdge ? ScreenCompat.getMargin(getContext()) : 0;
        int top = (CacheSingle.isMyHonor() && useEdge) ? ScreenCompat.getGutter(getContext()) : 0;
        lp.setMargins(margin, top, margin, 0);
        logoutView.setLayoutParams(lp);
    }

    /**
     * Visible only when the grid size is 4, 8 or 12 and the matching cached flag is on; for
     * example, grid 8 with isMediumShowLogin false hides the view, and any other grid size also
     * hides it.
     */
    private void showCardLogoutByGridSize() {
        int gridSize = ScreenCompat.getGridSize(getContext());
        if ((gridSize == 4 && CacheSingle.isSmallShowLogin())
                || (gridSize == 8 && CacheSingle.isMediumShowLogin())
                || (gridSize == 12 && CacheSingle.isLargeShowLogin())) {
            logoutView.setVisibility(VISIBLE);
        } else {
            logoutView.setVisibility(GONE);
        }
    }

    @Override
    protected final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        McCardLogger.d(tag, "onConfigurationChanged...");
        refreshUi(false, false);
    }

    /**
     * One flag drives both arguments, so refreshUi(true) marks a login-state change and also asks
     * for updated data.
     */
    public void refreshUi(boolean expired) {
        refreshUi(expired, expired);
    }

    /**
     * The work is posted to the main thread, so callers on other threads can use this; the log
     * records only updateTime. The branch order matters: medal mode wins over login state, so a
     * logged-in user in medal mode sees only the medal view.
     */
    public void refreshUi(final boolean isLoginStateChange, final boolean updateTime) {
        McCardLogger.d(tag, MiscHelper.appendBoolean("refreshUi:", updateTime));
        MainThreadPoster.getInstance().postToMainThread(() -> {
            // With the SDK disabled, the whole entry is hidden and no child view state is touched.
            if (!McSingle.isEnableSdk()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            final boolean isCnSupport = CacheSingle.getCache().isLogin();
            // In medal mode the card view's visibility is left as it was; only the logout view is
            // hidden.
            if (CacheSingle.isMedal()) {
                logoutView.setVisibility(GONE);
                if (medalView != null) {
                    medalView.refreshView(updateTime);
                }
            } else if (isCnSupport) {
                logoutView.setVisibility(GONE);
                cardView.setVisibility(VISIBLE);
                cardView.refreshView(isLoginStateChange, updateTime);
            } else {
                cardView.setVisibility(GONE);
                // With showLogout false, the logged-out placeholder stays hidden at every grid
                // size.
                if (showLogout) {
                    showCardLogoutByGridSize();
                } else {
                    logoutView.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onLoginResult(final int result) {
        // Any result code triggers a full refresh with both flags true.
        McCardLogger.d(tag, CompositeCallbacks.formatIntSuffix(result, "onLoginResult:"));
        refreshUi(true, true);
    }

    /**
     * Unlike setUnLoginEdge, this sets all four margins and calls requestLayout on the existing
     * params instead of setting them again.
     */
    public void setLogoutMargins(int left, int top, int right, int bottom) {
        if (logoutView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) logoutView.getLayoutParams();
            marginLayoutParams.setMargins(left, top, right, bottom);
            logoutView.requestLayout();
        }
    }

    /**
     * Negative values are ignored; otherwise the dp value is converted, stored, and applied at
     * once whether or not card mode is on.
     */
    public void setLogoutRadiusDp(int logoutRadiusDp) {
        if (logoutRadiusDp < 0) {
            return;
        }
        this.logoutRadiusPx = ScreenUtils.dp2px(logoutRadiusDp);
        ScreenUtils.clipRoundRectView(logoutView, this.logoutRadiusPx);
    }
}
