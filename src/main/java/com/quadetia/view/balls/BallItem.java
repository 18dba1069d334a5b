/*
 * Turns one XML item element into a ball template and spawns balls from it. parseItem decodes the
 * item's image and reads count, the radius range, shake, explodeFactor and nested Trigger
 * elements. scatter then places up to count new Ball objects into a shared list, each at a random
 * spot that doesn't overlap, with a random velocity, a radius in the parsed range and a bitmap
 * scaled to its diameter. The matrix is created only after a bitmap decodes, and scatter returns
 * at once without a bitmap, so it needs a successful parseItem first. fireTriggers runs the
 * collected triggers.
 */
package com.quadetia.view.balls;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.BitmapDecoder;
import unnamed.ErrorLogger;

final class BallItem {
    boolean shake;
    float explodeFactor;
    /**
     * Number of balls scatter tries to place; after a successful parse it is at least 1, and 10
     * when not configured.
     */
    private int count;
    private Bitmap bitmap;
    /**
     * Scratch transform shared by every createTargetBmp call, so it is reset before each use.
     */
    private Matrix matrix;
    /**
     * Inclusive radius range in pixels; parseItem keeps minRadius no larger than maxRadius.
     */
    private int maxRadius;
    private int minRadius;
    private final ArrayList<Trigger> triggers = new ArrayList<Trigger>();

    // internal methods
    private Bitmap createTargetBmp(float targetSize) {
        final Bitmap bmp = this.bitmap;
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();

        // Takes the larger ratio so the scaled image covers a targetSize square: a 100x50 image
        // with targetSize 80 gets max(0.8, 1.6) = 1.6 and becomes 160x80.
        float scale = Math.max(targetSize / (float)width, targetSize / (float)height);

        this.matrix.reset();
        this.matrix.postScale(scale, scale);

        final Bitmap target = Bitmap.createBitmap(bmp, 0, 0,  width, height, matrix, true);

        return target;
    }

