/*
 * Download button for the attribution SDK: a FrameLayout that inflates a progress bar with a text
 * view over it and switches their look among idle, downloading, paused, installing, complete,
 * reserve and reserved states. The constructors wrap the context in a theme, then init reads one
 * background, text colour, text size and often a label per state from styled attributes, filling
 * unset ones from the idle or downloading values. setState applies the chosen set through
 * setDisplayInfo. Public calls such as start, pause and setProgress drive setState, and
 * setPercentage keeps the label in step with the bar's progress. Until init reaches reset, mState
 * is -1.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.gamecenter.attributionsdk.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

import unnamed.CommonHelper;
import unnamed.AppLog;
import unnamed.ThemeContextUtils;
import unnamed.CompositeCallbacks;

/**
 * hn progress button
 */
@Keep
public class HnProgressButton extends FrameLayout {
    /**
     * debug mark
     */
    public static final String TAG = "HnProgressButton";

    /**
     * hnProgressBar
     */
    public HwProgressBar mProgressBar = null;

    /**
     * Label drawn over the bar; it shows either a percentage or the text of the current state.
     */
    private HwTextView mPercentage = null;

    /**
     * Taken from android:background but used as the progress bar's progress drawable in the idle
     * state, not as this view's background, which init clears.
     */
    private Drawable mIdleBackground;

    private CharSequence mIdleText;

    private ColorStateList mIdleColorIds;

    private float mIdleSize;

    /**
     * Read with no fallback, so it can be null; the pause background falls back to it.
     */
    private Drawable mStartBackground;

    private CharSequence mPauseText;

    private Drawable mPauseBackground;

    private ColorStateList mStartColorIds;

    private float mStartSize;

    private ColorStateList mPauseColorIds;

    private float mPauseSize;

    private Drawable mInstallBackground;

    private CharSequence mInstallText;

    private ColorStateList mInstallColorIds;

    private float mInstallSize;

    private Drawable mDoneBackground;

    private CharSequence mDoneText;

    private ColorStateList mDoneColorIds;

    private float mDoneSize;

    private Drawable mReservedBackground;

    private CharSequence mReservedText;

    private ColorStateList mReservedColorIds;

    private float mReservedSize;

    private Drawable mReserveBackground;

    private ColorStateList mReserveColorIds;

    private float mReserveSize;

    private CharSequence mReserveText;

    /**
     * One of the ButtonStatus values once reset has run in init; -1 means init stopped before any
     * state was applied.
     */
    private int mState = -1;

    /**
     * When null, getProgressDisplayText uses its own percent format.
     */
    private IProgressConvert mProgressConvert = null;

    public HnProgressButton(@NonNull Context context) {
        this(context, null);
    }

    public HnProgressButton(@NonNull Context context, AttributeSet attrs) {
        // Delegates with the default style attribute so that a theme can style the button when no
        // explicit defStyleAttr is given.
        this(context, attrs, R.attr.honorAdsHnProgressButtonStyle);
    }

