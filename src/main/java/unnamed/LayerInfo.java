/*
 * Binds one image layer from a parsed XML element to a parallax renderer. parseElement turns the
 * element's src, w, h, x and y attributes into expressions that report back to this listener.
 * Numeric callbacks turn pixel values into normalized coordinates centred on the screen, and a src
 * callback loads a bitmap and pushes it into the renderer's texture slot. textureIndex stays -1
 * until it is set from outside, and until then no texture update is sent.
 */
package unnamed;

import android.graphics.Bitmap;

import com.quadetia.engine.EngineUtil;
import com.quadetia.parallax.ParallaxSurfaceView;
import com.quadetia.parallax.ParallaxTextureView;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class LayerInfo implements Expression2.ExpressionListener, StringExpression.ExpressionListener {

    public int textureIndex = -1;
    public Bitmap bitmap;
    public float normalizedX;
    public float normalizedY;
    public float normalizedWidth;
    public float normalizedHeight;
    public Expression2 widthExpression;
    public Expression2 heightExpression;
    private EngineUtil engine;
    private XmlElementParser target;
    public final static String TAG = "LayerInfo";

    public LayerInfo(EngineUtil myengine, XmlElementParser view) {
        engine = myengine;
        target = view;
    }

    @Override
    public void onExpressionChange(String name, float value) {
        if ("x".equals(name)) {
            // x is measured from the left edge of a layer centred on screen, in units of half the
            // screen width; with screen 1000 and width 800 the offset is 100, so x=100 gives 0 and
            // x=600 gives 1.
            float offset = (engine.getScreenWidth() - widthExpression.getValue()) / 2f;
            normalizedX = (value - offset) / (engine.getScreenWidth() / 2);
        } else if ("y".equals(name)) {
            float offset = (engine.getScreenHeight() - heightExpression.getValue()) / 2f;
            // Same as x but negated, so a larger pixel y gives a smaller normalized y.
            normalizedY = -(value - offset) / (engine.getScreenHeight() / 2);
        } else if ("w".equals(name)) {
            normalizedWidth = value / engine.getScreenWidth();
        } else if ("h".equals(name)) {
            normalizedHeight = value / engine.getScreenHeight();
        }
    }

    @Override
    public void onStringExpressionChange(String newSrc) {
        try {
            newSrc = SourcePathUtil.filteSourcePath(newSrc);
            // The bitmap field is replaced even when no renderer or texture slot is ready yet.
            bitmap = BitmapCompressionUtil.getCompressionBitmap(engine.xmlPath + File.separator +newSrc);
            // renderMode 0 casts target to ParallaxSurfaceView; any other value casts it to
            // ParallaxTextureView.
            if (engine.renderMode == 0) {
                if (((ParallaxSurfaceView) target).renderer != null && textureIndex != -1) {
                    ((ParallaxSurfaceView) target).renderer.updateTexture(bitmap, textureIndex);
                }
            } else {
                if (((ParallaxTextureView) target).renderer != null && textureIndex != -1) {
                    ((ParallaxTextureView) target).renderer.updateTexture(bitmap, textureIndex);
                }
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a failed load or cast from escaping into the expression
            // update.
            AbstractLogger.getInstance().w(TAG, "onStringExpressionChange:" + t.getMessage());
        }
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return null;
    }

    public boolean parseElement(XmlPullParser parser, String targetServer) {
        try {
            String newSrc = parser.getAttributeValue(null, "src");
            // A layer without src is rejected before any expression is created.
            if (newSrc == null || newSrc.isEmpty()) return false;

            // The StringExpression is not kept here; source changes arrive through
            // onStringExpressionChange.
            new StringExpression(engine, newSrc, this);
            this.widthExpression = new Expression2(engine,"w", parser.getAttributeValue(null, "w"), 0, this, true);
            this.heightExpression = new Expression2(engine,"h", parser.getAttributeValue(null, "h"), 0, this, true);
            // x and y are created after w and h because their callbacks read widthExpression and
            // heightExpression, which would otherwise still be null.
            new Expression2(engine,"x", parser.getAttributeValue(null, "x"), 0, this, true);
            new Expression2(engine,"y", parser.getAttributeValue(null, "y"), 0, this, true);
            return true;
        } catch (Throwable t) {
            AbstractLogger.getInstance().w(TAG, t.getMessage());
            return false;
        }
    }

}
