/*
 * Displays one image element of an XML-described skin. parseElement reads attributes such as src,
 * scaleType, blur, gradient, xfermode and save, then loads the image from the engine, a virtual
 * screen, a GIF decoder or a background decode thread. The image lives in sourceBitmap, and
 * overrideBitmap takes precedence over it in getBitmap. scaleOfType and reCalculateShowRect
 * combine the bitmap size with the width and height expressions into showRect, the destination
 * rectangle used when drawing. draw then picks GIF playback, a mask, a brush scratch layer, a
 * group xfermode composite, a gradient fill or a plain bitmap that may be blurred, and changes to
 * srcid, save or srcExp resolve the source again and reload it.
 */
package com.quadetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.BitmapDecoder;
import unnamed.BitmapHolder;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleListener;
import unnamed.RecyclableBitmap;
import unnamed.SourcePathUtil;
import unnamed.StringExpression;
import unnamed.XfermodeUtil;

public class ImageElementView extends ElementView implements StringExpression.ExpressionListener, LifecycleListener {
    /**
     * Current image: a BitmapHolder filled by the decode thread, a virtual screen's bitmap or an
     * engine-scaled bitmap, depending on which load path ran last.
     */
    protected RecyclableBitmap sourceBitmap;
    /**
     * Set by setBitmap. getBitmap returns it ahead of sourceBitmap whenever it is non-null.
     */
    protected Bitmap overrideBitmap;

    /**
     * Raw source after the path check and the optional '@' variable lookup, and the base that
     * srcid variants are built from.
     */
    protected String src;
    /**
     * Name actually loaded by decodeBitmap. srcid and srcExp rewrite it while src keeps its parsed
     * value.
     */
    protected String resolvedSrc;
    /**
     * When true, resolvedSrc is a key into engine.virtualScreens rather than a file name.
     */
    protected boolean virtualScreen;

    private Expression2 blurRadius;
    private GradientHolder gradient;

    protected String xfermodeName;
    protected Paint paint = null;
    /**
     * The layout code handles "fill" and "center_crop". Any other value centers the bitmap at its
     * native size.
     */
    private String scaleType = "center_crop";
    /**
     * Compared against the literal "true". It decides how a zero width or height is resolved in
     * scaleOfType and reCalculateShowRectInDiffScene.
     */
    private String isBackground = "false";

    protected ImageMask mask;
    /**
     * Last srcid applied. It starts at -1, so the first change to any other id loads a file.
     */
    private int lastSrcId = -1;
    /**
     * Lets handleDrawImage keep showing the previous image while getBitmap returns null, provided
     * that bitmap has not been recycled.
     */
    protected Bitmap lastDrawnBitmap = null;
    /**
     * When true, parseElement skips parseParams and only mask or brush parsing runs.
     */
    public boolean hasParamOverride = false;

    private BrushPaint brushPaint;
    /**
     * Move offsets captured in setBrushPaint. Touch points are shifted by them so path points are
     * relative to the element's own origin.
     */
    protected float touchOffsetX;
    protected float touchOffsetY;
    private Path brushPath;
    private float lastTouchX;
    private float lastTouchY;

    private GifDrawer gifDrawer;
    private Expression2 saveFlag;
    /**
     * Set by setSource. Once true, decodeBitmap and reCalculateShowRect stop fetching engine
     * bitmaps, and draw uses the decoded-holder branch.
     */
    private boolean sourceSet = false;

    /**
     * decodeOptions points inBitmap at reusableBitmap, so every decode on the decode thread writes
     * into the same pixels. decodeThread and decodeHandler are created lazily by initHandle and
     * released in destroy.
     */
    protected BitmapFactory.Options decodeOptions;
    protected Bitmap reusableBitmap;
    protected HandlerThread decodeThread;
    protected Handler decodeHandler;


    public static final String TAG = "Image";


    public ImageElementView(EngineUtil engine) {
        super(engine);
    }

