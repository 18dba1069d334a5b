package com.quadetia.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.AlphaAnimationParser;
import unnamed.AnimationController;
import unnamed.Expression2;
import unnamed.PlaybackTimer;
import unnamed.PositionAnimation;
import unnamed.SizeAnimation;
import unnamed.TriggerListener;

/**
 * Base of the scene engine's visible elements. An element is a view whose place, size, alpha,
 * rotation and visibility come from the expressions of its tag (x, y, w/width, h/height, alpha,
 * rotation/angle, rotationX, rotationY, visibility). Inside a Group it follows the group: its
 * position adds the group's, its alpha, rotation and visibility combine with the group's, and the
 * group's align/alignV place it within the group's size. Child animation tags drive it through
 * AnimationController, and triggers reach it by name through TriggerListener.
 *
 * Position is applied as view translation: own x, plus the align shift, plus the extra
 * translation and move offset, plus the parent group's and array's x. The view is measured at the
 * size given by setSize.
 */
public class ElementView extends FrameLayout implements AnimationController, Expression2.ExpressionListener,
        TriggerListener {
    private static final String TAG = "ElementView";

    protected EngineUtil engine;
    protected String elementName;
    protected Expression2 xPos;
    protected Expression2 yPos;
    protected Expression2 widthExp;
    protected Expression2 heightExp;
    protected Expression2 alphaExp;
    protected Expression2 rotation;
    protected Expression2 rotationX;
    protected Expression2 rotationY;
    protected Expression2 visibility;
    /** The move offset set by setMoveBy, also readable as an expression. */
    protected Expression2 moveXExp;
    protected Expression2 moveYExp;
    protected float moveX;
    protected float moveY;
    /** The element's own drawing area, (0, 0, width, height) unless a subclass changes it. */
    protected Rect showRect = new Rect();
    protected GroupElementView parentGroup;
    protected ArrayElementView arrayElement;
    /** Animations parsed from this element's child tags. */
    protected ArrayList<PlaybackTimer> animations = new ArrayList<>();

    /** Own x and y, as last applied. */
    protected float baseX;
    protected float baseY;
    /** Offset from the parent group's alignment. */
    protected float shiftX;
    protected float shiftY;
    /** Extra translation plus move offset. */
    protected float extraX;
    protected float extraY;

    private float extraTranslateX;
    private float extraTranslateY;
    private float extraRotation;
    private float extraRotationX;
    private float extraRotationY;
    private float extraAlpha = 255.0f;
    private float active = 1.0f;
    private int viewWidth;
    private int viewHeight;

    public ElementView(EngineUtil engine) {
        super(engine.context);
        this.engine = engine;
        setWillNotDraw(false);
        setClipChildren(false);
    }

    @Override
    public EngineUtil getEngineUtil() {
        return engine;
    }

    @Override
    public String getName() {
        return elementName;
    }

    public String getStringElementName() {
        return elementName;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return name;
    }

    /**
     * Reads the attributes every element has. Each expression reports its changes to this view.
     */
    protected void parseBaseAttributes(XmlPullParser xpp) {
        elementName = xpp.getAttributeValue(null, "name");
        xPos = new Expression2(engine, "x", xpp.getAttributeValue(null, "x"), 0, this, true);
        yPos = new Expression2(engine, "y", xpp.getAttributeValue(null, "y"), 0, this, true);
        String w = xpp.getAttributeValue(null, "w");
        if (w == null) {
            w = xpp.getAttributeValue(null, "width");
        }
        widthExp = new Expression2(engine, "width", w, 0, this, true);
        String h = xpp.getAttributeValue(null, "h");
        if (h == null) {
            h = xpp.getAttributeValue(null, "height");
        }
        heightExp = new Expression2(engine, "height", h, 0, this, true);
        alphaExp = new Expression2(engine, "alpha", xpp.getAttributeValue(null, "alpha"), 255, this, false);
        String angle = xpp.getAttributeValue(null, "rotation");
        if (angle == null) {
            angle = xpp.getAttributeValue(null, "angle");
        }
        rotation = new Expression2(engine, "rotation", angle, 0, this, false);
        rotationX = new Expression2(engine, "rotationX", xpp.getAttributeValue(null, "rotationX"), 0, this, false);
        rotationY = new Expression2(engine, "rotationY", xpp.getAttributeValue(null, "rotationY"), 0, this, false);
        visibility = new Expression2(engine, "visibility", xpp.getAttributeValue(null, "visibility"), 1, this, false);
        moveXExp = new Expression2(engine, "moveX", null, 0, null, false);
        moveYExp = new Expression2(engine, "moveY", null, 0, null, false);
        if (widthExp.getValue() > 0 && heightExp.getValue() > 0) {
            setSize((int) widthExp.getValue(), (int) heightExp.getValue());
        }
        updateAll();
    }

    /**
     * Consumes events up to the END_TAG named endTag (ignoring case). Animation child tags are
     * parsed; other tags are skipped. False at the end of the document or on a parser error.
     */
    protected boolean parseChildren(String endTag, XmlPullParser xpp) {
        try {
            int eventType = xpp.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    parseAnimation(xpp.getName(), xpp);
                } else if (eventType == XmlPullParser.END_TAG && xpp.getName() != null
                        && xpp.getName().equalsIgnoreCase(endTag)) {
                    return true;
                }
                eventType = xpp.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseChildren error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    /**
     * Like parseChildren, but stops at a Mask or Paint child, leaving the parser on that tag for
     * the caller (an image parses its mask or brush itself).
     */
    protected boolean parseParams(XmlPullParser xpp, String endTag) {
        try {
            int eventType = xpp.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("Mask".equalsIgnoreCase(xpp.getName()) || "Paint".equalsIgnoreCase(xpp.getName())) {
                        return true;
                    }
                    parseAnimation(xpp.getName(), xpp);
                } else if (eventType == XmlPullParser.END_TAG && xpp.getName() != null
                        && xpp.getName().equalsIgnoreCase(endTag)) {
                    return true;
                }
                eventType = xpp.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseParams error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    /**
     * Parses one animation tag (AlphaAnimation, PositionAnimation, SizeAnimation) aimed at this
     * element and registers it with the engine. Other tags are ignored.
     */
    protected void parseAnimation(String tagName, XmlPullParser xpp) {
        PlaybackTimer animation = null;
        if ("AlphaAnimation".equalsIgnoreCase(tagName)) {
            animation = new AlphaAnimationParser(this);
        } else if ("PositionAnimation".equalsIgnoreCase(tagName)) {
            animation = new PositionAnimation(this);
        } else if ("SizeAnimation".equalsIgnoreCase(tagName)) {
            animation = new SizeAnimation(this);
        }
        if (animation != null && animation.parseElement(xpp)) {
            engine.addAnimation(animation);
            animations.add(animation);
        }
    }

    /**
     * Subclasses read their own attributes and call parseBaseAttributes and parseChildren.
     */
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        return parseChildren(endTag, xpp);
    }

    @Override
    public void setSize(int width, int height) {
        if (width == viewWidth && height == viewHeight) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        reCalculateShowRect();
        engine.postMain(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                updateTranslation();
                invalidate();
            }
        });
    }

    public float getXValue() {
        return xPos != null ? xPos.getValue() : 0.0f;
    }

    public float getYValue() {
        return yPos != null ? yPos.getValue() : 0.0f;
    }

    public float getWidthValue() {
        return widthExp != null && widthExp.getValue() > 0 ? widthExp.getValue() : viewWidth;
    }

    public float getHeightValue() {
        return heightExp != null && heightExp.getValue() > 0 ? heightExp.getValue() : viewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Measures the element at its own size, for hosts that lay it out themselves (a virtual
     * screen draws its elements into a bitmap without a window).
     */
    public void forceMeasure() {
        measure(MeasureSpec.makeMeasureSpec(Math.max(viewWidth, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(viewHeight, 0), MeasureSpec.EXACTLY));
    }

    /**
     * The drawing area follows the size: (0, 0, width, height).
     */
    protected void reCalculateShowRect() {
        showRect.set(0, 0, viewWidth, viewHeight);
    }

    /**
     * True where a parent group composites this element through a mask; such views are placed by
     * the group and keep zero translation.
     */
    protected boolean hasGroupMask() {
        return false;
    }

    /**
     * Applies the parent group's horizontal alignment within parentWidth.
     */
    protected void layoutWidth(float parentWidth) {
        String align = parentGroup != null ? parentGroup.align : null;
        if ("center".equalsIgnoreCase(align)) {
            applyOffsetX((parentWidth - viewWidth) / 2.0f);
        } else if ("right".equalsIgnoreCase(align)) {
            applyOffsetX(parentWidth - viewWidth);
        }
    }

    protected void layoutHeight(float parentHeight) {
        String alignV = parentGroup != null ? parentGroup.alignV : null;
        if ("center".equalsIgnoreCase(alignV)) {
            applyOffsetY((parentHeight - viewHeight) / 2.0f);
        } else if ("bottom".equalsIgnoreCase(alignV)) {
            applyOffsetY(parentHeight - viewHeight);
        }
    }

    protected void applyOffsetX(float offset) {
        shiftX = offset;
    }

    protected void applyOffsetY(float offset) {
        shiftY = offset;
    }

    protected void adjustX(float x) {
        setTranslationX(x);
    }

    protected void adjustY(float y) {
        setTranslationY(y);
    }

    private void updateTranslation() {
        baseX = xPos != null ? xPos.getValue() : 0.0f;
        baseY = yPos != null ? yPos.getValue() : 0.0f;
        shiftX = 0.0f;
        shiftY = 0.0f;
        float parentX = 0.0f;
        float parentY = 0.0f;
        if (parentGroup != null) {
            layoutWidth(parentGroup.getWidth());
            layoutHeight(parentGroup.getHeight());
            parentX = parentGroup.getX();
            parentY = parentGroup.getY();
        }
        if (arrayElement != null) {
            parentX += arrayElement.getxExpression();
            parentY += arrayElement.getyExpression();
        }
        extraX = extraTranslateX + moveX;
        extraY = extraTranslateY + moveY;
        if (hasGroupMask()) {
            adjustX(0.0f);
            adjustY(0.0f);
        } else {
            adjustX(baseX + shiftX + extraX + parentX);
            adjustY(baseY + shiftY + extraY + parentY);
        }
    }

    /**
     * Alpha on the 0 to 255 scale, combined with the parent group's and the extra alpha.
     */
    public float getAlphaValue() {
        float parentAlpha = parentGroup != null ? parentGroup.getAlpha() / 255.0f : 1.0f;
        float own = alphaExp != null ? alphaExp.getValue() : 255.0f;
        return own * parentAlpha * extraAlpha / 255.0f;
    }

    public float getVisibilityValue() {
        float parentVisibility = parentGroup != null ? parentGroup.getVisibility() : 1.0f;
        float own = visibility != null ? visibility.getValue() : 1.0f;
        return own * parentVisibility * active;
    }

    private void updateAlpha() {
        float value = Math.max(0.0f, Math.min(255.0f, getAlphaValue()));
        setAlpha(value / 255.0f);
    }

    private void updateRotation() {
        float parentRotation = 0.0f;
        float parentRotationX = 0.0f;
        float parentRotationY = 0.0f;
        if (parentGroup != null) {
            parentRotation = parentGroup.getRotation();
            parentRotationX = parentGroup.getRotationX();
            parentRotationY = parentGroup.getRotationY();
        }
        setRotation((rotation != null ? rotation.getValue() : 0.0f) + parentRotation + extraRotation);
        setRotationX((rotationX != null ? rotationX.getValue() : 0.0f) + parentRotationX + extraRotationX);
        setRotationY((rotationY != null ? rotationY.getValue() : 0.0f) + parentRotationY + extraRotationY);
    }

    private void updateVisibility() {
        boolean visible = getVisibilityValue() != 0.0f;
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (elementName != null) {
            engine.onVariableValueChange(elementName + ".visibility", getVisibilityValue() + "");
        }
    }

    private void updateAll() {
        engine.postMain(new Runnable() {
            @Override
            public void run() {
                updateTranslation();
                updateAlpha();
                updateRotation();
                updateVisibility();
            }
        });
    }

    private void update(final String name) {
        engine.postMain(new Runnable() {
            @Override
            public void run() {
                if ("x".equals(name) || "y".equals(name)) {
                    updateTranslation();
                } else if ("width".equals(name) || "height".equals(name)) {
                    updateTranslation();
                } else if ("alpha".equals(name)) {
                    updateAlpha();
                } else if (name != null && name.startsWith("rotation")) {
                    updateRotation();
                } else if ("visibility".equals(name)) {
                    updateVisibility();
                }
            }
        });
    }

    /**
     * Own expression changes: a new width or height resizes the element, the others re-place,
     * fade, turn or show it.
     */
    @Override
    public void onExpressionChange(String name, float value) {
        if (name == null) {
            return;
        }
        if ("width".equals(name) || "height".equals(name)) {
            if (widthExp != null && heightExp != null && widthExp.getValue() > 0 && heightExp.getValue() > 0) {
                setSize((int) widthExp.getValue(), (int) heightExp.getValue());
            }
        }
        if ("visibility".equals(name)) {
            if (getVisibilityValue() != 0.0f) {
                startAnimation();
            } else {
                stopAnimation();
            }
        }
        update(name);
    }

    @Override
    public void onParentValueChange(String source) {
        update(source);
    }

    /**
     * Replaces a variable in every expression of this element.
     */
    public void replaceExpression(String varName, String exp) {
        Expression2[] all = {xPos, yPos, widthExp, heightExp, alphaExp, rotation, rotationX, rotationY, visibility};
        for (Expression2 e : all) {
            if (e != null) {
                e.replaceExpression(varName, exp);
            }
        }
        updateAll();
    }

    public void setParentGroup(GroupElementView parentGroup) {
        this.parentGroup = parentGroup;
        parentGroup.addElementViewInterface(this);
        updateAll();
    }

    public void setParentArray(ArrayElementView arrayElement) {
        this.arrayElement = arrayElement;
        arrayElement.addElementViewInterface(this);
        updateAll();
    }

    @Override
    public void setMoveBy(float dx, float dy) {
        moveX = dx;
        moveY = dy;
        if (moveXExp != null) {
            moveXExp.setValue(dx);
            moveYExp.setValue(dy);
        }
        update("x");
    }

    @Override
    public void setActive(float active) {
        this.active = active;
        update("visibility");
    }

    @Override
    public void setExtraAlpha(float extraAlpha) {
        this.extraAlpha = extraAlpha;
        update("alpha");
    }

    @Override
    public void setVisibility(float visibility) {
        if (this.visibility != null) {
            this.visibility.setValue(visibility);
            onExpressionChange("visibility", visibility);
        }
    }

    @Override
    public void setExtraRotation(float offsetAngle) {
        extraRotation = offsetAngle;
        update("rotation");
    }

    @Override
    public void setExtraRotationX(float offsetX) {
        extraRotationX = offsetX;
        update("rotationX");
    }

    @Override
    public void setExtraRotationY(float offsetY) {
        extraRotationY = offsetY;
        update("rotationY");
    }

    @Override
    public void setExtraTranslate(float dX, float dY) {
        extraTranslateX = dX;
        extraTranslateY = dY;
        update("x");
    }

    @Override
    public void setAnimationSize(float sizeWidth, float sizeHeight) {
        setSize((int) sizeWidth, (int) sizeHeight);
    }

    @Override
    public void setMoveVectorXY(float moveVectorX, float moveVectorY) {
    }

    @Override
    public void setSource(String source) {
    }

    @Override
    public void pauseAnimation() {
        for (PlaybackTimer animation : animations) {
            animation.pause();
        }
    }

    @Override
    public void resumeAnimation() {
        for (PlaybackTimer animation : animations) {
            animation.resume();
        }
    }

    @Override
    public void startAnimation() {
        for (PlaybackTimer animation : animations) {
            animation.start(engine);
        }
    }

    @Override
    public void stopAnimation() {
        for (PlaybackTimer animation : animations) {
            animation.stop();
        }
    }

    @Override
    public void onAnimationTrigge(String state) {
        if (PlaybackTimer.ACTION_PLAY.equals(state)) {
            startAnimation();
        } else if (PlaybackTimer.ACTION_RESUME.equals(state)) {
            resumeAnimation();
        } else if (PlaybackTimer.ACTION_PAUSE.equals(state)) {
            pauseAnimation();
        } else if (PlaybackTimer.ACTION_STOP.equals(state)) {
            stopAnimation();
        }
    }

    @Override
    public void onClickableTrigge(String state) {
    }

    @Override
    public void onVisibilityTrigge(String state) {
        if (visibility == null) {
            return;
        }
        if ("true".equals(state)) {
            setVisibility(1.0f);
        } else if ("false".equals(state)) {
            setVisibility(0.0f);
        } else if ("toggle".equals(state)) {
            setVisibility(visibility.getValue() == 1.0f ? 0.0f : 1.0f);
        }
    }

    /**
     * Stops the element's animations; the engine calls this when the scene is torn down.
     */
    public void destroy() {
        stopAnimation();
        animations.clear();
    }
}
