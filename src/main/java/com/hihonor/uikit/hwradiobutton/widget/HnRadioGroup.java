/*
 * A RadioGroup subclass that, when an attribute enables it, draws a sliding background under the
 * checked button, optionally with a shadow, a blur backdrop and label colour cross-fades, and that
 * can size its TextView children to fit the width. The group registers itself as the base class's
 * change listener. onCheckedChanged forwards each change to the client's listener, then either
 * jumps the indicator (first check) or animates it through animateDrawableToPosition and
 * animateBackgroundBetweenChildren, whose frame callbacks write mButtonBackgroundLeft/Right
 * through setDrawablePosition for onDraw to paint. In auto-fit mode onMeasure sets isTextOverflow,
 * the child widths and a shared text size, and onLayout reads that flag to place the children in a
 * row. onLayout then refreshes the indicator, its vertical insets, the id-to-index map used by the
 * bound view pager and the pill corner radius, while setImmersiveEffect hides the background and
 * hands the outline to a day or night blur switch.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AnimatorDispatcher;
import unnamed.AnimatorUpdateDispatcher2;

/**
 * <p>This class used to create a multiple-exclusion scope for a set of radiobutton.</p>
 * If you use group => false
 * <pre>
 * &lt;com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup
 *     android:id="@+id/radiogroup"
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     android:layout_marginTop="10dp"
 *     android:orientation="horizontal"&gt;
 *
 *     &lt;com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
 *        android:id="@+id/hwradiobutton1"
 *        android:layout_width="wrap_content"
 *        android:layout_height="wrap_content"
 *        android:text="@string/radio_text_1" /&gt;
 *
 *     &lt;com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
 *        android:id="@+id/hwradiobutton2"
 *        android:layout_width="wrap_content"
 *        android:layout_height="wrap_content"
 *        android:text="@string/radio_text_2" /&gt;
 * &lt;/com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup&gt;
 * </pre>
 * If you use group => true<br>
 * hnRadioGroupNeedAnimation: set whether you want to switch animation<br>
 * hnRadioGroupAnimatorDuration: set the duration time of animation<br>
 * hnRadioButtonBg: set background of the checked button<br>
 * <pre>
 * &lt;com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup
 *    android:layout_width="wrap_content"
 *    android:layout_height="wrap_content"
 *    android:background="@drawable/hnradiobutton_group_bg"
 *    android:id="@+id/radiogroup"
 *    android:minHeight="48dp"
 *    app:hnRadioGroupNeedAnimation="true"
 *    app:hnRadioGroupAnimatorDuration="@integer/test_duration_time"
 *    app:hnRadioButtonBg="@drawable/hnradiobutton_white_copy_bg"
 *    android:orientation="horizontal"&gt;
 *
 *    &lt;com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
 *       android:id="@+id/hwradiobutton1"
 *       android:layout_width="wrap_content"
 *       android:layout_height="wrap_content"
 *       style="@style/radiobuttonstyle"
 *       android:text="@string/animator_radio1" /&gt;
 *
 *    &lt;com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
 *       android:id="@+id/hwradiobutton2"
 *       android:layout_width="wrap_content"
 *       android:layout_height="wrap_content"
 *       style="@style/radiobuttonstyle"
 *       android:text="@string/animator_radio2" /&gt;
 *
 *    &lt;com.hihonor.uikit.hwradiobutton.widget.HwRadioButton
 *       android:id="@+id/hwradiobutton3"
 *       android:layout_width="wrap_content"
 *       android:layout_height="wrap_content"
 *       style="@style/radiobuttonstyle"
 *       android:text="@string/animator_radio3" /&gt;
 * &lt;/com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup&gt;
 * </pre>
 */
