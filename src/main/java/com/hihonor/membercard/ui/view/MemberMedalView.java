/*
 * Shows the member's level badge, a background drawable plus level text, and opens the growth page
 * when tapped. Card data comes either from the cache or, when forced or when nothing is cached,
 * through MemberModel.queryCardInfo, which calls back onCardResult; both paths reach updateMedal,
 * which hides the view for missing or failed data and otherwise draws the level badge or the
 * not-logged-in badge. Taps pass through NoDoubleClickListener to onMedalClick, which picks one of
 * four outcomes and reports it with the stored gradeLevel to the trace callback when one is
 * configured. showMedalLevel decides whether the not-logged-in state hides the view or shows a
 * generic badge.
 */
package com.hihonor.membercard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.callback.McTraceCall;
import com.hihonor.membercard.datasource.response.McResponse.CardInfo;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.call.McCardResult;
import com.hihonor.membercard.viewmodel.MemberModel;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.AppUtils;
import unnamed.McCardLogger;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import unnamed.ScreenUtils;
import unnamed.DisplayUtil;
import unnamed.ToastUtil2;

/**
 * 徽章
 */
public class MemberMedalView extends FrameLayout implements McCardResult {

    private HwTextView levelText;
    private View bgView;
    /**
     * When true, the not-logged-in state hides the whole view instead of showing the generic
     * badge.
     */
    private boolean showMedalLevel;
    /**
     * -10 marks that no level is shown; it is reset in the not-logged-in state and reported with
     * every click.
     */
    private int gradeLevel = -10;

    public MemberMedalView(@NonNull Context context) {
        this(context, null);
    }