    private float getDistance(Ball p1, Ball p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;

        // Distance between centers; centers 3 and 4 apart on the two axes give 5.
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    private int parseIntAttr(XmlPullParser parser, String name) {
        // -1 means missing or unparseable; callers treat any negative value as unset.
        int value = -1;

        final String s = parser.getAttributeValue(null, name);
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Integer.parseInt(s);
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("parseIntAttr error: "), AbstractLogger.getInstance(), "item");
            }
        }

        return value;
    }

    // methods
    final void scatter(Random random, CopyOnWriteArrayList<Ball> balls, int width, int height) {
        if (bitmap == null) {
            return;
        }

        int retry = 0;
        for (int i = 0; i < this.count; ++i) {
            final Ball pb = new Ball();
            // Each axis gets a velocity in -25..24.
            pb.velocityX = random.nextInt(50) - 25;
            pb.velocityY = random.nextInt(50) - 25;

            int radius;
            if (maxRadius == minRadius) {
                radius = maxRadius;
            } else {
                // Picks uniformly in [minRadius, maxRadius]; with 30 and 50, nextInt(21) yields
                // 0..20, giving 30..50.
                radius = random.nextInt(maxRadius - minRadius + 1) + minRadius;
            }

            pb.radius = radius;
            // Scales the Ball's starting mass by radius/50, so a radius-100 ball gets twice the
            // mass of a radius-50 one.
            pb.mass *= pb.radius / (float)50;

            // 重试次数用完时不再放置
            boolean findPos = false;
            // retry is shared by all balls in this call: once count overlapping attempts have
            // built up, this loop is skipped and each remaining ball is dropped.
            while (retry < this.count) {
                findPos = true;

                // Keeps the center at least radius from every edge when the view is wider and
                // taller than the ball; a smaller view pins the center radius from the left and top.
                pb.x = random.nextInt((int)Math.max(1, width - 2 * pb.radius)) + pb.radius;
                pb.y = random.nextInt((int)Math.max(1, height - 2 * pb.radius)) + pb.radius;

                for (Ball DP : balls) {
                    float distance = getDistance(pb, DP);
                    // Circles overlap when the center distance is below the sum of radii; exactly
                    // touching is allowed.
                    if (distance < (pb.radius + DP.radius)) {
                        findPos = false;
                        ++retry;
                        break;
                    }
                }

                if (findPos) {
                    break;
                }
            }

            if (findPos) {
                // Each placed ball gets its own bitmap sized to its diameter.
                pb.bitmap = createTargetBmp(pb.radius * 2.0f);
                balls.add(pb);
                pb.item = this;
            }
        }
    }

    final boolean parseItem(EngineUtil c, XmlPullParser parser) {
        // 解析数据
        try {
            // 尝试加载资源, 没有资源则该item不加载
            final String src = parser.getAttributeValue(null, "src");
            // A missing src rejects the item before any other attribute is read.
            if (TextUtils.isEmpty(src)) {
                return false;
            }

            this.bitmap = BitmapDecoder.decodeFile(c.xmlPath + src, c.cacheEnabled, c.context, c.resourceKey);
            if (this.bitmap == null) {
                return false;
            }
            this.matrix = new Matrix();

            // 尝试读取count, 未配置或解析失败时默认10, count为0则该图片item不加载
            int count = parseIntAttr(parser, "count");
            // A missing or unparseable count gives -1 and thus 10; an explicit negative also
            // becomes 10.
            if (count < 0) {
                count = 10;
            } else if (count == 0) {
                return false;
            }
            this.count = count;

            // 尝试读取最小半径和最大半径, 没有则填默认
            int minRadius = parseIntAttr(parser, "minRadius");
            if (minRadius <= 0) {
                minRadius = 50;
            }

            int maxRadius = parseIntAttr(parser, "maxRadius");
            // 0, negatives and values above 500 all fall back to 50.
            if (maxRadius <= 0 || maxRadius > 500) {
                maxRadius = 50;
            }

            // minRadius has no upper bound, so minRadius 80 with no maxRadius gives maxRadius 50
            // and then swaps to a 50..80 range.
            if (minRadius > maxRadius) {
                int tmp = minRadius;
                minRadius = maxRadius;
                maxRadius = tmp;
            }

            this.minRadius = minRadius;
            this.maxRadius = maxRadius;

            // 解析shake属性
            this.shake = "1".equals(parser.getAttributeValue(null, "shake"));

            // 解析爆炸因子
            final String explode = parser.getAttributeValue(null, "explodeFactor");
            if (!TextUtils.isEmpty(explode)) {
                try {
                    // An unparseable value is logged and explodeFactor keeps its previous value, 0
                    // on a new item.
                    this.explodeFactor = Float.parseFloat(explode);
                } catch (Exception e) {
                    AbstractLogger.getInstance().e("item", "parseItem error: " + AbstractLogger.printException(e));
                }
            }

            // 解析XML信息
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // 解析trigger
                        if ("Trigger".equalsIgnoreCase(parser.getName())) {
                            final Trigger trigger = new Trigger(c);
                            if (trigger.parseElement(parser, "Trigger")) {
                                triggers.add(trigger);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Any end tag named item, in any letter case, ends parsing.
                        if ("item".equalsIgnoreCase(parser.getName())) {
                            // 到end, 退出解析
                            return true;
                        }
                }

                event = parser.next();
            }

            // Reaching the end of the document without an item end tag still counts as success.
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("parseItem error: "), AbstractLogger.getInstance(), "item");

            // Any exception while decoding or parsing rejects the item; triggers already added
            // stay in the list.
            return false;
        }
    }

    final void fireTriggers() {
        // Runs triggers in the order they appeared in the XML.
        for (Trigger trigger : triggers) {
            trigger.onTrigger();
        }
    }
}
