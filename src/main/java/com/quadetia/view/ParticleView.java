/*
 * Throws short-lived particles out from the finger and animates them until they expire.
 * parseElement reads the image, color, count, life and speed, scales the speed by engine.scale,
 * and sizes the view to the screen when it has no width or height. Each touch down and each move
 * then calls emit, which adds count particles at the touch point, each with a random direction and
 * speed. onDraw places each particle along its straight path, shrinks it toward half size and
 * fades it over its life. It removes expired particles and keeps requesting frames while any
 * remain, so emit fills the list and onDraw drains it.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import unnamed.AbstractLogger;
import unnamed.LifecycleListener;
import unnamed.RecyclableBitmap;

/**
 * The ParticleView element: a touch area (x, y, w, h; the whole screen without w and h) where the
 * finger throws out particles of its src image (or dots of its color), which drift out from the
 * touch point, shrink and fade. Attributes: src, color, count (particles per touch event, default
 * 3), life (ms, default 800) and speed (px per second, default 150).
 */
public class ParticleView extends ElementView implements LifecycleListener {
    public static final String TAG = "ParticleView";
    private final ArrayList<Item> items = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When null, particles are drawn as circles in the paint color instead of the image.
     */
    private RecyclableBitmap particleBitmap;
    private int count = 3;
    private long life = 800L;
    private float speed = 150.0F;
    private float dotRadius;

    /**
     * One particle: start point in local px, velocity in px per second, and spawn time from
     * uptimeMillis.
     */
    private static final class Item {
        float x;
        float y;
        float velocityX;
        float velocityY;
        long born;
    }

    public ParticleView(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        try {
            String src = xpp.getAttributeValue(null, "src");
            if (src != null) {
                particleBitmap = engine.getScaledBitmap(src, this);
            }
            String color = xpp.getAttributeValue(null, "color");
            // The color's alpha is also the starting opacity for image particles; a bad color
            // string throws and fails the element below.
            paint.setColor(color != null ? android.graphics.Color.parseColor(color) : android.graphics.Color.WHITE);
            String countValue = xpp.getAttributeValue(null, "count");
            if (countValue != null) {
                // At least one particle per touch event.
                count = Math.max(1, Integer.parseInt(countValue));
            }
            String lifeValue = xpp.getAttributeValue(null, "life");
            if (lifeValue != null) {
                // At least 1 ms, so the age division in onDraw never divides by zero.
                life = Math.max(1L, Long.parseLong(lifeValue));
            }
            String speedValue = xpp.getAttributeValue(null, "speed");
            if (speedValue != null) {
                // The speed is multiplied by engine.scale: 150 at a scale of 2 gives 300 px per
                // second.
                speed = Float.parseFloat(speedValue) * engine.scale;
            } else {
                speed *= engine.scale;
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
            return false;
        }
        dotRadius = 4.0F * engine.scale;
        if (getWidthValue() <= 0 || getHeightValue() <= 0) {
            // Without a positive w and h the touch area becomes the whole screen.
            setSize(engine.getScreenWidth(), engine.getScreenHeight());
        }
        return parseChildren(endTag, xpp);
    }

    private void emit(float x, float y) {
        float localX = x - getX();
        float localY = y - getY();
        long now = SystemClock.uptimeMillis();
        // Each down and each move event adds count new particles, so a long drag keeps the list
        // growing until older ones expire.
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            item.x = localX;
            item.y = localY;
            double angle = random.nextDouble() * Math.PI * 2;
            // Each particle gets between 0.5 and 1.5 times the speed: the default 150 gives 75 to
            // 225 px per second at scale 1.
            float itemSpeed = speed * (0.5F + random.nextFloat());
            item.velocityX = (float) Math.cos(angle) * itemSpeed;
            item.velocityY = (float) Math.sin(angle) * itemSpeed;
            item.born = now;
            items.add(item);
        }
        // Starts the drawing loop that onDraw keeps going.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        Bitmap bitmap = particleBitmap != null ? particleBitmap.getBitmap() : null;
        // The fade changes the shared paint, so its alpha is saved here and restored after the
        // loop.
        int baseAlpha = paint.getAlpha();
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
            Item item = iterator.next();
            // Age runs from 0 to 1 over the life: 400 ms into an 800 ms life gives 0.5.
            float age = (now - item.born) / (float) life;
            if (age >= 1.0F) {
                iterator.remove();
                continue;
            }
            float seconds = (now - item.born) / 1000.0F;
            // A straight path with no slowing: at 200 px per second, after 0.5 s the particle is
            // 100 px from its start.
            float x = item.x + item.velocityX * seconds;
            float y = item.y + item.velocityY * seconds;
            // Size runs from 1 down to 0.5 and opacity from full to 0: at age 0.5 a particle is
            // drawn at 0.75 size and half its base alpha.
            float size = 1.0F - age * 0.5F;
            paint.setAlpha((int) (baseAlpha * (1.0F - age)));
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.save();
                canvas.translate(x, y);
                canvas.scale(size, size);
                // The image is centred on the particle's position, so scaling shrinks it about
                // that point.
                canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F, paint);
                canvas.restore();
            } else {
                canvas.drawCircle(x, y, dotRadius * size, paint);
            }
        }
        paint.setAlpha(baseAlpha);
        // Frames are requested only while particles remain, so the loop stops by itself.
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean isDisable() {
        // Hidden views take no touches.
        return getVisibility() != VISIBLE;
    }

    @Override
    public boolean isTouched(float x, float y) {
        float localX = x - getX();
        float localY = y - getY();
        // The hit area is the w by h box from the view's position, closed on the top and left
        // edges and open on the bottom and right.
        return localX >= 0 && localY >= 0 && localX < getWidthValue() && localY < getHeightValue();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Downs and moves both emit; up and cancel add nothing, since particles fade out on their
        // own.
        emit(x, y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        emit(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }
}
