package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;

/**
 * The Paint child of an Image: a scratch-off brush. The finger's path (kept by the image) is
 * painted onto a cover copy of the image with a clearing stroke ("weight" wide, 30 design px by
 * default); when a release finds at least "percent" (60 by default) of the cover cleared, the
 * brush is complete: its Trigger children run and the image goes.
 */
public class BrushPaint {
    public static final String TAG = "BrushPaint";
    /** Every SAMPLE_STEP-th pixel on each axis is looked at when the cleared share is measured. */
    private static final int SAMPLE_STEP = 8;
    private final EngineUtil engine;
    private final ArrayList<Trigger> triggers = new ArrayList<>();
    private final Paint paint = new Paint();
    private Expression2 weight;
    private Expression2 percent;
    private ImageElementView brushView;
    private Bitmap coverBitmap;
    private Canvas newCanvas;
    private volatile boolean completed;

    public BrushPaint(EngineUtil engine) {
        this.engine = engine;
    }

    /** Reads the brush up to the end of the Paint tag. */
    public boolean parsePaint(XmlPullParser xpp) {
        try {
            weight = new Expression2(engine, null, xpp.getAttributeValue(null, "weight"), 30, null, true);
            percent = new Expression2(engine, null, xpp.getAttributeValue(null, "percent"), 60, null, false);
            for (int event = xpp.next(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
                if (event == XmlPullParser.START_TAG && "Trigger".equalsIgnoreCase(xpp.getName())) {
                    Trigger trigger = new Trigger(engine);
                    if (trigger.parseElement(xpp, "Trigger")) {
                        triggers.add(trigger);
                    }
                } else if (event == XmlPullParser.END_TAG && "Paint".equalsIgnoreCase(xpp.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parsePaint error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    public void setBrushView(ImageElementView view) {
        this.brushView = view;
    }

    /** A round stroke that clears what it passes over. */
    public void initBrush() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(weight.getValue());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public Paint getPaint() {
        return paint;
    }

    public boolean getCompletedState() {
        return completed;
    }

    /** The cover: the image as the view shows it, made the first time it is asked for. */
    public Bitmap getCoverBitmap() {
        if (coverBitmap == null) {
            int w = Math.max(1, brushView.getWidth());
            int h = Math.max(1, brushView.getHeight());
            coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            newCanvas = new Canvas(coverBitmap);
            Bitmap source = brushView.getBitmap();
            if (source != null && !source.isRecycled()) {
                newCanvas.drawBitmap(source, null, new Rect(0, 0, w, h), null);
            }
        }
        return coverBitmap;
    }

    public Canvas getNewCanvas() {
        getCoverBitmap();
        return newCanvas;
    }

    /** On release: measures the cleared share of the cover and completes the brush past percent. */
    public void doTask() {
        Bitmap cover = coverBitmap;
        if (completed || cover == null || cover.isRecycled()) {
            return;
        }
        int total = 0;
        int cleared = 0;
        for (int y = 0; y < cover.getHeight(); y += SAMPLE_STEP) {
            for (int x = 0; x < cover.getWidth(); x += SAMPLE_STEP) {
                total++;
                if ((cover.getPixel(x, y) >>> 24) == 0) {
                    cleared++;
                }
            }
        }
        if (total > 0 && cleared * 100f / total >= percent.getValue()) {
            completed = true;
            for (Trigger trigger : triggers) {
                trigger.onTrigger();
            }
            brushView.postInvalidate();
        }
    }

    public void onDestroy() {
        Bitmap cover = coverBitmap;
        coverBitmap = null;
        newCanvas = null;
        if (cover != null && !cover.isRecycled()) {
            cover.recycle();
        }
    }
}
