/*
 * A TextView whose position, size, opacity and visibility come from six expressions that
 * parseElement builds from XML attributes, with this view as their listener. onExpressionChange
 * matches each changed key against the expressions' names and applies a translation, a new measure
 * pass, alpha or visibility. onMeasure sizes the view from the width and height expressions alone,
 * so parseElement has to run before the view is measured. Of the trigger and animation callbacks,
 * only the visibility trigger acts, by changing the visibility expression.
 */
package com.quadetia.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AnimationController;
import unnamed.Expression2;
import unnamed.TriggerListener;

/**
 * 由XML解析生成的自定义TextView
 */
public class UserDefineTextView extends TextView implements Expression2.ExpressionListener, AnimationController, TriggerListener {
    public static final String TAG = "UserDefineText";

    private EngineUtil engineUtil;
    private String name;

    private Expression2 xExpression;
    private Expression2 yExpression;
    private Expression2 widthExpression;
    private Expression2 heightExpression;
    private Expression2 alphaExpression;
    private Expression2 visibilityExpression;

    public UserDefineTextView(EngineUtil engineUtil) {
        super(engineUtil.context);
        this.engineUtil = engineUtil;
    }

    @Override
    public EngineUtil getEngineUtil() {
        return engineUtil;
    }

    @Override
    public String getExpressionName(Expression2 expression, String defaultName) {
        // Falls back to the default name when an expression has not been created yet, as is the
        // case for the later fields while parseElement is still building the earlier ones.
        return expression != null ? expression.name : defaultName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onAnimationTrigge(String action) {
    }

    @Override
    public void onClickableTrigge(String action) {
    }

    @Override
    public void onExpressionChange(String key, float value) {
        // Keys are checked in a fixed order and only the first match acts.
        if (key.equals(getExpressionName(xExpression, "x"))) {
            setTranslationX(value);
        } else if (key.equals(getExpressionName(yExpression, "y"))) {
            setTranslationY(value);
        } else if (key.equals(getExpressionName(widthExpression, "width"))) {
            // Width and height changes only rerun measure, which reads both expressions again in
            // onMeasure; the zero specs are ignored there.
            measure(0, 0);
        } else if (key.equals(getExpressionName(heightExpression, "height"))) {
            measure(0, 0);
        } else if (key.equals(getExpressionName(alphaExpression, "alpha"))) {
            // Alpha expressions run from 0 to 255 and View alpha from 0 to 1, so 255 becomes 1.0
            // and 128 about 0.5.
            setAlpha(value / 255);
        } else if (key.equals(getExpressionName(visibilityExpression, "visibility"))) {
            // Only exactly 1 shows the view; 0.5 or 2 hides it, and INVISIBLE keeps its layout
            // space.
            if (value == 1.0F) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the values are truncated, so a width of
        // 120.9 measures as 120.
        final int measuredWidth = (int) widthExpression.getValue();
        final int measuredHeight = (int) heightExpression.getValue();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onParentValueChange(String value) {
    }

    @Override
    public void onVisibilityTrigge(String value) {
        // Values other than "true", "false" and "toggle" are ignored; toggle turns exactly 1 into
        // 0 and anything else into 1.
        if (value.equals("true")) {
            visibilityExpression.setValue(1.0F);
        } else if (value.equals("false")) {
            visibilityExpression.setValue(0.0F);
        } else if (value.equals("toggle")) {
            if (visibilityExpression.getValue() == 1.0F) {
                visibilityExpression.setValue(0.0F);
            } else {
                visibilityExpression.setValue(1.0F);
            }
        }
    }

    public boolean parseElement(XmlPullParser tagsElem) {
        try {
            name = tagsElem.getAttributeValue(null, "name");
            // x and y default to 0, alpha to fully opaque 255 and visibility to 1, which shows the
            // view.
            xExpression = new Expression2(engineUtil, "x", tagsElem.getAttributeValue(null, "x"), 0.0F, this, true);
            yExpression = new Expression2(engineUtil, "y", tagsElem.getAttributeValue(null, "y"), 0.0F, this, true);
            // The short attribute "w" wins over "width" when both are present; likewise "h" wins
            // over "height".
            String widthValue = tagsElem.getAttributeValue(null, "w");
            if (widthValue == null) {
                widthValue = tagsElem.getAttributeValue(null, "width");
            }
            widthExpression = new Expression2(engineUtil, "width", widthValue, 0.0F, this, true);
            String heightValue = tagsElem.getAttributeValue(null, "h");
            if (heightValue == null) {
                heightValue = tagsElem.getAttributeValue(null, "height");
            }
            heightExpression = new Expression2(engineUtil, "height", heightValue, 0.0F, this, true);

            alphaExpression = new Expression2(engineUtil, "alpha", tagsElem.getAttributeValue(null, "alpha"), 255.0F, this, false);
            visibilityExpression = new Expression2(engineUtil, "visibility", tagsElem.getAttributeValue(null, "visibility"), 1.0F, this, false);

            String textColor = tagsElem.getAttributeValue(null, "color");
            if (textColor != null) {
                // An unparsable color or size throws, and the catch returns false with the
                // remaining settings unapplied.
                setTextColor(Color.parseColor(textColor));

            }

            String textSize = tagsElem.getAttributeValue(null, "size");
            if (textSize != null) {
                // The size is read as a plain number in density-independent pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(textSize));
            }

            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            setSingleLine(true);
            // A single line with MARQUEE ellipsizing and a repeat limit of -1 scrolls overlong
            // text without end; TextView runs the marquee only while the view is focused or
            // selected, which is why the focus settings follow.
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setFocusable(true);
            setFocusableInTouchMode(true);
        } catch (Throwable throwable) {
            return false;
        }

        return true;
    }

    @Override
    public void pauseAnimation() {
    }

    @Override
    public void resumeAnimation() {
    }

    @Override
    public void startAnimation() {
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public void setActive(float active) {
    }

    @Override
    public void setAnimationSize(float width, float height) {
    }

    @Override
    public void setExtraTranslate(float x, float y) {
    }

    @Override
    public void setMoveBy(float x, float y) {
    }

    @Override
    public void setMoveVectorXY(float x, float y) {
    }

    @Override
    public void setSource(String source) {
    }

    @Override
    public void setVisibility(float visibility) {
    }

    @Override
    public void setExtraAlpha(final float extraAlpha) {
    }

    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void setExtraRotation(float rotation) {
    }

    @Override
    public void setExtraRotationX(float rotation) {
    }

    @Override
    public void setExtraRotationY(float rotation) {
    }
}
