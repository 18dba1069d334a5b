/*
 * Asks the user to confirm stopping the theme service and hands back a result code from its
 * buttons. onCreate inflates the layout, initView wires the toolbar and blur scroll view, and
 * initContent picks the China or general agreement text and makes its agreement names tappable
 * spans. onClick sets 256 for OK or 512 for cancel and finishes.
 */
package com.hihonor.android.thememanager.theme;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.arch.box.language.LocaleUtil;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.PrivacyPolicySpan;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ClickableMovementMethod;
import unnamed.LogUtil2;

@NBSInstrumented
public class StopThemeServiceActivity extends CountActivity {
    /**
     * Result codes passed to setResult by onClick; they differ from RESULT_OK and RESULT_CANCELED
     * (-1 and 0).
     */
    public static final int STOP_SERVICE_RESULT_CANCEL = 512;
    public static final int STOP_SERVICE_RESULT_OK = 256;

    private Toolbar toolbar;
    private TextView privacyText;

    /**
     * Formats the stop-service message with both agreement names and spans each name where it
     * first appears in the result. indexOf gives -1 for an absent name, which is then left plain.
     * Example: a 6-char service name found at index 12 gets a span over [12, 18).
     */
    private SpannableString initCNText() {
        String serviceName = getString(R.string.service_agreement);
        String recommendName = getString(R.string.recommend_agreement);
        String message = getString(R.string.stop_theme_service_message, new Object[]{serviceName, recommendName});
        SpannableString spannableString = new SpannableString(message);
        int indexOf = message.indexOf(serviceName);
        int length = serviceName.length() + indexOf;
        if (indexOf >= 0 && length <= message.length()) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // absorbed into the span.
            spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.User.INSTANCE.getCode(), this), indexOf, length, 33);
        }
        int indexOf2 = message.indexOf(recommendName);
        int length2 = recommendName.length() + indexOf2;
        if (indexOf2 >= 0 && length2 <= message.length()) {
            spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.RecommendUser.INSTANCE.getCode(), this), indexOf2, length2, 33);
        }
        return spannableString;
    }

    private void initContent() {
        String lang = LocaleUtil.getLang(this);
        // For the as and hr languages, the text gets start and end margins of the dp_20 dimension.
        // The change is skipped unless the view has RelativeLayout params.
        if ("as".equals(lang) || "hr".equals(lang)) {
            ViewGroup.LayoutParams layoutParams = this.privacyText.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
                int dimension = (int) getResources().getDimension(com.hihonor.android.support.R.dimen.dp_20);
                relativeParams.setMarginStart(dimension);
                relativeParams.setMarginEnd(dimension);
                this.privacyText.setLayoutParams(relativeParams);
            }
        }
        // isChinaByAsk selects the two-agreement text; otherwise the privacy-only text is used.
        SpannableString initText = GrsHelper.INSTANCE.isChinaByAsk() ? initCNText() : initText();
        this.privacyText.setText(initText);
        // A movement method is what lets a TextView pass taps to its clickable spans; without it
        // the agreement names would not respond.
        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        this.privacyText.setMovementMethod(instance);
    }

    /**
     * Finds the privacy name by the position of %1$s in the raw template, not by searching the
     * formatted text. That offset matches the formatted string as long as nothing before the
     * placeholder is itself a format specifier. Example: template "Read %1$s now" gives index 5,
     * and a 7-char name spans [5, 12).
     */
    private SpannableString initText() {
        String template = getString(R.string.userservice_agreement);
        String privacy = getString(R.string.privacy_agreement);
        String text = getString(R.string.userservice_agreement, new Object[]{privacy});
        SpannableString spannableString = new SpannableString(text);
        int indexOf = template.indexOf("%1$s");
        int length = privacy.length() + indexOf;
        // The name may end exactly at the end of the string and still gets a span.
        if (indexOf >= 0 && length <= spannableString.length()) {
            spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.Privacy.INSTANCE.getCode(), this), indexOf, length, 33);
        }
        return spannableString;
    }

    /**
     * Installs the toolbar as the action bar, sets the title and up navigation only when an action
     * bar exists, and binds the scroll view to the blur top pattern.
     */
    private void initView() {
        this.toolbar = findViewById(R.id.toolbar);
        this.privacyText = (TextView) findViewById(R.id.agreementText);
        setActionBar(this.toolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.stop_theme_service_title);
            setHomeAsUp(getActionBar());
        }
        bindScrollView((HwScrollView) findViewById(R.id.scrollView),
                (HnBlurBasePattern) findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern),
                findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.button_cancel:
                setResult(STOP_SERVICE_RESULT_CANCEL, null);
                break;
            case R.id.button_ok:
                setResult(STOP_SERVICE_RESULT_OK, null);
                break;
            default:
                LogUtil2.info("CountActivity_TAG", "Unknown click");
                break;
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        // setContentView must come before initView's lookups, and initView must come before
        // initContent because it assigns privacyText.
        setContentView(R.layout.stop_theme_service_activity);
        initView();
        initContent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
