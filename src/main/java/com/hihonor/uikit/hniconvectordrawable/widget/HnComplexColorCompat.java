/*
 * Holds either a gradient shader or a solid colour, with an optional ColorStateList that can
 * update that colour when view state changes. Instances come from the ofColor and ofShader
 * factories or from inflate, which parses a colour XML resource and accepts only a gradient root
 * element, logging and returning null on parse or read failure. A shader makes the instance a
 * gradient and turns off state tracking.
 */
package com.hihonor.uikit.hniconvectordrawable.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 提供了一个兼容低版本的ComplexColor
 */
public final class HnComplexColorCompat {
    private static final String TAG = "HnComplexColor";

    /**
     * Final, so a gradient instance never becomes a solid colour; only the colour and state list
     * can change.
     */
    private final Shader shader;
    private ColorStateList colorStateList;
    private int color;

    @NonNull
    private static HnComplexColorCompat inflateFromXml(@NonNull Resources resources,
                                                       @ColorRes int resId,
                                                       @Nullable Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips everything before the first element, such as the XML declaration.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();
        // Only a gradient root is supported; any other tag throws with the parser position in the
        // message.
        switch (name) {
            case "gradient":
                return HnComplexColorCompat.ofShader(
                        HnGradientColorInflaterCompat.inflateShader(resources, parser,
                                attrs, theme));
            default:
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": unsupported complex color tag " + name);
        }
    }

    static HnComplexColorCompat ofColor(@ColorInt int color) {
        return new HnComplexColorCompat(null, null, color);
    }

    static HnComplexColorCompat ofShader(@NonNull Shader shader) {
        // Colour 0 is transparent, but willDraw is still true because the shader is set.
        return new HnComplexColorCompat(shader, null, 0);
    }

    private HnComplexColorCompat(Shader shader, ColorStateList colorStateList,
                                 @ColorInt int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    @Nullable
    public static HnComplexColorCompat inflate(@NonNull Resources resources,
                                               @ColorRes int resId,
                                               @Nullable Resources.Theme theme) {
        try {
            return inflateFromXml(resources, resId, theme);
        } catch (XmlPullParserException | IOException e) {
            HnLogger.error(TAG, "Failed to inflate ComplexColor.", e);
        }
        return null;
    }

    @ColorInt
    public int getColor() {
        return this.color;
    }

    /**
     * 获取 {@link Shader}.
     */
    @Nullable
    public Shader getShader() {
        return this.shader;
    }

    public boolean willDraw() {
        // A solid transparent colour draws nothing, while any shader counts as drawable.
        return isGradient() || this.color != Color.TRANSPARENT;
    }

    public boolean isGradient() {
        return this.shader != null;
    }

    public boolean isStateful() {
        return this.shader == null && this.colorStateList != null
                && this.colorStateList.isStateful();
    }

    public boolean onStateChanged(int[] state) {
        if (isStateful()) {
            // Uses the list's default colour when no state matches; returns true only if the
            // colour changed, so callers can redraw only then.
            final int newColor = colorStateList.getColorForState(state,
                    colorStateList.getDefaultColor());
            if (newColor != this.color) {
                this.color = newColor;
                return true;
            }
        }
        return false;
    }

    public void serColorStateList(ColorStateList colorStateList) {
        // Does not recompute the colour; the stored colour updates on the next onStateChanged.
        this.colorStateList = colorStateList;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }
}
