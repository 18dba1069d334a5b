/*
 * Passes two layer depths from layout XML to a window parallax renderer on a surface view.
 * parseElement splits the "posZ" attribute into the expressions posZ0 and posZ1, each with this
 * view as listener. onExpressionChange clamps each reported value and passes it to the renderer as
 * the depth of layer 0 or 1.
 */
package com.quadetia.parallax;

import android.content.Context;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.WindowParallaxRenderer;

public class WindowParallaxSurfaceView extends ParallaxSurfaceView implements Expression2.ExpressionListener {
    public static final String TAG = "WindowParallax";
    /**
     * Field initializers run after the superclass constructor returns, so this renderer exists by
     * the time the constructor body hands it to init.
     */
    private WindowParallaxRenderer parallaxController = new WindowParallaxRenderer(context);

    public WindowParallaxSurfaceView(Context context, EngineUtil engine) {
        super(context, engine);
        init(parallaxController);
        setControlMode(0);
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return null;
    }

    @Override
    public void onExpressionChange(String varName, float value) {
        // Keeps depth strictly negative in [-5, 0): 2.0 or 0 becomes -0.1, -7 becomes -5, -3
        // passes unchanged.
        if ("posZ0".equals(varName)) {
            if (value >= 0.0F) {
                value = -0.1F;
            } else if (value < -5.0F) {
                value = -5.0F;
            }

            this.parallaxController.setPositionZ(value, 0);
        } else if ("posZ1".equals(varName)) {
            if (!(value < 0.0F)) {
                value = -0.1F;
            } else if (value < -5.0F) {
                value = -5.0F;
            }

            this.parallaxController.setPositionZ(value, 1);
        }

    }

    @Override
    public boolean parseElement(XmlPullParser parser, String TagName) {
        try {
            // Slots stay null when "posZ" is absent, empty or has a single part; "-2;-1" fills
            // both and any third part is dropped.
            String[] def = new String[2];
            String attr = parser.getAttributeValue((String) null, "posZ");
            if (attr != null) {
                if (!attr.isEmpty()) {
                    String[] splits = attr.split(";");
                    for (int i = 0; i < 2 && i < splits.length; ++i) {
                        def[i] = splits[i];
                    }
                }
            }
            new Expression2(this.engine, "posZ0", def[0], -3.0F, this, false);
            new Expression2(this.engine, "posZ1", def[1], 0.0F, this, false);
            return super.parseElement(parser, TagName);
        } catch (Throwable e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
        }
        return false;
    }
}
