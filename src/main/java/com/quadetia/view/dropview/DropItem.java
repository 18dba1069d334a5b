/*
 * Builds and animates one kind of falling sprite for the drop view. parseAttributes reads the
 * item's count and image, then parseElement reads child tags that set start angle, spin, speed,
 * position and weight. Only after that are the sprites created, because makeBallSprite draws from
 * those settings. Each frame the owning ItemGroup calls update to move, wrap and spin every
 * sprite, then draw to render each one with the group's alpha and size modifiers. The scale last
 * used to draw a sprite is kept on it and reused by update and hitTest, and touch callbacks fire
 * this item's triggers.
 */
package com.quadetia.view.dropview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.RecyclableBitmap;

class DropItem {
	/**
	 * Shared with the other items of the view; update reads gravity and wind from it on every
	 * frame.
	 */
	private final DropConfig config;
	/**
	 * Number of sprites to create, from the count attribute; zero or less leaves the item with no
	 * sprites.
	 */
	private int sprites; // sprite数量
	private RecyclableBitmap bitmap; // source bitmap
	private Paint paint;
	// width and height of bitmap
	private int width;
	private int height;
	
	/**
	 * Each of these stays null when its child tag is absent, and makeBallSprite then falls back to
	 * a default or leaves the value unset.
	 */
	private AngleParam angle; // initial rotate
	private VelocityParam velocity; // velocity x & y
	private PositionParam position;
	private AngleVelocityParam angleVelocity; // velocity rotate
	private WeightParam weight; // weight & scale value
	
	/**
	 * Trigger objects from Trigger tags that parsed; a touch callback fires only the first one
	 * whose type matches.
	 */
	private final ArrayList triggers;
	/**
	 * BallSprite objects, filled once by parseAttributes and walked in this order by draw, hitTest
	 * and update.
	 */
	private final ArrayList sprites2;
	
	private final Expression2.ExpressionListener expressionListener;
	
	public DropItem(DropConfig config) {
		super();
		this.config = config;
		expressionListener = new ItemExpressionListener();
		sprites2 = new ArrayList();
		triggers = new ArrayList();
	}
	
	/**
	 * Reads child tags until the closing Item tag, so the group's parser resumes after this item.
	 * A repeated tag replaces the earlier setting, and any exception is logged and ends parsing of
	 * this item.
	 */
	private void parseElement(XmlPullParser parser, EngineUtil engine, ItemGroup parent) {
		try {
			int type = parser.next();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("Velocity".equalsIgnoreCase(parser.getName())) {
						velocity = new VelocityParam();
						velocity.parseAttributes(parser, engine, expressionListener);
					} else if ("Angle".equalsIgnoreCase(parser.getName())) {
						angle = new AngleParam();
						angle.parseAttributes(parser);
					} else if ("Position".equalsIgnoreCase(parser.getName())) {
						position = new PositionParam();
						position.parseAttributes(parser, engine, expressionListener);
					} else if ("AngleVelocity".equalsIgnoreCase(parser.getName())) {
						angleVelocity = new AngleVelocityParam();
						angleVelocity.parseAttributes(parser, engine, expressionListener);
					} else if ("Weight".equalsIgnoreCase(parser.getName())) {
						weight = new WeightParam();
						weight.parseAttributes(parser, engine, expressionListener);
					} else if ("Trigger".equalsIgnoreCase(parser.getName())) {
						final Trigger trigger = new Trigger(engine);
						// Only a trigger that parses is kept, and the group then installs its
						// touch handler, which it does at most once.
						if (trigger.parseElement(parser, "Trigger")) {
							triggers.add(trigger);
							parent.registerTouchHandler(engine);
						}
					}
					break;
					
				case XmlPullParser.END_TAG:
					if ("Item".equalsIgnoreCase(parser.getName())) {
						return;
					}
					break;
					
				default:
					break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			AbstractLogger instance = AbstractLogger.getInstance();
			AbstractLogger.logError(e, new StringBuilder("parseElement error: "), instance, "Item");
		}
	}
	
