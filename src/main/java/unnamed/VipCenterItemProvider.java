/*
 * Renders the VIP center row of a list. convert sets the header title to a count of 5 or 6,
 * matching the layouts shown. It hooks the icon to open the VIP rights page in WebAC, binds six
 * layouts, pads the content row, and shows or hides the sixth layout by the VIP no-ad flag. It
 * then sizes all six to one shared width through initLayoutView. The layout fields are rebound on
 * each convert and read afterward by initLayoutView.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.vip.data.VipCenterData;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubheader.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VipCenterItemProvider extends BaseItemProvider<VipCenterData, BaseViewHolder> {
    private LinearLayout mFirstLayout;
    private LinearLayout mFifthLayout;
    private LinearLayout mFourthLayout;
    private LinearLayout mSecondLayout;
    private LinearLayout mSixthLayout;
    private LinearLayout mThirdLayout;

    /**
     * On pads the width is the window width less the padding, divided by the number of visible
     * layouts; on phones it is the window width divided by ratio. Pad example: density 2,
     * landscape, 2560px wide, sixth layout visible gives (2560 - 384) / 6 = 362.
     */
    private void initLayoutView(double ratio) {
        Activity tempActivity = ScreenUtils.getActivityByContext(mContext);
        int width = ScreenUtils.getWindowWidth(tempActivity);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Side padding (84dp on landscape pads, else 12dp) plus a further 12dp, doubled for both
        // sides; each product is cast to int before adding. At density 2 in landscape: (168 + 24)
        // * 2 = 384.
        int padding = ((int) (DeviceBox.isPad() && ScreenUtils.isLandMode() ? density * 84.0f : density * 12.0f) + (int) (density * 12.0f)) * 2;
        // The divisor is 6 only when the sixth layout exists and is VISIBLE, so its visibility
        // must be set before this runs.
        int switchWidth = DeviceBox.isPad() ? (width - padding) / (this.mSixthLayout != null && this.mSixthLayout.getVisibility() == View.VISIBLE ? 6 : 5) : (int) (width / ratio);
        setLinearLayoutWidth(this.mFirstLayout, switchWidth);
        setLinearLayoutWidth(this.mSecondLayout, switchWidth);
        setLinearLayoutWidth(this.mThirdLayout, switchWidth);
        setLinearLayoutWidth(this.mFourthLayout, switchWidth);
        setLinearLayoutWidth(this.mFifthLayout, switchWidth);
        setLinearLayoutWidth(this.mSixthLayout, switchWidth);
    }

    
    /**
     * Opens WebAC on the URL that AmsManager resolves for the VIP rights agreement code, with mode
     * 1. A missing activity is logged rather than thrown, and the click instrumentation's enter
     * and exit calls bracket the whole handler.
     */
    private void openVipRightsLink(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent();
        intent.setClass(mContext, WebAC.class);
        intent.putExtra("web_intent_url", AmsManager.INSTANCE.onUrl(Const.AGREE.VIPRightsDescription.INSTANCE.getCode()));
        intent.putExtra("web_intent_mode", 1);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            LogUtil.error("ho5", "PrivacyPolicySpan startActivity WebView exception");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The layout must be non-null and must already have layout params, or this throws.
     */
    private void setLinearLayoutWidth(LinearLayout linearLayout, int width) {
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = width;
        linearLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return 2131559758;
    }

    @SuppressLint({"StringFormatInvalid"})
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, VipCenterData vipData, int i) {
        ThemeHelper.clickEnable(baseViewHolder.itemView.getRootView());
        HwTextView hwTextView = (HwTextView) baseViewHolder.itemView.findViewById(R.id.hwsubheader_title_left);
        // The count 5 is the default; the no-ad VIP branch below rewrites the title with 6.
        hwTextView.setText(String.format(mContext.getResources().getString(2132019790), 5));
        HwImageView hwImageView = (HwImageView) baseViewHolder.itemView.findViewById(2131363546);
        hwImageView.setVisibility(View.VISIBLE);
        hwImageView.setOnClickListener(this::openVipRightsLink);
        this.mFirstLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363936);
        this.mSecondLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363934);
        this.mThirdLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363935);
        this.mFourthLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363937);
        this.mFifthLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363932);
        this.mSixthLayout = (LinearLayout) baseViewHolder.itemView.findViewById(2131363938);
        boolean isLandMode = ScreenUtils.isLandMode();
        boolean isVipNoAd = AgreeRepo.isVipNoAd();
        boolean isPad = DeviceBox.isPad();
        // Casts the item root to LinearLayout and pads its second child horizontally, keeping its
        // top and bottom padding. At density 3 a phone gets 12dp = 36px per side.
        View childAt = ((LinearLayout) baseViewHolder.itemView).getChildAt(1);
        if (childAt != null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            int sidePadding = (int) ((isPad && isLandMode ? 84.0f : 12.0f) * density);
            childAt.setPadding(sidePadding, childAt.getPaddingTop(), sidePadding, childAt.getPaddingBottom());
        }
        // On phones the ratio sets the width: a 1080px window gives 1080 / 5.5 = 196px each with
        // six layouts shown, and 1080 / 6.0 = 180px with five.
        if (isVipNoAd) {
            hwTextView.setText(String.format(mContext.getResources().getString(2132019790), 6));
            // Visibility is set before initLayoutView because that method reads it to choose
            // between 6 and 5 columns on pads.
            this.mSixthLayout.setVisibility(View.VISIBLE);
            initLayoutView((isPad && isLandMode) ? 8.0d : 5.5d);
        } else {
            this.mSixthLayout.setVisibility(View.GONE);
            initLayoutView(isPad ? isLandMode ? 8.2d : 5.6d : 6.0d);
        }
        // The icon's content description is set again on every bind.
        hwImageView.setContentDescription(mContext.getString(2132019746));
    }
}