    /**
     * Reads this element's attributes and loads its image. Returns false when the source, the GIF,
     * param parsing, or mask or brush parsing fails, and any exception is logged and also returns
     * false.
     */
    @Override
    public boolean parseElement(XmlPullParser xpp, String skinPath) {
        parseBaseAttributes(xpp);
        try {
            // Registered before gifDrawer exists; the callbacks check it for null each time they
            // fire.
            initStateChangeListener();


            // 模糊
            String radius = xpp.getAttributeValue(null, "blur");
            this.blurRadius = new Expression2(engine, "blur", radius, 0, this, true);

            String saveFlagStr = xpp.getAttributeValue(null, "save");
            if (saveFlagStr != null) {
                this.saveFlag = new Expression2(engine, "save", saveFlagStr, 0, this, false);
            }
            String scale = xpp.getAttributeValue(null, "scaleType");
            if (!TextUtils.isEmpty(scale)) scaleType = scale;
            String isBackGround = xpp.getAttributeValue(null, "isBackground");
            if (!TextUtils.isEmpty(isBackGround)) this.isBackground = isBackGround;

            src = xpp.getAttributeValue(null, "src");
            src = SourcePathUtil.checkSourcePath(src);

            xfermodeName = xpp.getAttributeValue(null, "xfermode");
            // hybridMode is only read when xfermode is absent or empty.
            if (xfermodeName == null || xfermodeName.isEmpty()) {
                xfermodeName = xpp.getAttributeValue(null, "hybridMode");
            }
            // paint stays null unless a blend mode is named, so plain bitmaps draw with a null
            // paint. drawGroupMask depends on this, because hasGroupMask also requires a non-empty
            // xfermodeName.
            if (!TextUtils.isEmpty(xfermodeName)) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            if (!TextUtils.isEmpty(src)) {
                // A leading '@' makes the rest an engine variable name whose value is the real
                // path; for example, "@bg" reads variable bg.
                if (src.charAt(0) == '@') {
                    src = engine.variables.getValue(src.substring(1));
                }
                String srcid = xpp.getAttributeValue(null, "srcid");
                // With srcid, loading is left to onExpressionChange, which builds resolvedSrc from
                // the id. Without it, the file or virtual screen is loaded now, and a failure ends
                // parsing.
                if (srcid != null) {
                    Expression2 srcIdExp = new Expression2(engine, "srcid", srcid, 0, this, false);
                } else if (!parserUseVirtualScreen(xpp))
                    return false;
                // GIFs are played by GifDrawer from the full resource path, alongside the bitmap
                // loaded above.
                if (src.endsWith(".gif")) {
                    if (!initGifAttributes(SourcePathUtil.checkFullResPath(engine, src), xpp))
                        return false;
                }

                // Gradient attributes are only read when src is set.
                initGradientAttributes(xpp);
            } else {
                // Without src, a string expression supplies the source name later through
                // onStringExpressionChange.
                String srcExp = xpp.getAttributeValue(null, "srcExp");
                if (srcExp != null) {
                    StringExpression stringExp = new StringExpression(engine, srcExp, this);
                }
            }

            // A positive save value at parse time starts the Pictures copy immediately.
            if (saveFlag != null && saveFlag.getValue() > 0)
                saveGif2Gallary();

            if (!paramJudge(xpp, skinPath))
                return false;
            return true;
        } catch (Exception exception) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + exception);
        }
        return false;
    }

    /**
     * Only the literal "true" turns on virtual-screen mode. resolvedSrc is first taken from src
     * here so decodeBitmap has a name, and decodeBitmap's result is returned.
     */
    private boolean parserUseVirtualScreen(XmlPullParser xpp) {
        String useVirtualScreen = xpp.getAttributeValue(null, "useVirtualScreen");
        if (useVirtualScreen != null && useVirtualScreen.equals("true")) {
            virtualScreen = true;
        }
        resolvedSrc = src;
        if (!decodeBitmap())
            return false;
        return true;
    }

    /**
     * Builds a GradientHolder only for "linear", "radial" or "sweep". Any other value leaves
     * gradient null, so drawing stays plain.
     */
    private void initGradientAttributes(XmlPullParser parser) {
        final String gradient = parser.getAttributeValue(null, "gradient");
        if (TextUtils.isEmpty(gradient)) {
            return;
        }
        GradientHolder.GradientType type = null;
        if ("linear".equals(gradient)) {
            type = GradientHolder.GradientType.LINEAR;
        } else if ("radial".equals(gradient)) {
            type = GradientHolder.GradientType.RADIAL;
        } else if ("sweep".equals(gradient)) {
            type = GradientHolder.GradientType.SWEEP;
        }
        if (type == null) {
            return;
        }

        this.gradient = new GradientHolder();
        this.gradient.setType(type);

        final String gradientAngle = parser.getAttributeValue(null, "gradientAngle");
        if (!TextUtils.isEmpty(gradientAngle)) {
            int angle;
            try {
                // An unparsable angle falls back to 270, and setAngle then folds any value into
                // 0..359.
                angle = Integer.parseInt(gradientAngle);
            } catch (Exception e) {
                angle = 270;
            }
            this.gradient.setAngle(angle);
        }
        final String gradientColors = parser.getAttributeValue(null, "gradientColors");
        if (!TextUtils.isEmpty(gradientColors)) {
            // Each comma-separated entry goes through Color.parseColor, and bad entries are logged
            // and dropped.
            final String[] colors = gradientColors.split(",");
            final List<Integer> colorList = new ArrayList<Integer>();
            for (final String color : colors) {
                try {
                    colorList.add(Color.parseColor(color));
                } catch (Exception e) {
                    AbstractLogger.getInstance().e(TAG, "initGradientAttributes error: " + e);
                }
            }
            // Pads to the two colors a gradient shader needs, using -1, which is opaque white; for
            // example, "#ff0000,bad" yields red and white.
            while (colorList.size() < 2) {
                colorList.add(-1);
            }
            final int[] colorInts = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colorInts[i] = colorList.get(i);
            }
            this.gradient.setColors(colorInts);
        }
    }


    /**
     * frameInterval becomes the delay between GIF redraws. A missing or unreadable file makes
     * parsing fail.
     */
    private boolean initGifAttributes(String fullPath, XmlPullParser xpp) {
        gifDrawer = new GifDrawer((int) engine.frameInterval);
        if (!gifDrawer.initPath(fullPath))
            return false;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String loop = xpp.getAttributeValue(null, "loop");
        // Only the literal "false" turns looping off.
        if ("false".equals(loop)) {
            gifDrawer.setIsLoop(false, this);
        }
        postInvalidate();
        return true;
    }


    /**
     * Every point counts as a hit for this element.
     */
    @Override
    public boolean isTouched(float x, float y) {
        return true;
    }

    @Override
    public void onDoubleDown() {

    }

    @Override
    public void onClick() {

    }

    /**
     * Loads a source asynchronously. If either size expression is not positive, the element is
     * first sized from the image bounds and a layout is requested. A reusable ARGB_8888 bitmap of
     * the image bounds is allocated once and wired into decodeOptions, then the decode thread is
     * asked to decode the file.
     */
    @Override
    public void setSource(String source) {
        try {

            this.sourceSet = true;
            BitmapFactory.Options options = null;
            if (widthExp.getValue() <= 0 || heightExp.getValue() <= 0) {
                options = updateViewWHByPic(source);
                // requestLayout has to run on the main thread, so calls from other threads post it
                // there.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    requestLayout();
                } else {
                    engine.postMain(() -> requestLayout());
                }
            }

            if (!(sourceBitmap instanceof BitmapHolder)) {
                sourceBitmap = new BitmapHolder();
            }
            // The reusable bitmap is sized from the first source only. Later sources decode into
            // it through inBitmap, so their pixels must fit its allocation.
            if (reusableBitmap == null) {
                if (options == null) {
                    options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapDecoder.decodeFile(engine.xmlPath + source, engine.cacheEnabled, engine.context, engine.resourceKey, options);
                }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    reusableBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                    decodeOptions = new BitmapFactory.Options();
                    // No density scaling and sample size 1 keep the decoded size equal to the
                    // file's pixel size. inMutable is required for inBitmap reuse.
                    decodeOptions.inDensity = 0;
                    decodeOptions.inScaled = false;
                    decodeOptions.inMutable = true;
                    decodeOptions.inSampleSize = 1;
                    decodeOptions.inBitmap = reusableBitmap;
                }
            }

            // Any non-null tag returns before decoding. A VirtualScreen tag is asked to redraw
            // instead.
            if (getTag() != null) {
                if (getTag() instanceof VirtualScreen) {
                    ((VirtualScreen) getTag()).invalidate();
                }
                return;
            }
            // The thread is created on the first call and reused, so sources are decoded one after
            // another in the order they were sent.
            initHandle();
            sendDecodeBitmapMsg(0, source);

        } catch (Throwable throwable) {
            AbstractLogger.getInstance().e(TAG, "setSource error: " + AbstractLogger.printException(throwable));
        }
    }

    /**
     * Shows a caller-supplied bitmap under a new name. It replaces sourceBitmap in getBitmap and
     * is drawn by handleDrawImage.
     */
    public void setBitmap(String name, Bitmap bitmap) {
        src = name;
        this.overrideBitmap = bitmap;
        postInvalidate();
    }

    /**
     * After the base class recomputes, refreshes sourceBitmap from the virtual screen or, until
     * setSource is used, from the engine, then fits showRect to the scale mode. A missing screen
     * or bitmap returns early, leaving showRect as the base class set it.
     */
    @Override
    protected final void reCalculateShowRect() {
        super.reCalculateShowRect();
        try {
            if (virtualScreen) {
                VirtualScreen vScreen = engine.virtualScreens.get(resolvedSrc);
                if (vScreen == null)
                    return;
                sourceBitmap = vScreen.getBitmap();
                if (sourceBitmap == null) {
                    return;
                }
                reCalculateShowRectInDiffScene();
            } else {
                try {
                    if (!sourceSet)
                        sourceBitmap = engine.getScaledBitmap(resolvedSrc, this);
                    reCalculateShowRectInDiffScene();
                } catch (Exception exception) {
                    AbstractLogger.getInstance().e(TAG, "reCalculateShowRect getScaledBitmap exception: " + exception);
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "reCalculateShowRect exception: " + e);
        }
    }

    /**
     * Sets showRect in place. With both size expressions non-zero, "fill" spans the element,
     * "center_crop" covers it and any other mode centers the bitmap at native size. With a zero
     * size, a non-background image takes its own bounds and a background goes through
     * calShowRectByScaleType.
     */
    private void reCalculateShowRectInDiffScene() {
        try {
            if (sourceBitmap != null && sourceBitmap.getWidth() > 0
                    && sourceBitmap.getHeight() > 0) {
                if (widthExp.getValue() != 0 && heightExp.getValue() != 0) {
                    if ("fill".equals(scaleType)) {
                        calShowRectByScaleType();
                    } else if ("center_crop".equals(scaleType)) {
                        setFillsOfWH(widthExp.getValue(), heightExp.getValue());
                    } else {
                        int x = 0;
                        int y = 0;
                        int width = sourceBitmap.getWidth();
                        int height = sourceBitmap.getHeight();
                        // For example, a 300x200 bitmap in a 200x200 element gives x = (300-200)/2
                        // = 50 and width 250, so showRect is (-50, 0, 250, 200): native size,
                        // centered, with 50 px overflowing each side.
                        if (sourceBitmap.getWidth() > widthExp.getValue()) {
                            x = (int) (sourceBitmap.getWidth() - widthExp.getValue()) / 2;
                            width = sourceBitmap.getWidth() - x;
                        }
                        if (sourceBitmap.getHeight() > heightExp.getValue()) {
                            y = (int) (sourceBitmap.getHeight() - heightExp.getValue()) / 2;
                            height = sourceBitmap.getHeight() - y;
                        }
                        showRect.set(-x, -y, width, height);
                    }
                } else if (!"true".equals(isBackground)) {
                    showRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                } else {
                    calShowRectByScaleType();
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "reCalculateShowRectInDiffScene exception: " + e);
        }

    }

    /**
     * Scales by the larger ratio so the bitmap covers viewW x viewH, then centers the overflow.
     * Unlike the set calls elsewhere, this assigns a new Rect to showRect.
     */
    private void setFillsOfWH(float viewW, float viewH) {
        if (sourceBitmap == null)
            return;
        int bitmapW = sourceBitmap.getWidth();
        int bitmapH = sourceBitmap.getHeight();
        float rateW = viewW / bitmapW;
        float rateH = viewH / bitmapH;

        // For example, a 100x200 bitmap in a 300x300 view gives rateW 3 and rateH 1.5, so the else
        // branch runs: bitH 600, offsetY 150, showRect (0, -150, 300, 450).
        if (rateH > rateW) {
            int bitW = (int) (bitmapW * rateH);
            int offsetX = (int) ((bitW - viewW) / 2);
            int right = bitW - offsetX;
            showRect = new Rect(-offsetX, 0, right, (int) viewH);
        } else {
            int bitH = (int) (bitmapH * rateW);
            int offsetY = (int) ((bitH - viewH) / 2);
            int bottom = bitH - offsetY;
            showRect = new Rect(0, -offsetY, (int) viewW, bottom);
        }
    }

    /**
     * Runs after a bitmap is loaded, possibly on the decode thread, and needs a non-null
     * sourceBitmap. A zero width or height resizes the element: backgrounds through setImageSize,
     * others to the bitmap's pixel size. Otherwise it matches reCalculateShowRectInDiffScene,
     * except that "fill" resizes the element rather than setting showRect.
     */
    final void scaleOfType() {
        if (widthExp.getValue() == 0 || heightExp.getValue() == 0) {
            if ("true".equals(isBackground)) {
                setImageSize();
            } else {
                setSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
            return;
        }
        if ("fill".equals(scaleType)) {
            setImageSize();
            return;
        }
        if ("center_crop".equals(scaleType)) {
            setFillsOfWH(widthExp.getValue(), heightExp.getValue());
            return;
        }
        int x = 0;
        int y = 0;
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        if (sourceBitmap.getWidth() > widthExp.getValue()) {
            x = (int) (sourceBitmap.getWidth() - widthExp.getValue()) / 2;
            width = sourceBitmap.getWidth() - x;
        }
        if (sourceBitmap.getHeight() > heightExp.getValue()) {
            y = (int) (sourceBitmap.getHeight() - heightExp.getValue()) / 2;
            height = sourceBitmap.getHeight() - y;
        }
        showRect = new Rect(-x, -y, width, height);
    }

    /**
     * For "center_crop" with a bitmap shorter than the screen, the width is scaled to keep the
     * aspect ratio; for example, 540x960 on a 1920-high screen becomes 1080x1920. "fill" takes the
     * size expressions, and anything else takes the bitmap's pixel size.
     */
    private void setImageSize() {
        if (sourceBitmap == null)
            return;
        if ("center_crop".equals(scaleType) && sourceBitmap.getHeight() < engine.getScreenHeight()) {
            float rate = (engine.getScreenHeight() * 1.0f) / sourceBitmap.getHeight();
            setSize((int) (sourceBitmap.getWidth() * rate), engine.getScreenHeight());
        } else if ("fill".equals(scaleType)) {
            setSize((int) widthExp.getValue(), (int) heightExp.getValue());
        } else {
            setSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
    }

    /**
     * Applies the same three cases as setImageSize, but writes showRect instead of the element
     * size.
     */
    private void calShowRectByScaleType() {
        try {
            if ("center_crop".equals(scaleType) && sourceBitmap.getHeight() < engine.getScreenHeight()) {
                float rate = (engine.getScreenHeight() * 1.0f) / sourceBitmap.getHeight();
                showRect.set(0, 0, (int) (sourceBitmap.getWidth() * rate), engine.getScreenHeight());
            } else if ("fill".equals(scaleType)) {
                showRect.set(0, 0, (int) widthExp.getValue(), (int) heightExp.getValue());
            } else {
                showRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
        } catch (Exception exception) {
            AbstractLogger.getInstance().e(TAG, "calShowRectByScaleType exception: " + exception);
        }
    }

    /**
     * Loads resolvedSrc on the calling thread. A virtual screen registers this view as a user and
     * lends its bitmap. A file must exist at the full resource path and is fetched from the engine
     * only while setSource is unused. Returns false for a missing screen, bitmap or file, or when
     * loading throws; a null engine bitmap still returns true.
     */
    protected boolean decodeBitmap() {
        try {
            if (virtualScreen) {
                VirtualScreen vScreen = engine.virtualScreens.get(resolvedSrc);
                if (vScreen == null)
                    return false;
                vScreen.addUsedView(this);
                sourceBitmap = vScreen.getBitmap();
                if (sourceBitmap == null) {
                    return false;
                }
                scaleOfType();
            } else {
                try {
                    String fullResPath = SourcePathUtil.checkFullResPath(engine, resolvedSrc);
                    // The existence check uses the full resource path, while the engine is given
                    // the short resolvedSrc.
                    if (!new File(fullResPath).exists())
                        return false;
                    if (!sourceSet) {
                        sourceBitmap = engine.getScaledBitmap(resolvedSrc, this);
                        if (sourceBitmap != null) {
                            scaleOfType();
                            postInvalidate();
                        }
                    }
                } catch (Exception exception) {
                    return false;
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "decodeBitmap error: " + AbstractLogger.printException(e));
            return false;
        }
        return true;
    }

    /**
     * The GIF scale comes from the size expressions rather than the measure specs. It is computed
     * before measuring so that onLayout can center it using the final view size.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gifDrawer != null) {
            gifDrawer.onMeasure((int) widthExp.getValue(), (int) heightExp.getValue());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (gifDrawer != null) {
            gifDrawer.onLayout(this);
        }
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int newVisibility) {
        super.onVisibilityChanged(changedView, newVisibility);
        if (gifDrawer != null) {
            gifDrawer.onVisibilityChanged(changedView, newVisibility);
        }
    }

    /**
     * True for an image in a group that names a blend mode. Such an image composites against its
     * siblings in drawGroupMask and keeps a translation of 0.
     */
    @Override
    protected final boolean hasGroupMask() {
        return parentGroup != null && !TextUtils.isEmpty(xfermodeName);
    }

    /**
     * Takes one path per frame. A GIF is drawn by gifDrawer. After setSource, the decoded holder
     * is drawn masked or blurred into showRect. Otherwise an unfinished brush draws its path onto
     * the cover bitmap and shows it, a finished brush is destroyed and the view hidden, and with
     * no brush handleDrawImage draws normally.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (gifDrawer != null) {
                gifDrawer.onDraw(canvas, this, paint);
            } else {

                if (sourceBitmap != null && sourceBitmap.getBitmap() != null && sourceSet) {
                    if (mask != null) {
                        drawMask(canvas);
                    } else {
                        Bitmap cache = sourceBitmap.getBitmap();
                        if (cache != null) {
                            Rect targetRect = showRect;
                            // A non-zero blur radius allocates a blurred copy on every draw.
                            Bitmap blurCache = blurBitmap(cache, blurRadius);
                            canvas.drawBitmap(blurCache, null, targetRect, paint);
                        }
                    }

                } else if (sourceBitmap != null || overrideBitmap != null) {
                    if (sourceBitmap == null || null == brushPaint) {
                        handleDrawImage(canvas);
                    } else {
                        if (!brushPaint.getCompletedState()) {
                            // The whole path so far is stroked onto the cover canvas each frame,
                            // and the cover is drawn at the view origin rather than showRect.
                            brushPaint.getNewCanvas().drawPath(brushPath, brushPaint.getPaint());
                            canvas.drawBitmap(brushPaint.getCoverBitmap(), 0, 0, null);
                        } else {
                            // Once the brush reports completion, the element releases it and
                            // removes itself from view.
                            brushPaint.onDestroy();
                            brushPaint = null;
                            this.setVisibility(GONE);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AbstractLogger.getInstance().e(TAG, "draw error: " + exception);
        }
    }

    /**
     * Order of precedence: mask, then group blend, then a gradient or a plain draw of getBitmap,
     * blurred if a radius is set.
     */
    private void handleDrawImage(Canvas canvas) {
        if (mask != null) {
            drawMask(canvas);
        } else {
            Bitmap bitmap = getBitmap();
            if (hasGroupMask() && bitmap != null) {
                drawGroupMask(canvas, bitmap);
            } else if (bitmap != null) {
                this.lastDrawnBitmap = bitmap;
                if (gradient != null) {
                    gradient.drawGradient(canvas, bitmap, showRect);
                } else {
                    Rect targetRect = showRect;
                    Bitmap blurCache = blurBitmap(bitmap, blurRadius);
                    canvas.drawBitmap(blurCache, null, targetRect, paint);
                }
            } else if (lastDrawnBitmap != null && !lastDrawnBitmap.isRecycled()) {
                bitmap = lastDrawnBitmap;
                if (gradient != null) {
                    gradient.drawGradient(canvas, bitmap, showRect);
                } else {
                    Rect targetRect = showRect;
                    Bitmap blurCache = blurBitmap(bitmap, blurRadius);
                    canvas.drawBitmap(blurCache, null, targetRect, paint);
                }
            }
        }
    }

    /**
     * Composites in a screen-sized offscreen layer. Every image listed in the parent group is
     * drawn at its own translated rect, then this bitmap is drawn over them with the named
     * xfermode, and the layer is merged back.
     */
    private void drawGroupMask(Canvas canvas, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Only a non-empty xfermodeName leads here through hasGroupMask, so paint is non-null.
        int layer = canvas.saveLayer(0.0f, 0.0f, (float) engine.getScreenWidth(), (float) engine.getScreenHeight(), paint, Canvas.ALL_SAVE_FLAG);

        if (parentGroup != null && parentGroup.getImageViews().size() > 0) {
            for (ImageElementView sibling : parentGroup.getImageViews()) {
                Bitmap siblingBitmap = sibling.getBitmap();
                Rect rect = sibling.getRect();
                if (siblingBitmap != null) {
                    canvas.drawBitmap(siblingBitmap, null, rect, null);
                }
            }
        }

        if (!TextUtils.isEmpty(xfermodeName)) {
            paint.setXfermode(XfermodeUtil.getXfermode(xfermodeName));
        }
        // getRect applies the move offsets here, because setTranslationX and setTranslationY keep
        // them at 0 for group-masked images.
        canvas.drawBitmap(bitmap, null, getRect(), paint);
        paint.setXfermode(null);

        canvas.restoreToCount(layer);
    }

    /**
     * Copies showRect and shifts it by the move expressions, truncating to int; for example, (0,
     * 0, 100, 50) moved by (10.7, 5) gives (10, 5, 110, 55).
     */
    private Rect getRect() {
        Rect targetRect = new Rect(showRect);
        float translateX = moveXExp.getValue();
        float translateY = moveYExp.getValue();
        targetRect.left = (int) (targetRect.left + translateX);
        targetRect.top = (int) (targetRect.top + translateY);
        targetRect.right = (int) (targetRect.right + translateX);
        targetRect.bottom = (int) (targetRect.bottom + translateY);
        return targetRect;
    }

    /**
     * Touch only has an effect while a brush is attached. Points are shifted by the offsets
     * captured in setBrushPaint.
     */
    @Override
    public void onTouchDown(float x, float y) {
        if (brushPaint != null) {
            lastTouchX = x;
            lastTouchY = y;
            brushPath.moveTo(x - touchOffsetX, y - touchOffsetY);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (brushPaint != null) {
            float dx = Math.abs(lastTouchX - x);
            float dy = Math.abs(lastTouchY - y);
            // A segment is added only after a move of more than 3 px on at least one axis. The
            // distance is measured from the previous event, not from the last path point.
            if (dx > 3 || dy > 3) {
                brushPath.lineTo(x - touchOffsetX, y - touchOffsetY);
            }
            lastTouchX = x;
            lastTouchY = y;
            postInvalidate();
        }
    }

    /**
     * draw checks the brush's completion state afterwards and hides the element once it is done.
     */
    @Override
    public void onTouchUp(float x, float y) {
        if (brushPaint != null)
            brushPaint.doTask();
    }

    @Override
    public void onTouchCancel(float x, float y) {

    }

    /**
     * The mask produces its own bitmap, which is drawn at the canvas origin rather than showRect.
     */
    private void drawMask(Canvas canvas) {
        if (mask != null) {
            mask.maskBitmap();
            canvas.drawBitmap(mask.getMaskedBitmap(), 0, 0, null);
        }
    }

    public Bitmap getBitmap() {
        if (overrideBitmap != null) {
            return overrideBitmap;
        } else if (sourceBitmap != null) {
            return sourceBitmap.getBitmap();
        }
        return null;
    }

    public String getSrc() {
        return src;
    }


    public String getXfermode() {
        return xfermodeName;
    }


    /**
     * Copies the src file into the Pictures folder on external storage, keeping src's relative
     * path. The canonical target must lie inside Pictures, so a src such as "../x.gif" is logged
     * and skipped.
     */
    private void saveGif2Gallary() {
        String resPath = engine.xmlPath + src;
        String savePath = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("Pictures").append(File.separator).append(src).toString();
        File picturesDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!isInsideFolder(picturesDir, new File(savePath))) {
            AbstractLogger.getInstance().e(TAG, "saveGif2Gallary invalid path: " + src);
            return;
        }
        ImageElementView.saveGifAsyncTask(this.getContext(), resPath, savePath);
    }

    /**
     * Canonical paths are compared with a trailing separator on the base, so a sibling such as
     * "Pictures2" is outside "Pictures", and so is the folder itself. I/O errors return false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void saveGifAsyncTask(Context context, String resPath, String savePath) {
        new SaveGifTask(resPath, savePath, context).execute();
    }

    /**
     * Copies pathSrc to pathDest in chunks, creating the destination file first. Any error is
     * logged and returns false, and both streams are closed in finally.
     */
    public static boolean saveGifFile(String pathSrc, String pathDest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File target = new File(pathDest);
            if (!target.exists()) {
                target.createNewFile();
            }
            File source = new File(pathSrc);
            if (source.exists()) {
                fis = new FileInputStream(pathSrc);
                fos = new FileOutputStream(pathDest);
                byte[] buf = new byte[1444];
                int size = 0;

                while (-1 != (size = fis.read(buf))) {
                    fos.write(buf, 0, size);
                }
            }
            return true;
        } catch (Throwable exception) {
            AbstractLogger.getInstance().e(TAG, "saveGifFile error: " + AbstractLogger.printException(exception));
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable exception) {
                AbstractLogger.getInstance().e(TAG, "saveGifFile close error: " + AbstractLogger.printException(exception));
            }
        }
    }

    /**
     * srcid builds a numbered variant of src and reloads it, skipping an id equal to the last one.
     * A positive save value starts a Pictures copy. A save value of 0 or less, and every other
     * expression, goes to the base class.
     */
    @Override
    public void onExpressionChange(String expression, float value) {
        if (expression == null) {
            return;
        }
        if (expression.equals("srcid")) {
            int srcId = (int) value;
            if (lastSrcId == srcId) {
                return;
            }
            // For example, src "bg.png" with value 3.7 gives resolvedSrc "bg_3.png". src needs a
            // '.', because an index of -1 would make substring throw.
            int dotIndex = src.lastIndexOf('.');
            StringBuilder sb = new StringBuilder();
            sb.append(src.substring(0, dotIndex));
            sb.append("_");
            sb.append(srcId);
            sb.append(src.substring(dotIndex));
            resolvedSrc = sb.toString();
            decodeBitmap();
            lastSrcId = srcId;
        } else {
            if (expression.equals("save")) {
                if (saveFlag != null && saveFlag.getValue() > 0) {
                    saveGif2Gallary();
                    return;
                }
            }
            super.onExpressionChange(expression, value);
        }
    }

    /**
     * Every new srcExp value becomes resolvedSrc and is loaded at once, without a duplicate check.
     */
    @Override
    public void onStringExpressionChange(String expression) {
        resolvedSrc = expression;
        decodeBitmap();
    }

    /**
     * Starts an empty path, fixes the current move offsets for mapping touches, and adds this
     * element to engine.updatables.
     */
    public void setBrushPaint(BrushPaint brushPaint) {
        this.brushPaint = brushPaint;
        brushPath = new Path();
        touchOffsetX = this.moveXExp.getValue();
        touchOffsetY = this.moveYExp.getValue();
        this.engine.updatables.add(this);
    }


    /**
     * Base params are parsed unless hasParamOverride is set. The current tag is then checked for a
     * Mask or Paint element.
     */
    private boolean paramJudge(XmlPullParser xpp, String skinPath) {
        if (!hasParamOverride) {
            if (!parseParams(xpp, skinPath)) {
                return false;
            }
        }
        if (!parseMaskandBrush(xpp)) {
            return false;
        }
        return true;
    }

    /**
     * The tag name is matched case-insensitively. A tag that is neither Mask nor Paint passes.
     */
    private boolean parseMaskandBrush(XmlPullParser xpp) {
        if ("Mask".equalsIgnoreCase(xpp.getName())) {
            mask = new ImageMask(this.engine, this);
            if (!this.mask.parseElement(xpp, "Mask")) {
                return false;
            }
        } else if ("Paint".equalsIgnoreCase(xpp.getName()) && !parserBrushPaint(xpp)) {
            return false;
        }
        return true;
    }

    /**
     * The brush is linked to this view and initialised before setBrushPaint registers it, so it is
     * complete before touch events can reach it.
     */
    private boolean parserBrushPaint(XmlPullParser xpp) {
        BrushPaint brushPaint = new BrushPaint(this.engine);
        if (brushPaint.parsePaint(xpp)) {
            brushPaint.setBrushView(this);
            brushPaint.initBrush();
            this.setBrushPaint(brushPaint);
        } else {
            return false;
        }
        return true;
    }


    /**
     * Returns the input unchanged when there is no radius expression, when it is 0, or when
     * RenderScript throws. Otherwise returns a blurred copy. A RenderScript context is created and
     * destroyed on every call.
     */
    public Bitmap blurBitmap(Bitmap bitmap, Expression2 blurRadiusExpression) {
        try {
            if (blurRadiusExpression == null || blurRadiusExpression.getValue() == 0) {
                return bitmap;
            }
            RenderScript rs = RenderScript.create(engine.context);
            // Blur a mutable copy so the source bitmap stays untouched
            Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            Allocation allOut = null, allIn = null;
            // The copy is both the input and the destination of allOut.copyTo, so the caller
            // receives a separate bitmap.
            allIn = Allocation.createFromBitmap(rs, outBitmap);
            allOut = Allocation.createTyped(rs, allIn.getType());
            // For example, 40 is clamped to 25 and -3 to 1 below.
            float blurRadius = blurRadiusExpression.getValue();
            // ScriptIntrinsicBlur only accepts radii in (0, 25]
            blurRadius = blurRadius <= 0 ? 1 : (blurRadius > 25 ? 25 : blurRadius);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setInput(allIn);
            blurScript.setRadius(blurRadius);
            blurScript.forEach(allOut);
            allOut.copyTo(outBitmap);
            rs.destroy();
            return outBitmap;
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "blurBitmap error: " + AbstractLogger.printException(t));
        }
        return bitmap;
    }

    // Pauses and resumes the GIF together with the engine's lifecycle
    private void initStateChangeListener() {
        // Only resume and pause act on the GIF. With a null engine no listener is registered.
        if (null == engine) {
            return;
        }
        engine.addStateChangeListener(new LifecycleCallbacks() {
            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onResume() {
                if (ImageElementView.this.gifDrawer != null) {
                    ImageElementView.this.gifDrawer.setPaused(false, ImageElementView.this);
                }
            }

            @Override
            public void onPause() {
                if (ImageElementView.this.gifDrawer != null) {
                    ImageElementView.this.gifDrawer.setPaused(true, ImageElementView.this);
                }
            }

        });
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    private void pathConversion() {

    }

    /**
     * Group-masked images keep translation 0, because drawGroupMask applies the move offsets
     * itself. When the mask's align value is 1, the view is redrawn directly on the main thread
     * and posted from other threads.
     */
    @Override
    public void setTranslationX(float translationX) {
        translationX = hasGroupMask() ? 0.0f : translationX;
        super.setTranslationX(translationX);
        if (mask != null && mask.getMaskAlign() == 1) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        translationY = hasGroupMask() ? 0.0f : translationY;
        super.setTranslationY(translationY);
        if (mask != null && mask.getMaskAlign() == 1) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * For an image in a group with horizontal alignment, the base offset is applied only when move
     * X is non-zero. A standalone image, or one in an unaligned group, always passes it on.
     */
    @Override
    protected final void applyOffsetX(float offset) {
        if (parentGroup == null || TextUtils.isEmpty(parentGroup.align) || !FloatUtils.isEqualed(moveXExp.getValue(), 0)) {
            super.applyOffsetX(offset);
        }
    }

    @Override
    protected final void applyOffsetY(float offset) {
        if (parentGroup == null || TextUtils.isEmpty(parentGroup.alignV) || !FloatUtils.isEqualed(moveYExp.getValue(), 0)) {
            super.applyOffsetY(offset);
        }
    }


    /**
     * Holds one shader, built lazily from type, angle and colors. Each setter clears it so the
     * next draw rebuilds it.
     */
    private static class GradientHolder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Shader shader;
        private int[] colors;
        private int angle;
        private GradientType type;

        enum GradientType {
            LINEAR, RADIAL, SWEEP
        }

        /**
         * The shader uses the pixel coordinates of the bitmap it is first drawn with, and it is
         * reused until a setter clears it.
         */
        final void drawGradient(Canvas canvas, Bitmap bitmap, Rect targetRect) {
            if (shader == null && type != null && colors != null) {
                if (type == GradientType.LINEAR) {
                    final int[] gradientPoint = new int[4];
                    final int w = bitmap.getWidth();
                    final int h = bitmap.getHeight();
                    // Only angle mod 90 enters the trigonometry, and the quadrant branch picks the
                    // corners. For example, 0 gives (0, h) to (w, h), left to right; 90 gives (w,
                    // h) to (w, 0), bottom to top; and the default 270 gives (0, 0) to (0, h), top
                    // to bottom.
                    final double angleVal = (angle % 90) * (Math.PI / 180);
                    final double sinVal = Math.sin(angleVal);
                    final double cosVal = Math.cos(angleVal);
                    if (angle < 90) {
                        gradientPoint[0] = (int) (w * sinVal * sinVal);
                        gradientPoint[1] = (int) (h + w * sinVal * cosVal);
                        gradientPoint[2] = (int) (w + h * sinVal * cosVal);
                        gradientPoint[3] = (int) (h * (1 - sinVal * sinVal));
                    } else if (angle < 180) {
                        gradientPoint[0] = (int) (w + h * sinVal * cosVal);
                        gradientPoint[1] = (int) (h * (1 - sinVal * sinVal));
                        gradientPoint[2] = (int) (w * (1 - sinVal * sinVal));
                        gradientPoint[3] = (int) (-w * sinVal * cosVal);
                    } else if (angle < 270) {
                        gradientPoint[0] = (int) (w * (1 - sinVal * sinVal));
                        gradientPoint[1] = (int) (-w * sinVal * cosVal);
                        gradientPoint[2] = (int) (-h * sinVal * cosVal);
                        gradientPoint[3] = (int) (h * sinVal * sinVal);
                    } else {
                        gradientPoint[0] = (int) (-h * sinVal * cosVal);
                        gradientPoint[1] = (int) (h * sinVal * sinVal);
                        gradientPoint[2] = (int) (w * sinVal * sinVal);
                        gradientPoint[3] = (int) (h + w * sinVal * cosVal);
                    }
                    shader = new LinearGradient(gradientPoint[0], gradientPoint[1],//
                            gradientPoint[2], gradientPoint[3], colors, null,//
                            Shader.TileMode.CLAMP);
                } else if (type == GradientType.RADIAL) {
                    // The radius equals the longer side, which always exceeds the half-diagonal,
                    // so the last color stop lies beyond the corners.
                    shader = new RadialGradient(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f,
                            Math.max(bitmap.getWidth(), bitmap.getHeight()), colors, null, Shader.TileMode.CLAMP);
                } else {
                    shader = new SweepGradient(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f,
                            colors, null);
                }
                paint.setShader(shader);
            }
            // The buffer matches the bitmap's own size, the same coordinates as the shader. The
            // bitmap is drawn at native size. SRC_IN then keeps the gradient only where the bitmap
            // has alpha, and the result is stretched into targetRect. A new bitmap is allocated on
            // every draw.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(targetBitmap);
            tempCanvas.drawBitmap(bitmap, 0, 0, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            tempCanvas.drawRect(new Rect(0, 0, width, height), paint);
            canvas.drawBitmap(targetBitmap, null, targetRect, null);
        }

        final void setColors(int[] colors) {
            this.colors = colors;
            shader = null;
        }

        // 渐变角度
        final void setAngle(int degree) {
            // The result is always in 0..359. For example, -90 becomes 270 and 450 becomes 90.
            this.angle = ((degree % 360) + 360) % 360;
            shader = null;
        }

        final void setType(GradientType type) {
            this.type = type;
            shader = null;
        }
    }

    /**
     * Plays a Movie. onMeasure picks a cover scale from the element size, onLayout centers the
     * result, and each onDraw draws the frame for the elapsed time and schedules the next redraw
     * through a main-looper handler.
     */
    private static class GifDrawer {

        final int frameDelay;
        private Movie movie;
        private int movieWidth;
        private int movieHeight;
        private float offsetX;
        private float offsetY;
        private float scale;

        private long startTime;
        private int currentTime;
        private int lastTime;
        private boolean animate;
        private boolean paused;
        private boolean visible = true;
        private boolean loop = true;

        /**
         * Each what-1 message carries the view. Other pending what-1 messages are removed first,
         * so queued requests collapse into one redraw.
         */
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    handler.removeMessages(1);
                    if (msg.obj instanceof View) {
                        View view = (View) msg.obj;
                        view.postInvalidateOnAnimation();
                    }
                }
            }
        };

        /**
         * Delay in ms between frame redraws. A value of 0 or less falls back to 1000/60, about 16
         * ms.
         */
        public GifDrawer(int delay) {
            if (delay <= 0) {
                delay = 1000 / 60;
            }
            frameDelay = delay;
        }

        private void drawFirstFrame(Canvas canvas, Paint paint) {
            currentTime = 0;
            drawMovieFrame(canvas, paint);
        }

        private void drawMovieFrame(Canvas canvas, Paint paint) {
            movie.setTime(currentTime);
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
        }

        private boolean initPath(String fullPath) {
            File file = new File(fullPath);
            if (!file.exists() || file.isDirectory()) {
                AbstractLogger.getInstance().w(getClass().getSimpleName(), "Gif file doesn't exist.");
                return false;
            }
            movie = getGiftMovie(file);
            if (movie == null) {
                AbstractLogger.getInstance().w(getClass().getSimpleName(), "Come across error when decoding gif file.");
                return false;
            }
            // Files of 5 MiB or more show only a still first frame.
            animate = (file.length() < 5 * 1024 * 1024);
            return true;
        }

        private Movie getGiftMovie(File file) {
            FileInputStream inputStream = null;
            Movie movie = null;
            try {
                inputStream = new FileInputStream(file);
                movie = Movie.decodeStream(inputStream);
            } catch (Exception exception) {
                AbstractLogger.getInstance().e(TAG, "getGiftMovie error: " + AbstractLogger.printException(exception));
            } catch (OutOfMemoryError e) {
                AbstractLogger.getInstance().e(TAG, "getGiftMovie error: " + AbstractLogger.printException(e));
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        AbstractLogger.getInstance().e(TAG, "getGiftMovie close error: " + AbstractLogger.printException(exception));
                    }
                }
            }
            return movie;
        }

        /**
         * While paused, the frame at currentTime is redrawn and nothing is scheduled.
         */
        private void onDraw(Canvas canvas, View view, Paint paint) {
            if (movie != null && visible) {
                if (animate) {
                    if (paused) {
                        drawMovieFrame(canvas, paint);
                        handler.removeMessages(1);
                    } else {
                        updateAnimationTime();
                        drawMovieFrame(canvas, paint);
                        // A non-looping movie schedules again only while time has not wrapped. For
                        // example, with duration 1000, going from 990 to 1010 elapsed gives
                        // currentTime 10 below lastTime 990, so playback stops on frame 10.
                        if (loop || currentTime >= lastTime) {
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = view;
                            handler.sendMessageDelayed(message, frameDelay);
                        }
                    }
                } else {
                    drawFirstFrame(canvas, paint);
                }
            }
        }

        /**
         * Maps uptime since the first frame onto the movie duration, treating a duration of 0 as
         * 1000 ms; for example, duration 800 and 2000 ms elapsed gives currentTime 400.
         */
        private void updateAnimationTime() {
            lastTime = currentTime;
            long curTime = SystemClock.uptimeMillis();
            if (startTime == 0L) {
                startTime = curTime;
            }
            int duration = movie.duration();
            if (duration == 0) {
                duration = 1000;
            }
            currentTime = (int) ((curTime - startTime) % duration);
        }

        /**
         * Cover scale: the larger ratio wins, so the movie fills both dimensions and overflows
         * one. For example, a 100x50 GIF in 200x200 gives scaleX 2 and scaleY 4, so scale 4 and a
         * 400x200 movie.
         */
        private void onMeasure(int width, int height) {
            if (movie != null) {
                int gifW = movie.width();
                int gifH = movie.height();
                float scaleX = width / (float) gifW;
                float scaleY = height / (float) gifH;
                if (scaleX > scaleY) {
                    movieWidth = width;
                    movieHeight = (int) (gifH * scaleX);
                    scale = scaleX;
                } else {
                    movieHeight = height;
                    movieWidth = (int) (gifW * scaleY);
                    scale = scaleY;
                }
            }
        }

        private void onLayout(View view) {
            // A negative offset crops the overflow evenly; for example, a 400-wide movie in a
            // 200-wide view gets offsetX -100.
            offsetX = (view.getWidth() - movieWidth) / 2.0f;
            offsetY = (view.getHeight() - movieHeight) / 2.0f;
            visible = view.getVisibility() == View.VISIBLE;
        }

        private void onVisibilityChanged(View view, int visibility) {
            visible = visibility == View.VISIBLE;
            view.postInvalidateOnAnimation();
        }

        // 暂停播放
        private void setPaused(boolean paused, View view) {
            if (paused == this.paused) {
                return;
            }
            this.paused = paused;
            if (!this.paused) {
                // Moving startTime back by currentTime resumes at the paused frame rather than
                // jumping ahead by the length of the pause.
                startTime = SystemClock.uptimeMillis() - currentTime;
            }
            // Pending redraws are cleared. The postInvalidate then either restarts the frame cycle
            // or draws the paused frame.
            handler.removeCallbacksAndMessages(null);
            view.postInvalidate();
        }

        // 循环播放
        private void setIsLoop(boolean loop, View view) {
            this.loop = loop;
            view.postInvalidate();
        }
    }

    //for image decode
    private void initHandle() {
        // One decode thread per element, created on the first setSource and reused for later ones.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("decode_frame_img");
            decodeThread.start();
            decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
        }
    }

    /**
     * The message is dropped when the handler is null, as it is after destroy.
     */
    private void sendDecodeBitmapMsg(int msgType, String source) {
        Message msg = Message.obtain();
        msg.what = msgType;
        msg.obj = source;
        if (decodeHandler != null)
            decodeHandler.sendMessage(msg);
    }

    /**
     * Sizes the element from the file bounds times engine.scale, rounded to the nearest pixel; for
     * example, 101 px at scale 0.5 gives 51. The bounds are returned so setSource does not decode
     * them again.
     */
    private BitmapFactory.Options updateViewWHByPic(String source) {
        BitmapFactory.Options option = null;
        if (widthExp.getValue() <= 0 || heightExp.getValue() <= 0) {
            option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapDecoder.decodeFile(engine.xmlPath + source, engine.cacheEnabled, engine.context, engine.resourceKey, option);
            setSize((int) (option.outWidth * engine.scale + 0.5f), (int) (option.outHeight * engine.scale + 0.5f));
        }
        return option;
    }

    /**
     * Pending decode messages are removed before the thread quits, and a decode already running is
     * allowed to finish.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (decodeHandler != null) {
            decodeHandler.removeMessages(0);
            decodeHandler = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
    }
}