public class HnRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "HnRadioGroup";

    /**
     * Default device type passed to HwWidgetInstantiator.getCurrentType when instantiate resolves
     * a device-specific class.
     */
    private static final int DEFAULT_DEVICE_TYPE = 15;

    /**
     * Indicator move duration in milliseconds, used when the hnRadioGroupAnimatorDuration
     * attribute is absent.
     */
    private static final int DEFAULT_ANIMATOR_DURATION = 400;

    private static final int DEFAULT_WIDGET_TYPE = 183;

    /**
     * Sentinel for both "no checked id" and "no indicator position"; it equals -1, which
     * RadioGroup reports as the checked id after the check is cleared.
     */
    protected static final int INIT_DATA = -1;

    /**
     * Created only when animation is enabled, so with animation off onDraw and onSizeChanged never
     * touch a shadow.
     */
    protected HnShadow mHnShadow;

    /**
     * Id the indicator is tied to; it stays INIT_DATA until the first check, which is why
     * onCheckedChanged places the first selection without animation.
     */
    protected int mCurrentCheckedId = INIT_DATA;

    /**
     * Left edge of the indicator in this group's coordinates; INIT_DATA, or a right edge not
     * greater than it, makes onDraw skip drawing, and animateBackgroundBetweenChildren starts
     * nothing while it is INIT_DATA.
     */
    protected int mButtonBackgroundLeft = INIT_DATA;

    protected int mButtonBackgroundRight = INIT_DATA;

    /**
     * Vertical insets of the indicator: top and bottom padding plus the checked child's top and
     * bottom margins, recomputed on each layout.
     */
    protected int mTopSpace;

    protected int mBottomSpace;

    /**
     * Indicator drawable; its bounds are reset on every draw and its corners are rounded on every
     * layout.
     */
    protected Drawable mButtonBackground;

    /**
     * Read once from attributes; when false no indicator drawable, shadow, interpolators or
     * duration are set up, and animateDrawableToPosition and updateDrawablePosition return at
     * once.
     */
    protected boolean mIsNeedAnimation;

    /**
     * Read from attributes only when animation is enabled, so otherwise it stays 0 until
     * setAnimatorDuration is called.
     */
    protected int mAnimatorDuration;

    /**
     * Client listener, kept apart from the base class's listener slot, which always holds this
     * group.
     */
    protected OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Set that runs the indicator move and, with blur on, the two label colour fades; it is
     * cancelled before any new move or jump.
     */
    protected AnimatorSet mAnimatorSet;

    protected ValueAnimator mAnimator;

    /**
     * The enter curve drives the fade of the previously checked label; the exit curve drives the
     * indicator move and the fade of the newly checked label; both stay null when animation is
     * off.
     */
    private Interpolator enterInterpolator;

    private Interpolator exitInterpolator;

    /**
     * True until the first layout builds mChildMap; nothing in this class sets it back, so
     * children added later never enter the map.
     */
    private boolean needInitChildMap = true;

    /**
     * boolean to check whether immersiveEffect is applied.
     */
    protected boolean mIsBlurEffect = false;

    /**
     * Blur switch for day mode, created lazily by setImmersiveEffect.
     */
    private HnBlurSwitch blurSwitch;

    /**
     * Blur switch for night mode, created lazily the same way.
     */
    private HnBlurSwitch darkBlurSwitch;

    /**
     * Last non-zero background alpha, restored when the immersive effect is turned off.
     */
    private int savedBackgroundAlpha = 0;

    /**
     * Optional pager whose current page follows the checked button.
     */
    private HwViewPager viewPager;

    /**
     * childViews in group, key is vid, value is index.
     */
    protected final HashMap<Integer, Integer> mChildMap = new HashMap<>();

    /**
     * Passed to the device blur check and to each blur switch when it is created; switches already
     * built keep the value they got.
     */
    private boolean isVoidTheme;

    /**
     * Auto-fit mode from the hnAutoFitMode attribute; 0 keeps the base RadioGroup measuring and
     * layout.
     */
    private int autoFitMode = 0;

    /**
     * Written by onMeasure and read by onLayout, so it reflects only the most recent measure pass.
     */
    private boolean isTextOverflow = false;

    public HnRadioGroup(Context context) {
        this(context, null);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Wraps the caller's context with this widget's theme so the styled attributes and resources
     * read later resolve against it.
     */
    private static Context wrapWithTheme(Context context,int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnRadioGroup);
    }

    /**
     * With a null animator only a warning is logged; otherwise the animated value is cast to int,
     * so the animator must produce Integer colours such as those from ValueAnimator.ofArgb.
     */
    private static void updateCurrentTextColor(TextView currentTextView, ValueAnimator currentAnimator) {
        if (currentAnimator == null) {
            HnLogger.warning(TAG, "Object currentAnimator in getAnimatedValue should not be null.");
            return;
        }
        currentTextView.setTextColor((int) currentAnimator.getAnimatedValue());
    }

    /**
     * HnRadioGroup constructor.
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr Integer
     */
    public HnRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The themed context goes to the superclass, so getContext() on the next line already
        // returns the wrapped context.
        super(wrapWithTheme(context, defStyleAttr), attrs);
        initAttributes(getContext(), attrs, defStyleAttr);
    }

    /**
     * Sets the blur outline to this group's current bounds in its parent's coordinates with the
     * button corner radius, clips only, turns blur on or off by mIsBlurEffect, and gives contrast
     * enhancement to every mapped child except the checked one.
     */
    private void applyBlurSwitch(HnBlurSwitch switchBlur) {
        switchBlur.setBlurOutLine(getLeft(), getTop(), getRight(), getBottom(),
            getContext().getResources().getDimension(R.dimen.hwradiobutton_corner_radius));
        switchBlur.setBlurOnlyClip(true);
        switchBlur.setViewBlurEnable(mIsBlurEffect);
        for (Integer key : mChildMap.keySet()) {
            View child = findViewById(key);
            // A mapped id can lack a view if the child was removed after the map was built, hence
            // the null check.
            if (child != null && key != mCurrentCheckedId) {
                switchBlur.setColorContrastEnhance(child, mIsBlurEffect);
            }
        }
    }

    /**
     * The argument is used as a view id and mapped to its position among TextView children;
     * without a pager, or for an unmapped id, nothing changes.
     */
    private void setViewPagerItem(int currentIndex) {
        if (viewPager == null) {
            return;
        }
        Integer indexTmp = mChildMap.get(currentIndex);
        if (indexTmp == null) {
            return;
        }
        // Example: children TextView A, a plain View and TextView B map A to 0 and B to 1, so
        // checking B shows page 1 although B is child 2.
        viewPager.setCurrentItem(indexTmp);
    }

    /**
     * Reads the styled attributes and sets up the animated indicator only when
     * hnRadioGroupNeedAnimation is true.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base class's listener slot is filled with this group; the overridden
        // setOnCheckedChangeListener stores client listeners in a separate field, so they never
        // replace it.
        super.setOnCheckedChangeListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnRadioGroup, defStyleAttr,
            R.style.Widget_Magic_HnRadioGroup);
        mIsNeedAnimation = typedArray.getBoolean(R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation,
                false);
        // Read autoFitMode attribute
        autoFitMode = typedArray.getInt(R.styleable.HnRadioGroup_hnAutoFitMode, 0);
        // Animated mode forces horizontal orientation, since the indicator only moves along x.
        if (mIsNeedAnimation) {
            mButtonBackground = typedArray.getDrawable(R.styleable.HnRadioGroup_hnRadioButtonBg);
            mAnimatorDuration =
                    typedArray.getInt(R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration,
                            DEFAULT_ANIMATOR_DURATION);
            // Recycled in both branches, each time after the last attribute read; the array must
            // not be read afterwards.
            typedArray.recycle();
            setOrientation(HORIZONTAL);
            // Falls back to the library's default indicator drawable when no hnRadioButtonBg is
            // given.
            if (mButtonBackground == null) {
                mButtonBackground =
                        getResources().getDrawable(R.drawable.hnradiobutton_animation_bg);
            }
            mHnShadow = new HnShadow(this, attrs, defStyleAttr, 0);
            // A shadow drawn outside the outline would be clipped, so outline clipping is turned
            // off whenever the shadow shows.
            if (mHnShadow.isShowShadow()) {
                setClipToOutline(false);
            }
            enterInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.hnradiogroup_cubic_bezier_interpolator_type_20_80);
            exitInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.hnradiogroup_cubic_bezier_interpolator_type_0_100);
        } else {
            typedArray.recycle();
        }
    }

    /**
     * Builds and starts the move from the stored indicator bounds to the target child's bounds;
     * current and target are child indexes from getChildIndexById, so INIT_DATA or an out-of-range
     * index only logs a warning.
     */
    private void animateBackgroundBetweenChildren(int current, int target, int duration) {
        if (0 > target || target >= getChildCount() || 0 > current || current >= getChildCount()) {
            HnLogger.warning(TAG, "target or current is IndexOutOfBoundsException: target is " + target + ", current is "
                + current + ", size is " + getChildCount());
            return;
        }
        // Only TextView children are accepted at either end; their text colours are animated when
        // blur is on.
        if (!(getChildAt(target) instanceof TextView) || !(getChildAt(current) instanceof TextView)) {
            HnLogger.warning(TAG, "radioButton is null or is not TextView");
            return;
        }
        final TextView currentChild = (TextView) getChildAt(current);
        final TextView targetChild = (TextView) getChildAt(target);
        final int targetLeft = targetChild.getLeft();
        final int targetRight = targetChild.getRight();
        // The start bounds are copied into finals because the frame callback runs later, while the
        // fields keep changing.
        final int prevLeft = mButtonBackgroundLeft;
        final int prevRight = mButtonBackgroundRight;
        ValueAnimator[] animatorArray = {};
        // Nothing is started when no position is stored yet, or when the target already has
        // exactly these bounds.
        if (prevLeft != INIT_DATA) {
            if (prevLeft != targetLeft || prevRight != targetRight) {
                mAnimator = new ValueAnimator();
                // change the background
                mAnimator.setInterpolator(exitInterpolator);
                mAnimator.setDuration(duration);
                mAnimator.setFloatValues(0, 1);
                // Each frame interpolates both edges by the animation fraction; see
                // animateIndicatorToPosition.
                mAnimator.addUpdateListener(animation -> animateIndicatorToPosition(prevLeft,
                        targetLeft, prevRight, targetRight, animation));
                // keep the final bounds of the target once the move ends
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // At the end the indicator snaps to the target's actual bounds, which also
                        // covers a layout change during the move; a zero-width target keeps
                        // whatever the last frame wrote.
                        if (targetChild != null && targetChild.getWidth() > 0) {
                            mButtonBackgroundLeft = targetChild.getLeft();
                            mButtonBackgroundRight = targetChild.getRight();
                        }
                    }
                });
                animatorArray = Arrays.copyOf(animatorArray, animatorArray.length + 1);
                animatorArray[animatorArray.length - 1] = mAnimator;
                // With blur on the labels cross-fade too: the old label goes from the inverse
                // primary colour to the secondary one and the new label the other way, each over a
                // fixed 150 ms, which can be shorter than the move.
                if (mIsBlurEffect) {
                    final int start = getResources().getColor(R.color.magic_text_primary_inverse);
                    final int end = getResources().getColor(R.color.magic_color_text_secondary);
                    ValueAnimator prevAnimator =
                            ValueAnimator.ofArgb(start, end);
                    prevAnimator.setInterpolator(enterInterpolator);
                    prevAnimator.setDuration(150);
                    // get current color from animation
                    prevAnimator.addUpdateListener(new AnimatorUpdateDispatcher2(currentChild, 4));
                    prevAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The final colour is set explicitly so the label ends exactly on it.
                            currentChild.setTextColor(end);
                            if (getContext() != null && getContext().getResources() != null
                                && getContext().getResources().getConfiguration() != null) {
                                // Contrast enhancement goes back on the now-unchecked label
                                // through whichever blur switch matches the current night-mode
                                // flag; a switch that was never created is skipped.
                                if ((getContext().getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                    if (darkBlurSwitch != null) {
                                        darkBlurSwitch.setColorContrastEnhance(currentChild,
                                            mIsBlurEffect);
                                    }
                                } else {
                                    if (blurSwitch != null) {
                                        blurSwitch.setColorContrastEnhance(currentChild, mIsBlurEffect);
                                    }
                                }
                            } else {
                                HnLogger.warning(TAG,
                                    "prevAnimator animationEnd, context or resources is null");
                            }
                        }
                    });
                    ValueAnimator currentAnimator = ValueAnimator.ofArgb(end, start);
                    currentAnimator.setInterpolator(exitInterpolator);
                    currentAnimator.setDuration(150);
                    // get current color from animation
                    currentAnimator.addUpdateListener(new AnimatorDispatcher(targetChild, 8));
                    currentAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Ends on the exact start colour, the same value the old label began
                            // from.
                            targetChild.setTextColor(start);
                        }
                    });
                    // The array grows from one to three entries so playTogether starts the move
                    // and both fades together.
                    animatorArray = Arrays.copyOf(animatorArray, animatorArray.length + 2);
                    animatorArray[animatorArray.length - 2] = prevAnimator;
                    animatorArray[animatorArray.length - 1] = currentAnimator;
                }
                // A fresh set is built for each change; mAnimatorSet always points to the latest
                // one, which is the one callers cancel.
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(animatorArray);
                mAnimatorSet.start();
            }
        }
    }

    /**
     * Linear interpolation of both edges. Example: prev 0..100, target 200..300, fraction 0.333:
     * left = (int)(0 + 200 * 0.333) = 66 after truncation, right = round(0.333 * 200) + 100 = 167,
     * so the left edge truncates while the right edge rounds.
     */
    private void animateIndicatorToPosition(int prevLeft, int targetLeft, int prevRight, int targetRight,
        ValueAnimator animation) {
        if (animation == null) {
            HnLogger.warning(TAG, "Object animator in animateIndicatorToPosition should not be null.");
            return;
        }
        int left = prevLeft;
        int right = prevRight;
        float fraction = animation.getAnimatedFraction();
        int leftPos = (int) (left + (targetLeft - prevLeft) * fraction);
        int rightPos = Math.round(fraction * (targetRight - prevRight)) + right;
        // setDrawablePosition redraws only if either edge actually changed.
        setDrawablePosition(leftPos, rightPos);
    }

    /**
     * Same contract as updateCurrentTextColor: a null animator logs a warning, otherwise the
     * animated value is cast to int.
     */
    private static void updatePrevTextColor(TextView prevTextView, ValueAnimator prevAnimator) {
        if (prevAnimator == null) {
            HnLogger.warning(TAG, "Object prevAnimator in getAnimatedValue should not be null.");
            return;
        }
        prevTextView.setTextColor((int) prevAnimator.getAnimatedValue());
    }

    /**
     * Rounds the drawable's corners in place: a GradientDrawable takes the radius directly, a
     * container such as a state list recurses into every child, and other types are left as they
     * are.
     */
    private void applyCornerRadius(Drawable drawable, float cornerRadius) {
        if (drawable == null) {
            return;
        }
        // mutate() gives this drawable its own state, so the radius does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(cornerRadius);
        } else if (drawable instanceof DrawableContainer) {
            Drawable.ConstantState state = drawable.getConstantState();
            if (state instanceof DrawableContainer.DrawableContainerState) {
                DrawableContainer.DrawableContainerState drawableContainerState =
                    (DrawableContainer.DrawableContainerState) state;
                for (int i = 0; i < drawableContainerState.getChildCount(); i++) {
                    applyCornerRadius(drawableContainerState.getChild(i), cornerRadius);
                }
            }
        }
    }

    /**
     * Sets the color of previous textview.
     *
     * @param prevTextView TextView
     * @param prevAnimator ValueAnimator
     */
    public static void applyPrevTextColor(TextView prevTextView, ValueAnimator prevAnimator) {
        // Public entry to the private helper, with the same null and Integer-value rules.
        updatePrevTextColor(prevTextView, prevAnimator);
    }

    /**
     * Sets the color of current textView.
     *
     * @param currentTextView TextView
     * @param currentAnimator ValueAnimator
     */
    public static void applyCurrentTextColor(TextView currentTextView, ValueAnimator currentAnimator) {
        // Public entry to the private helper, with the same null and Integer-value rules.
        updateCurrentTextColor(currentTextView, currentAnimator);
    }

    /**
     * Instantiates a new {@link HnRadioGroup} from cross-device.
     *
     * @param context Context
     * @return HnRadioGroup
     */
    @Nullable
    public static HnRadioGroup instantiate(@NonNull Context context) {
        // Resolves a device-specific class name from the current device type, falling back to
        // DEFAULT_DEVICE_TYPE, and instantiates it.
        String widgetName = HwWidgetInstantiator.getDeviceClassName(context,
            HnRadioGroup.class, HwWidgetInstantiator.getCurrentType(context, DEFAULT_DEVICE_TYPE, 1));
        Object widget = HwWidgetInstantiator.instantiate(context, widgetName, HnRadioGroup.class);
        // Null is returned when instantiation yields nothing or something other than an
        // HnRadioGroup.
        if (widget instanceof HnRadioGroup) {
            return (HnRadioGroup) widget;
        }
        return null;
    }

    /**
     * animate drawable to the target position
     *
     * @param checkId target checkId
     * @param duration animation duration
     */
    protected void animateDrawableToPosition(int checkId, int duration) {
        // A no-op when animation is disabled.
        if (!mIsNeedAnimation) {
            return;
        }
        // A running move is cancelled before a new one, so two sets never write the indicator
        // bounds at the same time.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        // findViewById also searches nested descendants; an id with no view only re-places the
        // indicator from mCurrentCheckedId, without animating.
        View check = super.findViewById(checkId);
        if (check == null) {
            updateDrawablePosition();
            return;
        }
        // The old index is taken before mCurrentCheckedId is overwritten; from then on a layout
        // pass places the indicator on the new child.
        int currentIndex = getChildIndexById(mCurrentCheckedId);
        int targetIndex = getChildIndexById(checkId);
        mCurrentCheckedId = checkId;
        // The pager page changes at once, before the indicator animation starts.
        setViewPagerItem(checkId);
        animateBackgroundBetweenChildren(currentIndex, targetIndex, duration);
    }

    /**
     * Gets the background drawable of the checked button.
     *
     * @return Drawable
     */
    public Drawable getButtonBackground() {
        return mButtonBackground;
    }

    /**
     * Returns the direct-child index of the view with this id, or INIT_DATA when no view has it
     * (including id -1, for which findViewById returns null) or when the view is a nested
     * descendant rather than a direct child.
     */
    protected int getChildIndexById(int id) {
        View stateView = findViewById(id);
        if (stateView == null) {
            return INIT_DATA;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (stateView == getChildAt(i)) {
                return i;
            }
        }
        return INIT_DATA;
    }

    /**
     * Get honor widget name
     *
     * @return honor widget name
     */
    public String getHonorWidgetName() {
        return HnRadioGroup.class.getName();
    }

    /**
     * is enable g2 in default
     *
     * @return boolean, if true enable
     */
    protected boolean isEnableG2InDefault() {
        // Returns true here; subclasses may override it.
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 arrives when the check is cleared; it is ignored, so the indicator keeps its last
        // position and the client listener is not told.
        if (checkedId == INIT_DATA) {
            HnLogger.warning(TAG, "checkedId == INIT_DATA return");
            return;
        }
        // The client listener is told before the indicator starts moving.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(group, checkedId);
        }
        // The very first check jumps the indicator into place; later checks animate with
        // mAnimatorDuration.
        if (mCurrentCheckedId == INIT_DATA) {
            setCurrentCheckedId(checkedId);
        } else {
            animateDrawableToPosition(checkedId, mAnimatorDuration);
        }
    }

    /**
     * Draws the shadow and the animated background of the checked button.
     *
     * @param canvas The canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "Parameter canvas of draw should not be null.");
            return;
        }
        // The shadow is drawn first so the indicator sits on top of it; both are drawn in onDraw,
        // which View.draw runs before the children, so they appear behind the buttons.
        if (mHnShadow != null && mHnShadow.isShowShadow()) {
            mHnShadow.onDraw(canvas);
        }
        if (!mIsNeedAnimation) {
            HnLogger.info(TAG, "no need animation");
            return;
        }
        if (mButtonBackground == null) {
            HnLogger.error(TAG, "radiobutton animator background is null");
            return;
        }

        // Drawing is skipped while either edge is INIT_DATA or the width is zero. Example: left
        // 10, right 110, height 48 and spaces 4 and 4 give bounds 10, 4, 110, 44.
        if (mButtonBackgroundLeft >= 0 && mButtonBackgroundRight > mButtonBackgroundLeft) {
            mButtonBackground.setBounds(mButtonBackgroundLeft, mTopSpace, mButtonBackgroundRight,
                    getHeight() - mBottomSpace);
            mButtonBackground.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed side by side with their measured widths when auto-fit found overflowing text
        if (autoFitMode != 0 && isTextOverflow) {
            // Perform custom layout when autoFitMode is enabled
            int childLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();

            int childCount = getChildCount();
            // Only visible TextView children are placed; each starts after the previous child's
            // right margin, with its own left margin added first.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE || !(child instanceof TextView)) {
                    continue;
                }

                // Get margins from layout params
                int marginLeft = 0;
                int marginRight = 0;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    marginLeft = mlp.leftMargin;
                    marginRight = mlp.rightMargin;
                }

                childLeft += marginLeft;

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Calculate vertical position with padding consideration
                int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                // Vertical centring inside the padding. Example: measured height 120, padding 10
                // and 10, child 60: available 100, top = 10 + (100 - 60) / 2 = 30.
                int childTop = paddingTop + (availableHeight - childHeight) / 2;

                // Apply layout with proper positioning
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Children keep the widths onMeasure chose, so the row fills the space only if
                // those widths add up to it.
                childLeft += childWidth + marginRight;
            }
        } else {
            // Use parent's layout logic for default behavior
            super.onLayout(changed, left, top, right, bottom);
        }

        // update animation drawable position
        if (mAnimatorSet == null || !mAnimatorSet.isRunning()) {
            // Skipped while the set runs, so a layout pass does not pull the indicator away from
            // its animated position.
            updateDrawablePosition();
        }
        // Recomputed after each layout from padding plus the checked child's vertical margins, so
        // onDraw keeps the indicator inside the checked button's vertical extent.
        mTopSpace = getPaddingTop();
        mBottomSpace = getPaddingBottom();
        if (mCurrentCheckedId != INIT_DATA) {
            View current = super.findViewById(mCurrentCheckedId);
            if (current != null && current.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) current.getLayoutParams();
                mTopSpace += marginLayoutParams.topMargin;
                mBottomSpace += marginLayoutParams.bottomMargin;
            }
        }
        // Built once, on the first layout; only TextView children get an index, numbered 0, 1, 2
        // in child order.
        if (needInitChildMap) {
            mChildMap.clear();
            int index = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    mChildMap.put(child.getId(), index++);
                }
            }
            // After the map is built the pager is synced to the checked button and the blur state
            // applied, since applyBlurSwitch iterates this map.
            setViewPagerItem(getCheckedRadioButtonId());
            needInitChildMap = false;
            setImmersiveEffect(mIsBlurEffect);
        }

        // Apply rounded corners to the background of the checked button
        if (mButtonBackground != null) {
            // The radius is half the indicator's height, which gives pill ends. Example: height 48
            // with spaces 4 and 4 leaves 40, so the radius is 20.
            float rawRadius = (getHeight() - mTopSpace - mBottomSpace);
            applyCornerRadius(mButtonBackground, rawRadius / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Departs from the base class only with a non-zero autoFitMode and an exact width, and
        // then only when some label wants more than an equal share.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // If autoFitMode is 0 (default), use parent's measure logic
        if (autoFitMode == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Handle different width modes
        if (widthMode != MeasureSpec.EXACTLY) {
            // For non-EXACTLY modes (AT_MOST, UNSPECIFIED), use parent's measure logic
            isTextOverflow = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Calculate available width after padding (only for EXACTLY mode)
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int availableWidth = widthSize - paddingLeft - paddingRight;

        // Measure children with equal width distribution
        int childCount = getChildCount();
        // With no children the height is 0; with children but none visible it is just the vertical
        // padding.
        if (childCount == 0) {
            setMeasuredDimension(widthSize, 0);
            return;
        }

        // Calculate number of visible children
        int visibleCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE || !(child instanceof TextView)) {
                continue;
            }
            visibleCount++;
            // Reset to initialTextSize first to re-measure with original size
            if (child instanceof HwRadioButton) {
                ((HwRadioButton) child).applyTextSize(((HwRadioButton) child).getInitialTextSize());
            }
        }

        if (visibleCount == 0) {
            int height = getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(widthSize, height);
            return;
        }

        // Calculate desired width for each TextView and total desired width
        // Also calculate margins for each child
        int[] desiredWidths = new int[childCount];
        int[] margins = new int[childCount];
        boolean[] isOverflow = new boolean[childCount];
        int totalDesiredWidth = 0;
        int totalMargins = 0;
        boolean hasAnyOverflow = false;

        // Minimum width for each child: 60dp
        int minChildWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getVisibility() == GONE) {
                desiredWidths[i] = 0;
                margins[i] = 0;
                isOverflow[i] = false;
                continue;
            }
            if (!(child instanceof TextView)) {
                continue;
            }
            
            int desiredWidth;
            if (child instanceof HwRadioButton) {
                // For HwRadioButton, calculate natural text width accurately
                HwRadioButton radioButton = (HwRadioButton) child;
                // Get text content
                String text = radioButton.getText() != null ? radioButton.getText().toString() : "";
                // Calculate text width using TextPaint
                float textWidth = radioButton.getPaint().measureText(text);
                // Desired width = text width + padding
                desiredWidth = (int) Math.ceil(textWidth + radioButton.getPaddingLeft() + radioButton.getPaddingRight());
            } else {
                // For other TextView, use measure() to get natural size (which is wrap_content)
                int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                desiredWidth = child.getMeasuredWidth();
            }
            // Ensure desiredWidth is at least minChildWidth
            desiredWidths[i] = Math.max(desiredWidth, minChildWidth);
            totalDesiredWidth += desiredWidths[i];

            // Get margins from layout params
            int leftMargin = 0;
            int rightMargin = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                leftMargin = mlp.leftMargin;
                rightMargin = mlp.rightMargin;
            }
            margins[i] = leftMargin + rightMargin;
            totalMargins += margins[i];

            // Check if the desired content width exceeds the equal share of the available width
            float widthPerChild = (float) availableWidth / visibleCount;
            float childTotalWidth = desiredWidths[i] ;
            if (childTotalWidth > widthPerChild) {
                isOverflow[i] = true;
                hasAnyOverflow = true;
            } else {
                isOverflow[i] = false;
            }
        }

        // Update isTextOverflow flag
        isTextOverflow = hasAnyOverflow;

        // If no text overflow detected, use parent's measure logic
        if (!hasAnyOverflow) {
            // No overflow detected, use parent's measure logic
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Calculate width for each child based on smart algorithm
        int[] childWidths = new int[childCount];
        // Calculate total width = content widths + margins
        int totalWidth = totalDesiredWidth + totalMargins;

        // When everything fits, each child gets its desired width plus an even share of the rest.
        // Example: desired 200, 400, 150 with no margins in 960 leaves 210, that is 70 each,
        // giving 270, 470 and 220.
        if (totalWidth <= availableWidth) {
            // Total width (including margins) is less than or equal to available width
            // Distribute the remaining space evenly to each child
            int remainingSpace = availableWidth - totalWidth;
            int childRemaining;
            int extraPerChild;
            if (visibleCount > 0) {
                extraPerChild = remainingSpace / visibleCount;
                childRemaining = remainingSpace % visibleCount;
            } else {
                extraPerChild = 0;
                childRemaining = 0;
            }
            
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                    continue;
                }
                // The remainder goes one pixel at a time to the first children. Example: 210 over
                // 4 children gives 52 each with 2 left, so the first two get 53.
                int extra = extraPerChild + (childRemaining > 0 ? 1 : 0);
                childRemaining--;
                // Add the even share of extra space to its desired width
                childWidths[i] = desiredWidths[i] + extra;
            }
        } else {
            // Total width (including margins) exceeds available width, need to compress
            // Separate children into normal and overflow groups
            int overflowChildCount = 0;
            int currentNormalDesiredWidth = 0;
            int overflowDesiredWidth = 0;
            int normalTotalMargins = 0;
            int overflowTotalMargins = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                    continue;
                }
                if (!isOverflow[i]) {
                    // Normal child: no text overflow
                    currentNormalDesiredWidth += desiredWidths[i];
                    normalTotalMargins += margins[i];
                } else {
                    // Overflow child: text needs to be compressed
                    overflowDesiredWidth += desiredWidths[i];
                    overflowTotalMargins += margins[i];
                    overflowChildCount++;
                }
            }
            int totalNormalWidths = currentNormalDesiredWidth + normalTotalMargins;
            int remainingForOverflow = availableWidth - totalNormalWidths;

            if (overflowChildCount == 0) {
                // No child overflows: scale all desired widths to the width left after margins
                int remainingAfterMargins = availableWidth - totalMargins;
                float scale = (float) remainingAfterMargins / totalDesiredWidth;
                int totalAssigned = 0;
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                        continue;
                    }
                    childWidths[i] = Math.max(0, (int) (desiredWidths[i] * scale));
                    totalAssigned += childWidths[i];
                }
                // Adjust for rounding errors to use full width
                int missing = remainingAfterMargins - totalAssigned;
                if (missing != 0) {
                    // Distribute missing width to the last child
                    for (int i = childCount - 1; i >= 0; i--) {
                        View child = getChildAt(i);
                        if (child.getVisibility() == GONE) {
                            continue;
                        }
                        childWidths[i] += missing;
                        break;
                    }
                }
            } else {
                // Normal group: assign desired widths
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                        continue;
                    }
                    if (!isOverflow[i]) {
                        childWidths[i] = desiredWidths[i];
                    }
                }
                // Remaining space for overflow group (subtract overflow group margins)
                int remainingForOverflowWidth = remainingForOverflow - overflowTotalMargins;
                // If the normal children and the margins already use the whole width, each
                // overflowing child is given width 0.
                if (remainingForOverflowWidth <= 0) {
                    // Not enough space, give 0 width to overflow group
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                            continue;
                        }
                        if (isOverflow[i]) {
                            childWidths[i] = 0;
                        }
                    }
                } else if (remainingForOverflowWidth >= overflowDesiredWidth) {
                    // Enough space, give full desired width to overflow group, then distribute remaining
                    int remainingAfterFull = availableWidth - totalMargins - (currentNormalDesiredWidth + overflowDesiredWidth);
                    int extraPerChild;
                    int childRemaining;
                    if (visibleCount > 0 && remainingAfterFull > 0) {
                        extraPerChild = remainingAfterFull / visibleCount;
                        childRemaining = remainingAfterFull % visibleCount;
                    } else {
                        extraPerChild = 0;
                        childRemaining = 0;
                    }
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                            continue;
                        }
                        int extra = extraPerChild + (childRemaining > 0 ? 1 : 0);
                        childRemaining--;
                        childWidths[i] = desiredWidths[i] + extra;
                    }
                } else {
                    // Not enough space for overflow group, distribute remaining space evenly
                    int widthPerChild = remainingForOverflowWidth / overflowChildCount;
                    int remainingWidth = remainingForOverflowWidth % overflowChildCount;
                    int childRemaining = remainingWidth;
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                            continue;
                        }
                        if (isOverflow[i]) {
                            int extra = childRemaining > 0 ? 1 : 0;
                            childRemaining--;
                            childWidths[i] = Math.max(0, widthPerChild + extra);
                        }
                    }
                }
            }
        }

        // Calculate unified text size for all HwRadioButtons based on minimum optimal size
        float unifiedTextSize = 0;
        float minOptimalTextSize = Float.MAX_VALUE;
        boolean hasHwRadioButton = false;
        
        // All HwRadioButtons end up with one text size, the smallest of the sizes each reports as
        // fitting its own target width, so the labels match even when only one had to shrink.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE || !(child instanceof TextView)) {
                continue;
            }
            if (!(child instanceof HwRadioButton)) {
                continue;
            }
            
            HwRadioButton hwRadiobutton = (HwRadioButton) child;
            // Get original text size (use initialTextSize to ensure consistency)
            if (unifiedTextSize == 0) {
                unifiedTextSize = hwRadiobutton.getInitialTextSize();
            }
            
            // Calculate target text width (childWidth - padding)
            int targetWidth = childWidths[i] - hwRadiobutton.getPaddingLeft() - hwRadiobutton.getPaddingRight();
            if (targetWidth <= 0) {
                targetWidth = 1;
            }
            
            // Calculate optimal text size for this button
            float optimalSize = hwRadiobutton.getOptimalTextSizeForWidth(targetWidth);
            if (optimalSize < minOptimalTextSize) {
                minOptimalTextSize = optimalSize;
            }
            hasHwRadioButton = true;
        }

        // If we have calculated a minimum optimal size, use it; otherwise use original size
        if (hasHwRadioButton && minOptimalTextSize != Float.MAX_VALUE) {
            unifiedTextSize = minOptimalTextSize;
        }

        // Set unified text size for all HwRadioButtons
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                continue;
            }
            if (child instanceof HwRadioButton) {
                HwRadioButton hwRadiobutton = (HwRadioButton) child;
                // Disable auto text once to prevent it from overriding our unified text size
                hwRadiobutton.disableAutoTextOnce();
                // Force apply unified text size to all HwRadioButtons
                hwRadiobutton.applyTextSize(unifiedTextSize);
            }
        }

        // Measure children with calculated widths
        int maxChildHeight = 0;
        // Children are measured at exactly their assigned widths; the height spec comes from the
        // group's height spec minus vertical padding and the child's vertical margins, honouring
        // the child's own layout height.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child instanceof TextView)) {
                continue;
            }

            // Get margins from layout params
            int topMargin = 0;
            int bottomMargin = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                topMargin = mlp.topMargin;
                bottomMargin = mlp.bottomMargin;
            }

            int childWidth = childWidths[i];
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + topMargin + bottomMargin, lp.height);

            child.measure(childWidthSpec, childHeightSpec);
            // The tallest child, margins included, plus vertical padding gives the group's height;
            // the width always equals the exact width offered.
            int childHeight = child.getMeasuredHeight() + topMargin + bottomMargin;
            maxChildHeight = Math.max(maxChildHeight, childHeight);
        }

        // Set measured dimensions
        int measuredHeight = getPaddingTop() + maxChildHeight + getPaddingBottom();
        setMeasuredDimension(widthSize, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Apply custom corners radius to the parent background
        applyCornerRadius(getBackground(), h / 2f);
        // The view outline is recomputed for the new size.
        invalidateOutline();
        // The shadow is resized only for a non-zero size that differs from the old one, and the
        // blur is reapplied because its outline is taken from this view's bounds.
        if (mHnShadow != null && mHnShadow.isShowShadow() && w != 0 && h != 0) {
            if (w != oldW || h != oldH) {
                mHnShadow.onApplyViewSize(w, h);
                setImmersiveEffect(mIsBlurEffect);
            }
        }
    }

    /**
     * set animation time to the animation effect.
     *
     * @param duration animation time
     */
    public void setAnimatorDuration(int duration) {
        // Affects moves started after this call; a running move keeps its duration.
        mAnimatorDuration = duration;
    }

    /**
     * Drawable as the background need to call invalidate() to update.
     *
     * @param drawable Drawable
     */
    public void setButtonBackground(Drawable drawable) {
        // The new drawable gets its corners rounded on the next layout pass, not here.
        mButtonBackground = drawable;
        invalidate();
    }

    /**
     * Places the indicator on the given id without animation, cancelling any running move first so
     * its frames do not overwrite the jump.
     */
    protected void setCurrentCheckedId(int currentCheckedId) {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        mCurrentCheckedId = currentCheckedId;
        updateDrawablePosition();
    }

    protected void setDrawablePosition(int left, int right) {
        // A redraw is scheduled for the next animation frame, and only when an edge changed.
        if (left != mButtonBackgroundLeft || right != mButtonBackgroundRight) {
            mButtonBackgroundLeft = left;
            mButtonBackgroundRight = right;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Set the immersive effect.
     *
     * @param immersiveEffectEnabled boolean
     */
    public void setImmersiveEffect(boolean immersiveEffectEnabled) {
        if (getContext() == null) {
            HnLogger.warning(TAG, "setImmersiveEffect, context is null");
            return;
        }
        // Turning the effect on is refused on devices without blur support, leaving the background
        // and mIsBlurEffect as they were; turning it off always proceeds.
        if (immersiveEffectEnabled && !HnBlurSwitch.isDeviceBlurAbilityOn(getContext(), isVoidTheme)) {
            HnLogger.warning(TAG, "setImmersiveEffect, not support device");
            return;
        }
        if (getBackground() != null) {
            // The alpha is saved only while non-zero, so enabling twice does not overwrite it with
            // 0. Example: alpha 255 is saved, set to 0 while blurred, and restored to 255 when
            // disabled.
            if (getBackground().getAlpha() != 0) {
                savedBackgroundAlpha = getBackground().getAlpha();
            }
            getBackground().setAlpha(immersiveEffectEnabled ? 0 : savedBackgroundAlpha);
        }
        mIsBlurEffect = immersiveEffectEnabled;
        // The switch is picked by the current night-mode flag, and each of the two is built at
        // most once.
        if ((getContext().getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if (darkBlurSwitch == null) {
                darkBlurSwitch = new HnBlurSwitch(getContext(), this, 105, isVoidTheme);
                darkBlurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(darkBlurSwitch);
        } else {
            if (blurSwitch == null) {
                blurSwitch = new HnBlurSwitch(getContext(), this, 101, isVoidTheme);
                blurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(blurSwitch);
        }
    }

    /**
     * Sets whether the void theme is used for the blur effect.
     *
     * @param isVoidTheme boolean
     */
    public void setIsVoidTheme(boolean isVoidTheme) {
        // Call this before the first setImmersiveEffect, since blur switches already built keep
        // the value they were created with.
        this.isVoidTheme = isVoidTheme;
    }

    /**
     * Sets the callback to attach to the current RadioGroup.
     *
     * @param onCheckedChangeListener OnCheckedChangeListener
     */
    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener onCheckedChangeListener) {
        // Only the field changes; the base listener stays this group, which forwards to this one
        // in onCheckedChanged; null stops the forwarding.
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Binds a view pager that follows the checked button; the pager's own scrolling is disabled.
     *
     * @param viewPager HwViewPager
     */
    public void setViewPagerFragment(HwViewPager viewPager) {
        // Passing null unbinds the pager; a previously bound pager keeps its scrolling disabled.
        if (viewPager != null) {
            viewPager.setScrollable(false);
        }
        this.viewPager = viewPager;
    }

    // update The drawable position when layout
    protected void updateDrawablePosition() {
        // A view that is missing or not yet laid out (width 0) yields INIT_DATA edges, which
        // onDraw skips.
        if (!mIsNeedAnimation) {
            return;
        }
        View current = super.findViewById(mCurrentCheckedId);
        int left;
        int right;
        if (current != null && current.getWidth() > 0) {
            left = current.getLeft();
            right = current.getRight();
        } else {
            left = INIT_DATA;
            right = INIT_DATA;
        }
        setDrawablePosition(left, right);
    }
}