	/**
	 * Returns without drawing when the image did not load. For each sprite, the first alpha
	 * modifier whose region holds the sprite centre sets the alpha, else 255, and the first such
	 * size modifier multiplies the sprite's base scale.
	 */
	final void draw(Canvas canvas, ArrayList alphaModifiers, ArrayList sizeModifiers) {
		if (bitmap == null) {
			return;
		}
		
		final Bitmap bitmap2 = bitmap.getBitmap();
		if (bitmap2 == null) {
			return;
		}
		
		for (final Object obj : sprites2) {
			final BallSprite sprite = (BallSprite)obj;
			
			int alpha = 255;
			// calculate alpha value
			for (final Object obj2 : alphaModifiers) {
				// A negative result means the centre lies outside that modifier's region, so the
				// next modifier is tried.
				final int alpha2 = (int)((ItemGroup.AlphaModifier)obj2).progressAt(sprite.offsetX, sprite.offsetY);
				if (alpha2 >= 0) {
					alpha = alpha2;
					break;
				}
			}
			
			// calculate scale value
			float scale = sprite.bitmap;
			for (final Object obj3 : sizeModifiers) {
				final float progress = ((ItemGroup.SizeModifier)obj3).progressAt(sprite.offsetX, sprite.offsetY);
				if (progress >= 0.0F) {
					scale *= progress;
					break;
				}
			}
			
			// The matrix rotates the image about its own centre, moves that centre onto the sprite
			// position, then scales about that position. For example, a 40x40 image at (100,200)
			// pivots at (20,20) and is shifted by (80,180).
			final Matrix matrix = sprite.matrix;
			matrix.reset();
			matrix.postRotate(sprite.x, sprite.velocityX, sprite.velocityY);
			matrix.postTranslate(sprite.offsetX - sprite.velocityX, sprite.offsetY - sprite.velocityY);
			matrix.postScale(scale, scale, sprite.offsetX, sprite.offsetY);
			// Kept so that hitTest and update use the size that was actually drawn.
			sprite.owner = scale;
			// The one Paint is shared by all sprites, so the alpha must be set before each draw.
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap2, matrix, paint);
		}
	}
	
	/**
	 * Tests the point against an axis-aligned box of the drawn size, centred on each sprite, and
	 * ignores rotation. For example, width 40 at scale 0.5 gives a half width of 10, so x from 90
	 * to 110 hits a sprite at x 100.
	 */
	final boolean hitTest(float x, float y) {
		for (final Object obj : sprites2) {
			final BallSprite sprite = (BallSprite)obj;
			final float halfWidth = width*sprite.owner/2;
			final float halfHeight = height*sprite.owner/2;
			final float offsetX = sprite.offsetX;
			final float offsetY = sprite.offsetY;
			if (x >= offsetX - halfWidth && x <= offsetX + halfWidth && y >= offsetY - halfHeight && y <= offsetY + halfHeight) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fires only the first trigger of type click; onDoubleClick, onTouchDown and onTouchUp do the
	 * same for their own types.
	 */
	final void onClick() {
		// activate 'click' trigger
		for (final Object obj : triggers) {
			final Trigger trigger = (Trigger)obj;
			if ("click".equals(trigger.type)) {
				trigger.onTrigger();
				break;
			}
		}
	}
	
	final void onDoubleClick() {
		// activate 'double' trigger
		for (final Object obj : triggers) {
			final Trigger trigger = (Trigger)obj;
			if ("double".equals(trigger.type)) {
				trigger.onTrigger();
				break;
			}
		}
	}
	
	final void onTouchDown() {
		// activate 'down' trigger
		for (final Object obj : triggers) {
			final Trigger trigger = (Trigger)obj;
			if ("down".equals(trigger.type)) {
				trigger.onTrigger();
				break;
			}
		}
	}
	
	final void onTouchUp() {
		// activate 'up' trigger
		for (final Object obj : triggers) {
			final Trigger trigger = (Trigger)obj;
			if ("up".equals(trigger.type)) {
				trigger.onTrigger();
				break;
			}
		}
	}
	
	/**
	 * Reads count and src, loads the image from the engine's xml path, then parses child tags and
	 * creates the sprites. It returns with no sprites if count is missing or not positive, src is
	 * empty, the file is absent, or the image is missing or has no size.
	 */
	final void parseAttributes(XmlPullParser parser, EngineUtil engine, ItemGroup parent) {
		try {
			// A missing or bad count is logged and leaves sprites at 0, which the next check
			// rejects.
			sprites = Integer.parseInt(parser.getAttributeValue(null, "count"));
		} catch (Exception e) {
			AbstractLogger instance = AbstractLogger.getInstance();
			AbstractLogger.logError(e, new StringBuilder("parseAttributes error: "), instance, "Item");
		}

		if (sprites <= 0) {
			return;
		}
		
		final String src = parser.getAttributeValue(null, "src");
		if (TextUtils.isEmpty(src)) {
			return;
		}
		
		final String path = CompositeCallbacks.appendStrings(new StringBuilder(), engine.xmlPath, src);
		if (CommonUtils2.fileExists(path)) {
			bitmap = engine.platform.getBitmap(path, 1.0F);
			if (bitmap == null) {
				return;
			}
			
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			if (width <= 0 || height <= 0) {
				return;
			}
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			// Must run before the loop below, because makeBallSprite reads the parameters set by
			// the child tags.
			parseElement(parser, engine, parent);
			
			for (int i = 0; i < sprites; ++i) {
				sprites2.add(makeBallSprite(parent, width, height));
			}
		}
	}
	
	/**
	 * Sets up one sprite: the pivot at the image centre, then start position, rotation, spin,
	 * speed and base scale, each taken from its parameter or a default.
	 */
	private BallSprite makeBallSprite(final ItemGroup parent, int width, int height) {
		final BallSprite ball = new BallSprite();
		ball.velocityX = width/2.0F;
		ball.velocityY = height/2.0F;
		if (position == null || position.random) {
			// The random start lies within the group's region, from the origin up to origin plus
			// extent minus one. Random.nextInt throws if the extent truncates to zero or less.
			ball.offsetX = parent.originX.getValue() + parent.random.nextInt((int)parent.extentWidth.getValue());
			ball.offsetY = parent.originY.getValue() + parent.random.nextInt((int)parent.extentHeight.getValue());
		} else {
			// offset of sprite
			ball.offsetX = (int)position.x.getValue();
			ball.offsetY = (int)position.y.getValue();
		}
		
		if (angle != null) {
			ball.x = angle.next(parent.random); // sprite's start rotate
		} else {
			// 0 <= x < 360
			ball.x = parent.random.nextInt(360);
		}
		if (angleVelocity != null) {
			ball.y = angleVelocity.next(parent.random); // angular velocity
		} else {
			// Default spin is 0 to 30 degrees per update.
			ball.y = parent.random.nextInt(31);
		}
		
		// Without a Velocity tag, scale and radius are not set here.
		if (velocity != null) {
			final float[] vels = velocity.next(parent.random);
			ball.scale = vels[0]; // velocity x speed
			ball.radius = vels[1]; // velocity Y speed
		}
		
		if (weight != null) {
			ball.bitmap = weight.next(parent.random); // scale of ball
		} else {
			ball.bitmap = 1.0F;
		}
		// owner starts at the base scale, so hitTest and update have a size before the first draw.
		ball.owner = ball.bitmap;
		
		return ball;
	}
	
	/**
	 * Moves each sprite by a signed square root of gravity divided by the root of its drawn width
	 * or height, times its own speed plus wind. For example, gravity 10, width 100 and scale 1
	 * give 10/10 = 1; speed 3 plus wind 1 makes 4, so x grows by 2. A negative product moves by
	 * minus the root of its size.
	 */
	final void update(ItemGroup parent) {
		for (final Object obj : sprites2) {
			final BallSprite ball = (BallSprite)obj;
			// A zero drawn scale skips movement, which also avoids dividing by a zero root;
			// rotation below still advances.
			if (ball.owner != 0.0F) {
				float f = config.gravity;
				final double d = Math.sqrt(width*ball.owner);
				f = (float)(f/d);
				f *= ball.scale + config.windX;
				final float deltaX = (float)(f > 0.0F ? Math.sqrt(f) : -Math.sqrt(-f));
				ball.offsetX += deltaX;
				
				f = config.gravity;
				final double d2 = Math.sqrt(height*ball.owner);
				f = (float)(f/d2);
				f *= ball.radius + config.windY;
				final float deltaY = (float)(f > 0.0F ? Math.sqrt(f) : -Math.sqrt(-f));
				ball.offsetY += deltaY;
				
				// horizontal re-arrange
				if (ball.offsetX < parent.originX.getValue()) {
					ball.offsetX += parent.extentWidth.getValue();
				} else if (ball.offsetX > parent.computedWidth) {
					ball.offsetX -= parent.extentWidth.getValue();
				}
				
				// vertical re-arrange
				if (ball.offsetY < parent.originY.getValue()) {
					ball.offsetY += parent.extentHeight.getValue();
				} else if (ball.offsetY > parent.computedHeight) {
					ball.offsetY -= parent.extentHeight.getValue();
				}
			}
			
			if (ball.y != 0) {
				// Java % keeps the sign, so a negative angle stays negative, within -359 to 359.
				ball.x = (ball.x + ball.y)%360;
			}
		}
	}
	
	
	/**
	 * Gives a fixed start from xCoordinate and yCoordinate, truncated to int, unless isRandom is
	 * exactly true, which selects the group's random placement.
	 */
	private static class PositionParam {
		private Expression2 x;
		private Expression2 y;
		private boolean random;
		
		final void parseAttributes(XmlPullParser parser, EngineUtil engine, Expression2.ExpressionListener listener) {
			random = "true".equals(parser.getAttributeValue(null, "isRandom"));
			x = new Expression2(engine, "xCoordinate", parser.getAttributeValue(null, "xCoordinate"), 0.0F, listener, false);
			y = new Expression2(engine, "yCoordinate", parser.getAttributeValue(null, "yCoordinate"), 0.0F, listener, false);
		}
	}
	
	private static class AngleParam {
		private int angle;
		private boolean random;
		
		/**
		 * Random mode gives -360 to 360 inclusive, which is 721 values.
		 */
		final int next(Random random) {
			if (this.random) {
				return random.nextInt(721) - 360;
			}
			return angle;
		}
		
		final void parseAttributes(XmlPullParser parser) {
			// Random unless isRandom is exactly false, so a missing attribute means random.
			random = !"false".equals(parser.getAttributeValue(null, "isRandom"));
			try {
				final String value = parser.getAttributeValue(null, "angle");
				if (TextUtils.isEmpty(value)) {
					return;
				}
				// Reduced mod 360 with the sign kept, so 450 becomes 90 and -450 becomes -90; an
				// empty value leaves 0.
				angle = Integer.parseInt(value)%360;
			} catch (Exception e) {
				AbstractLogger instance = AbstractLogger.getInstance();
				AbstractLogger.logError(e, new StringBuilder("parseAttributes error: "), instance, "Angle");
			}
		}
	}
	
	private static class VelocityParam {
		private Expression2 velocityX;
		private Expression2 velocityY;
		private Expression2 lowestVelocityX;
		private Expression2 lowestVelocityY;
		private boolean random;
		
		/**
		 * Random mode returns the lowest value plus an int from 0 up to the truncated top value,
		 * so lowest 2 and velocity 5 give 2 to 7. Otherwise it returns the velocity values
		 * themselves. Random.nextInt throws when the top value plus one truncates to zero or less.
		 */
		final float[] next(Random random) {
			final float[] result = new float[2];
			if (this.random) {
				final float lowestVelocityX2 = lowestVelocityX.getValue();
				result[0] = lowestVelocityX2 + random.nextInt((int)(velocityX.getValue() + 1.0F));
				result[1] = lowestVelocityY.getValue() + random.nextInt((int)(velocityY.getValue() + 1.0F));
			} else {
				result[0] = velocityX.getValue();
				result[1] = velocityY.getValue();
			}
			return result;
		}
		
		final void parseAttributes(XmlPullParser parser, EngineUtil engine, Expression2.ExpressionListener listener) {
			// As in AngleParam, random unless isRandom is exactly false.
			random = !"false".equals(parser.getAttributeValue(null, "isRandom"));
			velocityX = new Expression2(engine, "velocityX", parser.getAttributeValue(null, "velocityX"), 0.0F, listener, false);
			velocityY = new Expression2(engine, "velocityX", parser.getAttributeValue(null, "velocityY"), 0.0F, listener, false);
			lowestVelocityX = new Expression2(engine, "lowestVelocityX", parser.getAttributeValue(null, "lowestVelocityX"), 0.0F, listener, false);
			lowestVelocityY = new Expression2(engine, "lowestVelocityY", parser.getAttributeValue(null, "lowestVelocityY"), 0.0F, listener, false);
		}
	}
	
	private static class AngleVelocityParam {
		private Expression2 angleVelocity;
		private Expression2 lowestAngleVelocity;
		private boolean random;
		
		/**
		 * Uses the same range rule as VelocityParam.next, with the sum truncated to int.
		 */
		final int next(Random random) {
			if (this.random) {
				return (int)(lowestAngleVelocity.getValue() + random.nextInt((int)(angleVelocity.getValue() + 1.0F)));
			}
			return (int)angleVelocity.getValue();
		}
		
		final void parseAttributes(XmlPullParser parser, EngineUtil engine, Expression2.ExpressionListener listener) {
			// Unlike angle and velocity, this is random only when isRandom is exactly true.
			random = "true".equals(parser.getAttributeValue(null, "isRandom"));
			angleVelocity = new Expression2(engine, "angleVelocity", parser.getAttributeValue(null, "angleVelocity"), 0.0F, listener, false);
			lowestAngleVelocity = new Expression2(engine, "lowestAngleVelocity", parser.getAttributeValue(null, "lowestAngleVelocity"), 0.0F, listener, false);
		}
	}
	
	private static class WeightParam {
		private Expression2 value;
		/**
		 * Used only in random mode; a lowestWeight attribute replaces it with a whole number.
		 */
		private float lowestWeight = 0.1F;
		private boolean random;
		
		/**
		 * Random mode gives value times a float in [0,1) plus the lowest weight, so value 2 and
		 * lowest 0.1 give 0.1 up to just under 2.1.
		 */
		final float next(Random random) {
			if (this.random) {
				final float lowestWeight2 = lowestWeight;
				final float next = random.nextFloat();
				return value.getValue() * next + lowestWeight2;
			}
			return value.getValue();
		}
		
		final void parseAttributes(XmlPullParser parser, EngineUtil engine, Expression2.ExpressionListener listener) {
			random = "true".equals(parser.getAttributeValue(null, "isRandom"));
			value = new Expression2(engine, "value", parser.getAttributeValue(null, "value"), 1.0F, listener, false);
			try {
				final String weight = parser.getAttributeValue(null, "lowestWeight");
				if (TextUtils.isEmpty(weight)) {
					return;
				}
				lowestWeight = Integer.parseInt(weight);
			} catch (Exception e) {
				AbstractLogger instance = AbstractLogger.getInstance();
				AbstractLogger.logError(e, new StringBuilder("parseAttributes error: "), instance, "Weight");
			}
		}
	}
}
