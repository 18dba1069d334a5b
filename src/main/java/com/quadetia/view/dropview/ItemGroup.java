/*
 * Holds one group of drop items and the region they fall through. parseAttributes builds the
 * region expressions, then parseElement reads Alpha and Size modifiers and Item children, in
 * document order, until the group closes. Each frame, update moves every item and draw renders
 * them with the shared modifier lists. DropItem reads the region, the computed right and bottom
 * edges and the Random directly. A single touch handler, added when the first item gains a
 * trigger, routes touches to whichever item was last hit.
 */
package com.quadetia.view.dropview;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.CommonHelper;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.LifecycleListener;

final class ItemGroup {
	/**
	 * Right and bottom edges that DropItem.update uses for wrapping; only the listener below sets
	 * them.
	 */
	float computedWidth;
	float computedHeight;
	/**
	 * Shared by all items, so every sprite placement draws from one sequence.
	 */
	final Random random = new Random();
	private final ArrayList alphaModifiers;
	private final ArrayList sizeModifiers;
	private final ArrayList items;
	Expression2 originX;
	Expression2 originY;
	Expression2 extentWidth;
	Expression2 extentHeight;
	private final Expression2.ExpressionListener expressionListener;
	private LifecycleListener touchHandler;
	/**
	 * The item found by the last isTouched call, or null; the later touch callbacks act on it.
	 */
	private DropItem hitItem;
	