    public MemberMedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberMedalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    private void initView(final Context context) {
        // Attaches the layout straight to this frame, so the looked-up children are already in the
        // hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.mc_layout_medal, this, true);

        bgView = view.findViewById(R.id.v_bg);
        levelText = view.findViewById(R.id.tv_medal);

        HwImageView iconView = view.findViewById(R.id.iv_medal);

        setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onMedalClick(context);
            }
        });
        DisplayUtil.fitFallbackLine(levelText);
        Configuration configuration = context.getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        Resources resources = context.getResources();
        // Above 1.2 the caption size is divided by the scale so that system scaling cancels out: a
        // 12dp caption at scale 1.5 becomes 8sp, which renders as 12dp again.
        if (fontScale > 1.2F) {
            float sp = DisplayUtil.px2dip(context, resources.getDimensionPixelOffset(R.dimen.magic_primary_caption_1));
            sp = sp / fontScale;
            levelText.setTextSize(sp);
            McCardLogger.d("font scale: " + fontScale + ",sp: " + sp);
        }

    }

    private void onMedalClick(final Context context) {

        McCardLogger.d("MemberMedalView", "medal clicked");
        // 0：无网络，1：拉起登录，2：跳转成长页，3：智能跳转成长页
        int clickType = 0;
        if (!ScreenUtils.isNetworkAvailable(context)) {
            ToastUtil2.show(R.string.network_error);
        } else if (!CacheSingle.getCache().isLogin()) {
            // Login is only started here; the badge changes later through refreshView or a card
            // result.
            McSingle.login();
            clickType = 1;

            McCardLogger.d("MemberMedalView", "pull login!");
        } else if (!AppUtils.isSuitMyHonorVersion(context)) {
            clickType = 2;
            JumpSingle.INSTANCE.jumpGrowthPage(context);
        } else {
            clickType = 3;
            JumpSingle.INSTANCE.smartJumpGrowthPage(context,
                CacheSingle.getCache().getGradeLevelUrl());
        }
        // No trace is sent if the config has no trace callback; gradeLevel is -10 unless a level
        // was parsed.
        McTraceCall traceCall = McSingle.config().getTraceCall();
        if (traceCall != null) {
            traceCall.onMedalClick(clickType, gradeLevel);
        }
    }

    private void setMedalNotLogin() {

        // Hidden here means no badge and no reset of gradeLevel, so a later click would still
        // report the last shown level.
        if (showMedalLevel) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Clears the level so clicks on the generic badge report -10.
            gradeLevel = -10;
            bgView.setBackground(getDrawable(R.drawable.mc_ic_unlogin));
            levelText.setText(R.string.member_level);
            levelText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_medal_text));

            McCardLogger.sInfo("MemberMedalView", "medal level: normal");
        }
    }

    /**
     * 设置徽章样式，包括backgroud 以及 徽标text
     */
    private void setMedalStyle(@DrawableRes int drawableResId, @StringRes int resId) {
        bgView.setBackground(getDrawable(drawableResId));
        levelText.setText(resId);
    }

    private void showMedal(CardInfo data) {
        // Made visible first, so even the not-logged-in fallback below shows the view unless
        // showMedalLevel hides it again.
        setVisibility(VISIBLE);
        McCardLogger.i("cardMedal visible");

        boolean login = CacheSingle.getCache().isLogin();
        if (!login) {
            setMedalNotLogin();
            return;
        }
        try {
            // A grade level that is null or not a number throws, as does a missing grade config,
            // and the catch below falls back to the not-logged-in badge.
            int medalType = Integer.parseInt(data.getGradeLevel());
            gradeLevel = medalType;
            levelText.setText(data.getGradeConfigVO().getName());
            // The font color from the grade config stays after the switch, which sets the text
            // again from a fixed string.
            ScreenUtils.setCardTextColor(levelText, data.getGradeConfigVO().getFontColor());

            // The level picks the style, e.g. "2" gives platinum; any number outside 0 to 3 gives
            // the normal badge.
            switch (medalType) {
                case 0:
                    setMedalStyle(R.drawable.mc_ic_silver, R.string.member_silver);
                    break;
                case 1:
                    setMedalStyle(R.drawable.mc_ic_gold, R.string.member_gold);
                    break;
                case 2:
                    setMedalStyle(R.drawable.mc_ic_platinum, R.string.member_platinum);
                    break;
                case 3:
                    setMedalStyle(R.drawable.mc_ic_diamond, R.string.member_diamond);
                    break;
                default:
                    setMedalStyle(R.drawable.mc_ic_normal, R.string.member_normal);
                    break;
            }
            McCardLogger.sInfo("MemberMedalView", "medal level: " + medalType);
        } catch (Exception e) {
            McCardLogger.e(e);
            setMedalNotLogin();
        }
    }

    private void updateMedal(CardInfo data) {
        // Missing or failed data hides the badge entirely, unlike the not-logged-in state.
        if (data == null || !data.isSuccess()) {
            setVisibility(GONE);
            McCardLogger.sInfo("MemberMedalView", "medal gone");
            return;
        }
        if (CacheSingle.getCache().isLogin()) {
            showMedal(data);
        } else {
            setMedalNotLogin();
        }
    }

    @Override
    public void onCardResult(@Nullable CardInfo data) {
        // Failed results are ignored here, so the badge keeps whatever it showed before.
        if (data == null || !data.isSuccess()) {
            return;
        }
        updateMedal(data);
    }

    /**
     * 刷新
     *
     * @param forceNetwork t：强制走网络更新数据
     */
    public void refreshView(boolean forceNetwork) {
        if (!CacheSingle.getCache().isLogin()) {
            setMedalNotLogin();
            return;
        }
        // Network results arrive later through onCardResult; the cached path draws at once.
        if (forceNetwork || CacheSingle.getCache().getCardInfo() == null) {
            McCardLogger.d("MemberMedalView", "refresh medal from network");
            MemberModel.queryCardInfo(this);
        } else {
            McCardLogger.d("MemberMedalView", "refresh medal from cache");
            updateMedal(CacheSingle.getCache().getCardInfo());
        }
    }

    /**
     * Takes effect on the next not-logged-in render only; a badge already drawn is not changed.
     */
    void setShowMedalLevel(boolean showMedalLevel) {
        this.showMedalLevel = showMedalLevel;
    }
}