    public HnProgressButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapping must happen inside the super call, because nothing can run before it;
        // that is why wrapContext is static.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        // super.getContext() returns the wrapped context, so the attributes resolve against the
        // wrapped theme, not the caller's.
        init(super.getContext(), attrs, defStyleAttr, R.layout.attributionsdk_progress_button_layout);
    }

    private static Context wrapContext(@NonNull Context context, int defStyleAttr) {
        return ThemeContextUtils.wrapContext(context, defStyleAttr, R.style.Attributionsdk_Theme_HnProgressButton);
    }

    /**
     * Reads a string attribute and returns "" when it is missing, empty or throws, so callers
     * never get null.
     */
    public CharSequence getText(@NonNull TypedArray typedArray, @StyleableRes int index) {
        String getText;
        try {
            getText = typedArray.getString(index);
        } catch (Exception e) {
            getText = null;
            AppLog.w(TAG, CommonHelper.appendExceptionMessage(e,
                new StringBuilder("Resource not found in initialize.")));
        }
        if (TextUtils.isEmpty(getText)) {
            getText = "";
        }
        return getText;
    }

    /**
     * Same as the overload above, but an empty result is replaced by the given string resource,
     * which gives a state a built-in label.
     */
    public CharSequence getText(@NonNull TypedArray typedArray, @StyleableRes int index, int internalText) {
        String getText;
        try {
            getText = typedArray.getString(index);
        } catch (Exception e) {
            getText = null;
            AppLog.w(TAG, CommonHelper.appendExceptionMessage(e,
                new StringBuilder("Resource not found in initialize.")));
        }
        if (TextUtils.isEmpty(getText)) {
            getText = this.getResources().getString(internalText);
        }
        return getText;
    }

    /**
     * Returns defVal when the drawable attribute is unset or its lookup throws; this builds the
     * fallback chains in init.
     */
    private Drawable getAttrsBackground(@NonNull TypedArray typedArray, @StyleableRes int index, Drawable defVal) {
        Drawable currentDrawable;
        try {
            currentDrawable = typedArray.getDrawable(index);
        } catch (Exception e) {
            currentDrawable = null;
            AppLog.w(TAG, CommonHelper.appendExceptionMessage(e,
                new StringBuilder("Resource not found in initialize.")));
        }
        if (null == currentDrawable) {
            currentDrawable = defVal;
        }
        return currentDrawable;
    }

    /**
     * Returns defVal when the colour attribute is unset or fails to load, so every state can
     * inherit a colour from an earlier one.
     */
    private ColorStateList getColorStateList(@NonNull TypedArray typedArray, @StyleableRes int index,
            ColorStateList defVal) {
        ColorStateList colorStateList;
        try {
            colorStateList = typedArray.getColorStateList(index);
        } catch (Exception e) {
            colorStateList = null;
            AppLog.w(TAG, CommonHelper.appendExceptionMessage(e,
                new StringBuilder("Resource not found in initialize.")));
        }
        if (null == colorStateList) {
            colorStateList = defVal;
        }
        return colorStateList;
    }

    private CharSequence getProgressDisplayText(int progress) {
        CharSequence convert;
        if (mProgressConvert == null) {
            // "%2d" pads to at least two characters, so 5 gives " 5%", 42 gives "42%" and 100
            // gives "100%"; Locale.ROOT keeps the digits ASCII.
            convert = String.format(Locale.ROOT, "%2d", progress) + "%";
        } else {
            convert = mProgressConvert.convert(progress);
        }
        return convert;
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, int layoutId) {
        Object systemService = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the service is not a LayoutInflater nothing is inflated, both lookups below return
        // null, and the else branch with its state setup is skipped.
        if (systemService instanceof LayoutInflater) {
            LayoutInflater layoutInflater = (LayoutInflater) systemService;
            layoutInflater.inflate(layoutId, this, true);
        }
        mProgressBar = findViewById(R.id.attributionsdk_progressbutton_progress_bar);
        mPercentage = findViewById(R.id.attributionsdk_progressbutton_percentage_text_view);
        // Both children are required; without them no attributes are read and mState stays -1.
        if (mProgressBar == null || mPercentage == null) {
            AppLog.e(TAG, "init: mProgressBar is " + mProgressBar + " mPercentage is " + mPercentage + " layoutResId: "
                + layoutId);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnProgressButton, defStyleAttr,
                0);
            try {
                // Read straight, with no default, so a missing android:background leaves the idle
                // drawable null and every fallback to it null as well.
                mIdleBackground = typedArray.getDrawable(R.styleable.HnProgressButton_android_background);
                mIdleText = getText(typedArray, R.styleable.HnProgressButton_android_text);
                mIdleColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_android_textColor,
                    ColorStateList.valueOf(Color.BLACK));
                // Default idle size is 14sp turned into pixels; for example on a density where 1sp
                // is 3px this is 42px. Every other state's size falls back to this idle size.
                int idleDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    this.getResources().getDisplayMetrics());
                int dimensionPixelSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_android_textSize,
                    idleDefaultSize);
                mIdleSize = dimensionPixelSize;
                // Limit the maximum width of the text.
                int maxWidth = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_android_maxWidth,
                    0);
                // A value of 0, the default, means no limit is applied.
                if (maxWidth > 0) {
                    mPercentage.setMaxWidth(maxWidth);
                }

                // Whether to disable text auto size.
                boolean isDisableTextAutoSize = typedArray.getBoolean(
                    R.styleable.HnProgressButton_attributionsdk_disable_text_auto_size, false);
                // The attribute value is passed to setUseAndroidAutoSize unchanged.
                mPercentage.setUseAndroidAutoSize(isDisableTextAutoSize);

                mStartBackground = typedArray.getDrawable(R.styleable.HnProgressButton_attributionsdk_start_progress_background);
                mStartColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_start_textColor,
                    mIdleColorIds);
                mStartSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_start_textSize,
                    dimensionPixelSize);
                // Paused falls back to the downloading drawable and colour, not the idle ones, so
                // a paused button keeps the downloading look unless styled.
                mPauseBackground =
                    getAttrsBackground(typedArray, R.styleable.HnProgressButton_attributionsdk_pause_progress_background,
                        mStartBackground);
                mPauseText = getText(typedArray, R.styleable.HnProgressButton_attributionsdk_pause_text);
                mPauseColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_pause_textColor,
                    mStartColorIds);
                mPauseSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_pause_textSize,
                    dimensionPixelSize);

                // Install, done, reserve and reserved all fall back to the idle drawable and
                // colour; their sizes all fall back to the idle size, not the one before them.
                mInstallBackground =
                    getAttrsBackground(typedArray, R.styleable.HnProgressButton_attributionsdk_install_background,
                        mIdleBackground);
                // Installing, reserve and reserved have built-in default labels; done and pause
                // default to an empty string.
                mInstallText = getText(typedArray, R.styleable.HnProgressButton_attributionsdk_install_text,
                    R.string.attributionsdk_base_download_button_installing);
                mInstallColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_install_textColor,
                    mIdleColorIds);
                mInstallSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_install_textSize,
                    dimensionPixelSize);

                mDoneBackground = getAttrsBackground(typedArray, R.styleable.HnProgressButton_attributionsdk_done_background,
                    mIdleBackground);
                mDoneText = getText(typedArray, R.styleable.HnProgressButton_attributionsdk_done_text);
                mDoneColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_done_textColor,
                    mIdleColorIds);
                mDoneSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_done_textSize,
                    dimensionPixelSize);

                mReserveBackground =
                    getAttrsBackground(typedArray, R.styleable.HnProgressButton_attributionsdk_reserve_background,
                        mIdleBackground);
                mReserveText = getText(typedArray, R.styleable.HnProgressButton_attributionsdk_reserve_text,
                    R.string.attributionsdk_base_download_button_reserve);
                mReserveColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_reserve_textColor,
                    mIdleColorIds);
                mReserveSize =
                    typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_reserve_textSize,
                        dimensionPixelSize);

                mReservedBackground =
                    getAttrsBackground(typedArray, R.styleable.HnProgressButton_attributionsdk_reserved_background,
                        mIdleBackground);
                mReservedText = getText(typedArray, R.styleable.HnProgressButton_attributionsdk_reserved_text,
                    R.string.attributionsdk_base_download_button_reserved);
                mReservedColorIds = getColorStateList(typedArray, R.styleable.HnProgressButton_attributionsdk_reserved_textColor,
                    mIdleColorIds);
                mReservedSize = typedArray.getDimensionPixelSize(R.styleable.HnProgressButton_attributionsdk_reserved_textSize,
                    dimensionPixelSize);
            } catch (Resources.NotFoundException notFoundException) {
                AppLog.e(TAG, "Resource not found in initialize.");
            } finally {
                // Runs on success or failure, so the TypedArray is always returned to the pool.
                typedArray.recycle();
            }
            // Calls the superclass directly because this class's own setBackground only logs; the
            // visible look comes from the progress drawable alone.
            super.setBackground(null);

            // Subclass hook; it runs after all state attributes are loaded and before the first
            // state is applied, so overrides may change them.
            initData(context, attrs, defStyleAttr);
            // setup default UI.
            reset();
        }
    }

    /**
     * subclass initialize.
     *
     * @param context the Context the view is running in, through
     * which it can access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the
     * view.
     * @param defStyleAttr An attribute in the current theme that
     * contains a reference to a style resource that supplies
     * default values for the view. Can be 0 to not look
     * for defaults.
     */
    public void initData(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    }

    /**
     * The four background setters log a warning and do nothing, so backgrounds can only come from
     * styled attributes.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        AppLog.w(TAG, "不支持代码 setBackgroundDrawable");
    }

    @Override
    public void setBackground(Drawable background) {
        AppLog.w(TAG, "不支持代码 setBackground");
    }

    @Override
    public void setBackgroundResource(int resId) {
        AppLog.w(TAG, "不支持代码设置 setBackgroundResource");
    }

    @Override
    public void setBackgroundColor(int color) {
        AppLog.w(TAG, "不支持代码设置 setBackgroundColor");
    }

    /**
     * Swaps the bar's progress drawable for the state's drawable; size is in pixels because init
     * stored pixel sizes. A null colour list keeps the previous colour.
     */
    private void setDisplayInfo(Drawable drawable, ColorStateList colorStateList, float size, CharSequence text) {
        mProgressBar.setProgressDrawable(drawable);
        if (colorStateList != null) {
            mPercentage.setTextColor(colorStateList);
        }
        mPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mPercentage.setText(text);
    }

    /**
     * Set percentage.
     *
     * @param progress Current progress
     */
    @SuppressLint("SetTextI18n")
    private void setPercentage(int progress) {
        if (mPercentage == null) {
            AppLog.w(TAG, "setPercentage, mPercentage is null");
            return;
        }
        // 2 is ButtonStatus.PAUSED: while paused the pause label replaces the number, so a
        // progress update during pause never shows a percentage.
        mPercentage.setText(mState == 2 ? mPauseText : getProgressDisplayText(progress));
    }

    /**
     * set button state.
     *
     * @param newState the new ButtonStatus
     */
    private void setState(int newState) {
        AppLog.i(TAG, "setState current state %s, setup state %s", this.mState, newState);
        // Only values from IDLE (0) to RESERVED (7) are accepted; 5 is inside that range but
        // matches no branch below, so it is stored and changes enabled state without changing what
        // is shown.
        if (newState < ButtonStatus.IDLE || newState > ButtonStatus.RESERVED) {
            AppLog.w(TAG, CompositeCallbacks.formatIntSuffix(newState, "setState: invalid state: "));
        } else {
            this.mState = newState;
            if (mProgressBar != null && mPercentage != null) {
                // installing时disable.
                setEnabled(newState != ButtonStatus.INSTALLING);
                mProgressBar.setBackground(null);
                mProgressBar.setEnabled(isEnabled());
                mPercentage.setEnabled(isEnabled());
                if (newState == ButtonStatus.IDLE) {
                    // Only IDLE clears the bar; other states keep the last progress so start can
                    // show it again after a pause.
                    mProgressBar.setProgress(0);
                    setDisplayInfo(mIdleBackground, mIdleColorIds, mIdleSize, mIdleText);
                } else if (newState == ButtonStatus.DOWNLOADING) {
                    // Text is blank here; setProgress, incrementProgressBy and start fill in the
                    // percentage right after.
                    setDisplayInfo(mStartBackground, mStartColorIds, mStartSize, "");
                } else if (newState == ButtonStatus.PAUSED) {
                    setDisplayInfo(mPauseBackground, mPauseColorIds, mPauseSize, mPauseText);
                } else if (newState == ButtonStatus.INSTALLING) {
                    setDisplayInfo(mInstallBackground, mInstallColorIds, mInstallSize, mInstallText);
                } else if (newState == ButtonStatus.COMPLETE) {
                    setDisplayInfo(mDoneBackground, mDoneColorIds, mDoneSize, mDoneText);
                } else if (newState == ButtonStatus.RESERVE) {
                    setDisplayInfo(mReserveBackground, mReserveColorIds, mReserveSize, mReserveText);
                } else if (newState == ButtonStatus.RESERVED) {
                    setDisplayInfo(mReservedBackground, mReservedColorIds, mReservedSize, mReservedText);
                    this.setEnabled(false);
                }
            }
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // 1 is ButtonStatus.DOWNLOADING: while downloading the button reads as a plain View
        // described by the progress text; in every other state it reads as a Button described by
        // its current label.
        int state = getState();
        Class clazz;
        if (state == 1) {
            // Built from the bar's progress, so a custom converter also shapes what accessibility
            // services read.
            setContentDescription(getProgressDisplayText(getProgress()));
            clazz = View.class;
        } else {
            if (mPercentage != null) {
                setContentDescription(mPercentage.getText());
            }
            clazz = Button.class;
        }
        return clazz.getName();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal pass, the bar is measured again at exactly this view's measured size so
        // it fills the whole button whatever the layout asks for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mProgressBar != null) {
            View view = mProgressBar;
            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            view.measure(widthMeasureSpec2, heightMeasureSpec2);
        }
    }

    /**
     * 返回percentage对象
     *
     * @return 返回percentage对象
     */
    public TextView getPercentage() {
        return mPercentage;
    }

    /**
     * set progress
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        if (mProgressBar == null) {
            AppLog.w(TAG, "incrementProgressBy, mProgressBar is null");
        } else {
            // Any progress update forces DOWNLOADING, so calling setProgress(30) while paused
            // leaves the paused state and shows "30%".
            if (mState != ButtonStatus.DOWNLOADING) {
                setState(ButtonStatus.DOWNLOADING);
            }
            mProgressBar.setProgress(progress);
            // Shows the value passed in, which may differ from what the bar stores if the bar
            // limits it.
            setPercentage(progress);
        }
    }

    /**
     * get progress.
     *
     * @return progress
     */
    public int getProgress() {
        // Progress comes only from the bar; the button keeps no copy of its own.
        return mProgressBar.getProgress();
    }

    /**
     * Increment progress.
     *
     * @param diff Incremental progress
     */
    public void incrementProgressBy(int diff) {
        if (mProgressBar == null) {
            AppLog.w(TAG, "incrementProgressBy, mProgressBar is null");
        } else {
            if (mState != ButtonStatus.DOWNLOADING) {
                setState(ButtonStatus.DOWNLOADING);
            }
            // The label is then built from the bar's value read back, so it matches what the bar
            // holds after the increment.
            mProgressBar.incrementProgressBy(diff);
            setPercentage(mProgressBar.getProgress());
        }
    }

    /**
     * get current state
     *
     * @return current state
     */
    public int getState() {
        return mState;
    }

    /**
     * reset status view.
     */
    public void reset() {
        // Returns to IDLE, clearing progress to 0 and showing the idle label.
        setState(ButtonStatus.IDLE);
    }

    /**
     * reset status view
     *
     * @param text display text
     */
    public void reset(CharSequence text) {
        reset();
        // The given text replaces the idle label set by reset; it stays until the next state
        // change.
        mPercentage.setText(text);
    }

    /**
     * waiting, showing the given text in the idle state.
     */
    public void waiting(CharSequence text) {
        // Same result as reset(text): idle look with progress 0 and a caller-chosen label.
        setState(ButtonStatus.IDLE);
        mPercentage.setText(text);
    }

    /**
     * start downloading, showing the current progress.
     */
    public void start() {
        setState(ButtonStatus.DOWNLOADING);
        // Shows the progress the bar still holds, so resuming after pause at 40 shows "40%" at
        // once.
        setPercentage(mProgressBar.getProgress());
    }

    /**
     * when user click pause, button will be paused.
     */
    public void pause() {
        setState(ButtonStatus.PAUSED);
        // Because mState is now PAUSED, setPercentage writes mPauseText, not a number.
        setPercentage(mProgressBar.getProgress());
    }

    /**
     * the package is installing
     */
    public void installing() {
        // Disables the button through setState and shows the install label; progress is left as it
        // was.
        setState(ButtonStatus.INSTALLING);
    }

    /**
     * the install finished.
     */
    public void complete() {
        // Shows the done look with the button enabled again; progress is not cleared.
        setState(ButtonStatus.COMPLETE);
    }

    /**
     * Set the display state of the reservation button.
     */
    public void reserve() {
        // Shows the reserve look; like the other non-idle states it keeps the bar's progress.
        setState(ButtonStatus.RESERVE);
    }

    /**
     * Set the reserved display state; the button is disabled.
     */
    public void reserved() {
        // Shows the reserved look; setState then disables the button itself.
        setState(ButtonStatus.RESERVED);
    }

    /**
     * Set a custom percentage convert.
     */
    public void setProgressConvert(IProgressConvert progressConvert) {
        // Used only for later updates; text already on screen is not refreshed, and null returns
        // to the default format.
        mProgressConvert = progressConvert;
    }

    /**
     * Button states.
     */
    public @interface ButtonStatus {
        /**
         * 0开始下载
         */
        int IDLE = 0;

        /**
         * 下载中
         */
        int DOWNLOADING = 1;

        /**
         * 暂停下载
         */
        int PAUSED = 2;

        /**
         * 安装中
         */
        int INSTALLING = 3;

        /**
         * 安装完成
         */
        int COMPLETE = 4;

        /**
         * 未预约
         */
        int RESERVE = 6;

        /**
         * 已预约
         */
        int RESERVED = 7;
    }
}