	public ItemGroup() {
		super();
		alphaModifiers = new ArrayList();
		sizeModifiers = new ArrayList();
		items = new ArrayList();
		expressionListener = new Expression2.ExpressionListener() {
			@Override
			public String getExpressionName(Expression2 expression, String str) {
				return null;
			}

			@Override
			public void onExpressionChange(String id, float value2) {
				// Each edge is origin plus extent and is refreshed when either side changes; for
				// example, x 100 and width 500 give computedWidth 600. The null checks cover a
				// change reported before the partner expression is assigned, since parseAttributes
				// creates them one at a time.
				switch (id) {
				case "groupY":
					if (extentHeight != null) {
						computedHeight = extentHeight.getValue() + value2;
					}
					break;
					
				case "groupX":
					if (extentWidth != null) {
						computedWidth = extentWidth.getValue() + value2;
					}
					break;
					
				case "groupW":
					if (originX != null) {
						computedWidth = originX.getValue() + value2;
					}
					break;
					
				case "groupH":
					if (originY != null) {
						computedHeight = originY.getValue() + value2;
					}
					break;
					
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Reads children until the closing ItemGroup tag, passing this group and the shared config to
	 * each item. An exception is logged and stops the group's parsing, keeping whatever was read
	 * before it.
	 */
	private void parseElement(XmlPullParser parser, EngineUtil engine, DropConfig config) {
		try {
			int type = parser.next();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("Alpha".equalsIgnoreCase(parser.getName())) {
						Modifier2 alpha = new AlphaModifier();
						alpha.parseAttributes(engine, parser);
						alphaModifiers.add(alpha);
					} else if ("Size".equalsIgnoreCase(parser.getName())) {
						Modifier2 size = new SizeModifier();
						size.parseAttributes(engine, parser);
						sizeModifiers.add(size);
					} else if ("Item".equalsIgnoreCase(parser.getName())) {
						DropItem item = new DropItem(config);
						// Every Item is added, even one that built no sprites; its draw, update
						// and hitTest then do nothing.
						item.parseAttributes(parser, engine, this);
						items.add(item);
					}
					break;
					
				case XmlPullParser.END_TAG:
					if ("ItemGroup".equalsIgnoreCase(parser.getName())) {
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
			AbstractLogger.logError(e, new StringBuilder("parseElement error: "), instance, "ItemGroup");
		}
	}
	
	final void draw(Canvas canvas) {
		// draw every item
		for (final Object obj : items) {
			((DropItem)obj).draw(canvas, alphaModifiers, sizeModifiers);
		}
	}
	
	/**
	 * Installs the touch handler once, however many items or triggers call this, and adds it to
	 * the engine's updatables list.
	 */
	final void registerTouchHandler(final EngineUtil engine) {
		if (touchHandler != null) {
			return;
		}
		
		touchHandler = new LifecycleListener() {
			@Override
			public boolean isDisable() {
				return false;
			}
			
			@Override
			public boolean isTouched(float x, float y) {
				// The first item in list order that contains the point wins; a miss clears hitItem
				// so the later callbacks do nothing.
				for (final Object obj : items) {
					final DropItem item = (DropItem)obj;
					if (item.hitTest(x, y)) {
						hitItem = item;
						return true;
					}
				}
				hitItem = null;
				return false;
			}
			
			@Override
			public void onClick() {
				if (hitItem != null) {
					hitItem.onClick();
				}
			}
			
			// A double down fires the hit item's double trigger.
			@Override
			public void onDoubleDown() {
				if (hitItem != null) {
					hitItem.onDoubleClick();
				}
			}
			
			@Override
			public void onTouchCancel(float x, float y) {
			}
			
			@Override
			public void onTouchDown(float x, float y) {
				if (hitItem != null) {
					hitItem.onTouchDown();
				}
			}
			
			@Override
			public void onTouchMove(float x, float y) {
			}
			
			@Override
			public void onTouchUp(float x, float y) {
				if (hitItem != null) {
					hitItem.onTouchUp();
				}
			}
		};
		engine.updatables.add(touchHandler);
	}
	
	final void parseAttributes(XmlPullParser parser, EngineUtil engine, DropConfig config) {
		// The default region is the whole screen from (0,0). These four expressions carry the ids
		// that the listener above switches on.
		originX = new Expression2(engine, "groupX", parser.getAttributeValue(null, "x"), 0, expressionListener, true);
		originY = new Expression2(engine, "groupY", parser.getAttributeValue(null, "y"), 0, expressionListener, true);
		extentWidth = new Expression2(engine, "groupW", parser.getAttributeValue(null, "width"), engine.getScreenWidth(), expressionListener, true);
		extentHeight = new Expression2(engine, "groupH", parser.getAttributeValue(null, "height"), engine.getScreenHeight(), expressionListener, true);
		// Children are parsed after the region exists, because DropItem places sprites inside it
		// while parsing.
		parseElement(parser, engine, config);
	}
	
	final void update() {
		for (final Object obj : items) {
			((DropItem)obj).update(this);
		}
	}
	
	static final class AlphaModifier extends Modifier2 {
		private Expression2 start;
		private Expression2 end;
		
		@Override
		protected final float interpolate(float progress) {
			final float start2 = start.getValue();
			return start2 + (end.getValue() - start.getValue())*progress;
		}

		@Override
		protected final String getTypeName() {
			return "Alpha".toLowerCase();
		}

		@Override
		protected final void parseSpecific(EngineUtil engine,
				XmlPullParser parser) {
			// Both default to 255, so without these attributes the alpha stays fully opaque.
			start = new Expression2(engine, "alphaStart", parser.getAttributeValue(null, "alphaStart"), 255, listener, false);
			end = new Expression2(engine, "alphaEnd", parser.getAttributeValue(null, "alphaEnd"), 255, listener, false);
		}
	}
	
	static final class SizeModifier extends Modifier2 {
		private Expression2 start;
		private Expression2 end;
		
		@Override
		protected final float interpolate(float progress) {
			final float start2 = start.getValue();
			return start2 + (end.getValue() - start.getValue())*progress;
		}

		@Override
		protected final String getTypeName() {
			return "Size".toLowerCase();
		}

		@Override
		protected final void parseSpecific(EngineUtil engine,
				XmlPullParser parser) {
			// The defaults grow from 0 at the start edge to 1 at the far edge; draw multiplies the
			// sprite's base scale by this value.
			start = new Expression2(engine, "sizeStart", parser.getAttributeValue(null, "sizeStart"), 0.0F, listener, false);
			end = new Expression2(engine, "sizeEnd", parser.getAttributeValue(null, "sizeEnd"), 1.0F, listener, false);
		}
	}
	
	static abstract class Modifier2 {
		protected Expression2 x;
		protected Expression2 y;
		protected Expression2 width;
		protected Expression2 height;
		protected final Expression2.ExpressionListener listener;
		/**
		 * 3 means bottom to top and is used when no direction is given.
		 */
		protected int direction = 3;
		
		private Modifier2() {
			super();
			listener = new ModifierExpressionListener();
		}
		
		protected abstract float interpolate(float progress);
		
		/**
		 * Returns -1 when the point lies outside the region or the region has no positive size.
		 * Otherwise it passes interpolate a progress from 0 at the start edge to 1 at the far
		 * edge. For example, bottom to top with y 0, height 1000 and point y 750 gives 0.25.
		 */
		final float progressAt(float xCoordinate, float yCoordinate) {
			final float xVal = x.getValue();
			final float yVal = y.getValue();
			final float wVal = width.getValue();
			final float hVal = height.getValue();
			final float rightSide = xVal + wVal;
			final float bottomEdge = yVal + hVal;
			if (xCoordinate < xVal) {
				return -1.0F;
			}
			
			if (xCoordinate > rightSide) {
				return -1.0F;
			}
			
			if (yCoordinate < yVal) {
				return -1.0F;
			}
			
			if (yCoordinate > bottomEdge) {
				return -1.0F;
			}
			
			if (wVal <= 0.0F) {
				return -1.0F;
			}
			
			if (hVal <= 0.0F) {
				return -1.0F;
			}
			
			float progress = 0.0F;
			switch (direction) {
			case 1: { // right to left
				progress = (rightSide - xCoordinate)/wVal;
				break;
			}
			
			case 2: { // left to right
				progress = (xCoordinate - xVal)/wVal;
				break;
			}
			
			case 3: { // bottom to top
				progress = (bottomEdge - yCoordinate)/hVal;
				break;
			}
			
			case 4: { // top to bottom
				progress = (yCoordinate - yVal)/hVal;
				break;
			}
			
			default:
				break;
			}
			return interpolate(progress);
		}
		
		protected abstract String getTypeName();
		
		/**
		 * Region expressions are named from the type, such as alphaX, and default to the whole
		 * screen. Any direction other than down, left or right, including up, means bottom to top.
		 * parseSpecific runs last to read the subclass's own values.
		 */
		final void parseAttributes(EngineUtil engine, XmlPullParser parser) {
			final String typeName = getTypeName();
			x = new Expression2(engine, CommonHelper.concat(typeName, "X"), parser.getAttributeValue(null, "x"),
					0.0F, listener, true);
			y = new Expression2(engine, CommonHelper.concat(typeName, "Y"), parser.getAttributeValue(null, "y"),
					0.0F, listener, true);
			width = new Expression2(engine, CommonHelper.concat(typeName, "W"), parser.getAttributeValue(null, "width"),
					engine.getScreenWidth(), listener, true);
			height = new Expression2(engine, CommonHelper.concat(typeName, "H"), parser.getAttributeValue(null, "height"),
					engine.getScreenHeight(), listener, true);
			
			final String direction = parser.getAttributeValue(null, "direction");
			if (!TextUtils.isEmpty(direction)) {
				switch (direction) {
				case "down": {
					this.direction = 4; // top to bottom
					break;
				}
				
				case "left": {
					this.direction = 1; // right to left
					break;
				}
				
				case "right": {
					this.direction = 2; // left to right
					break;
				}
				
				default: { // bottom to top
					this.direction = 3;
					break;
				}
				}
			}
			
			parseSpecific(engine, parser);
		}
		
		protected abstract void parseSpecific(EngineUtil engine, XmlPullParser parser);
	}
}
