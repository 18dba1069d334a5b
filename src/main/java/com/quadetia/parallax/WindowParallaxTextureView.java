/*
 * Passes two layer depths from layout XML to a window parallax renderer on a texture view.
 * parseElement splits "posZ" into the expressions posZ0 and posZ1, each with this view as
 * listener. onExpressionChange clamps each reported value and passes it to the renderer as the
 * depth of layer 0 or 1.
 */
package com.quadetia.parallax;

import android.content.Context;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.WindowParallaxRenderer;

public class WindowParallaxTextureView extends ParallaxTextureView implements Expression2.ExpressionListener {
    public static final String TAG = "WindowParallax";
    /**
     * Created after the superclass constructor returns, so it exists when the constructor passes
     * it to init.
     */
    private WindowParallaxRenderer parallaxController = new WindowParallaxRenderer(context);

    public WindowParallaxTextureView(Context context, EngineUtil engine) {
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
        // Clamps to [-5, 0], so 0 itself is allowed here: 1.5 becomes 0, -8 becomes -5, -2 passes
        // unchanged.
        if ("posZ0".equals(varName)) {
            if (value > 0.0F) {
                value = 0.0F;
            }else if(value < -5.0F){
                value = -5.0F;
            }

            this.parallaxController.setPositionZ(value, 0);
        } else if ("posZ1".equals(varName)) {
            if (value > 0.0F) {
                value = 0.0F;
            } else if (!(value >= -5.0F)) {
                value = -5.0F;
            }

            this.parallaxController.setPositionZ(value, 1);
        }
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String TagName) {
        try {
            // "a;b" fills slot 0 with "a" and slot 1 with "b"; missing parts stay null and extra
            // parts are ignored.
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
