/*
 * Builds an off-screen drawing surface from one XML element. parseElement reads the element's name
 * and sends each nested start tag through the parsers map to a method that builds the matching
 * element view and adds it to engineView. On the element's closing tag it allocates a bitmap sized
 * from the engine's screen variables and registers this screen with the engine. Each redraw clears
 * that bitmap, draws engineView into it through the shared Canvas, then asks every registered
 * ImageElementView to repaint. invalidate and requestLayout hand the drawing to engine.postMain,
 * or run it directly when already on the main looper.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;
import com.quadetia.engine.map.LowerCaseSupportHashMap;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ElementParser;
import unnamed.MiscHelper;
import unnamed.RecyclableBitmap;

/**
 * 构造虚拟屏幕，用于刷新
 * 
 *
 */
public class VirtualScreen {
	public static final String TAG = "VirtualScreen";

	private EngineUtil engine;

	/**
	 * Null until parseElement reaches the closing tag; both redraw paths skip drawing while it or
	 * canvas is null.
	 */
	private ScreenBitmap screenBitmap;

	private Canvas canvas = null;

	/**
	 * Holds the element views built from this screen's child tags; it is what gets drawn into the
	 * bitmap.
	 */
	private EngineView engineView;

	/**
	 * Maps a child tag name to the method that builds that element type; filled once by the
	 * constructor.
	 */
	private LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>> parsers;
	/**
	 * Value of the name attribute, and the key under which this screen is stored in
	 * engine.virtualScreens.
	 */
	private String elementName;

	/**
	 * Image views that show this screen; every redraw calls postInvalidate on each of them so they
	 * repaint with the new bitmap contents.
	 */
	private ArrayList<ImageElementView> usedViews;

	public VirtualScreen(EngineUtil engine) {
		super();
		this.engine = engine;
		this.engineView = new EngineView(engine);
		this.usedViews = new ArrayList<ImageElementView>();
		// Must run before parseElement, which looks up every child tag in parsers.
		initParserElementMethods();
	}

	/**
	 * Static entry point used by the runnable that invalidate posts.
	 */
	public static void redraw(VirtualScreen screen) {
		screen.invalidateBitmap();
	}

	private void initParserElementMethods() {
		// A tag name with no entry here is skipped by parseElement.
		parsers = new LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>>();
		parsers.put("Image", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserImageElementView(parser);
				return null;
			}
		});
		parsers.put("Frame", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserFrameElementView(parser);
				return null;
			}

		});

		parsers.put("Text", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserTextElementView(parser);
				return null;
			}
		});

		parsers.put("Time", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserTimeView(parser);
				return null;
			}

		});
		parsers.put("DateTime", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserDateTimeView(parser);
				return null;
			}

		});

		parsers.put("ImageNumber", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserImageNumber(parser);
				return null;
			}
		});

		parsers.put("Wallpaper", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserWallpaper(parser);
				return null;
			}
		});
		parsers.put("Group", new ElementParser<XmlPullParser, Void>() {
			@Override
			public Void apply(XmlPullParser parser) {
				parserGroupElementView(parser);
				return null;
			}
		});
	}

	private void invalidateBitmap() {
		if (screenBitmap != null && canvas != null && engineView != null) {
			// Clearing to transparent first keeps pixels from the previous frame from showing
			// where the elements draw nothing.
			screenBitmap.getBitmap().eraseColor(Color.TRANSPARENT);
			// The canvas holds the bitmap only for this draw and is detached right after, so no
			// bitmap stays attached between redraws.
			canvas.setBitmap(screenBitmap.getBitmap());
			engineView.draw(canvas);
			canvas.setBitmap(null);
		}
		// Runs even when no bitmap exists yet, so the used views are invalidated in either case.
		for(ImageElementView imageElementView: usedViews) {
			imageElementView.postInvalidate();
		}
	}

	/**
	 * Each parser method here follows one pattern: build the view and let it consume its element.
	 * Only on success is it tagged with this screen and added to engineView, and, if it has a
	 * name, put in engine.elementsByName so it can be found by that name.
	 */
	private void parserDateTimeView(XmlPullParser parser) {
		DateTimeView time = new DateTimeView(engine);
		if (time.parseElement(parser, "DateTime")) {
			time.setTag(this);
			engineView.addElementView(time);
			if (time.getName() != null) {
				engine.elementsByName.put(time.getName(), time);
			}
		}

	}

	private void parserFrameElementView(XmlPullParser parser) {
		FrameElementView frameElementView = new FrameElementView(engine);
		if (frameElementView.parseElement(parser, "Frame")) {
			frameElementView.setTag(this);
			engineView.addElementView(frameElementView);
			if (frameElementView.getName() != null) {
				engine.elementsByName.put(frameElementView.getName(),
						frameElementView);
			}
		}

	}
	
	private void parserGroupElementView(XmlPullParser parser) {
		GroupElementView groupView = new GroupElementView(engine);
		// Unlike the other element types, the group is tagged with this screen before parseElement
		// runs rather than after it succeeds.
		groupView.setTag(this);
		if (groupView.parseElement(parser, "Group")) {
			engineView.addElementView(groupView);
			if (groupView.getName() != null) {
				engine.elementsByName.put(groupView.getName(),
						groupView);
			}
		}
	}

	private void parserImageElementView(XmlPullParser parser) {
		ImageElementView imageElementView = new ImageElementView(engine);
		if (imageElementView.parseElement(parser, "Image")) {
			imageElementView.setTag(this);
			engineView.addElementView(imageElementView);
			if (imageElementView.getName() != null) {
				engine.elementsByName.put(imageElementView.getName(),
						imageElementView);
			}
		}
	}

	private void parserImageNumber(XmlPullParser parser) {
		ImageNumber imageNumber = new ImageNumber(engine);
		if (imageNumber.parseElement(parser, "ImageNumber")) {
			imageNumber.setTag(this);
			engineView.addElementView(imageNumber);
			if (imageNumber.getName() != null) {
				engine.elementsByName.put(imageNumber.getName(), imageNumber);
			}

		}
	}

	private void parserTextElementView(XmlPullParser parser) {
		TextElementView textElementView = new TextElementView(engine);
		if (textElementView.parseElement(parser, "Text")) {
			textElementView.setTag(this);
			engineView.addElementView(textElementView);
			if (textElementView.getName() != null) {
				engine.elementsByName.put(textElementView.getName(),
						textElementView);
			}
		}

	}

	private void parserTimeView(XmlPullParser parser) {
		TimeView time = new TimeView(engine);
		if (time.parseElement(parser, "Time")) {
			time.setTag(this);
			engineView.addElementView(time);
			if (time.getName() != null) {
				engine.elementsByName.put(time.getName(), time);
			}
		}

	}

	private void parserWallpaper(XmlPullParser parser) {
		Wallpaper wallpaper = new Wallpaper(engine);
		if (wallpaper.parseElement(parser, "Wallpaper")) {
			wallpaper.setTag(this);
			engineView.addElementView(wallpaper);
			if (wallpaper.getName() != null) {
				engine.elementsByName.put(wallpaper.getName(), wallpaper);
			}
		}

	}

	public void addUsedView(ImageElementView usedView) {
		usedViews.add(usedView);
	}

	/**
	 * Returns null until parseElement has reached the closing tag.
	 */
	public RecyclableBitmap getBitmap() {
		return screenBitmap;
	}

	public void invalidate() {
		try {
			// Once the engine is destroyed, nothing is posted and only an error is logged.
			if (engine == null || engine.destroyed) {
				AbstractLogger.getInstance().error(TAG, "engine is destroyed return.");
				return;

			}
			// Posting defers the redraw, so a call from any thread reaches invalidateBitmap
			// through engine.postMain; any Throwable is caught, so invalidate itself never throws.
			engine.postMain(() -> redraw(this));
		} catch (Throwable e) {
			AbstractLogger instance = AbstractLogger.getInstance();
			MiscHelper.logError(e, new StringBuilder("invalidate error: "), instance, TAG);
		}
	}

	public boolean parseElement(XmlPullParser parser, String tag) {
		EngineUtil engine = this.engine;
		try {
			// Without a name the screen cannot be registered, so parsing stops at once and returns
			// false.
			elementName = parser.getAttributeValue(null, "name");
			if (elementName == null) {
				return false;
			}
			// Consumes events until this element's own end tag; reaching END_DOCUMENT first
			// returns false and leaves no bitmap.
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					ElementParser<XmlPullParser, Void> method = parsers
							.get(parser.getName());
					if (method != null) {
						method.apply(parser);
					}
					break;
				case XmlPullParser.END_TAG:
					// Only an end tag whose name equals tag, ignoring case, finishes the screen;
					// any other end tag leaves the loop running.
					if (parser.getName() != null
							&& parser.getName().equalsIgnoreCase(tag)) {
						// Size is the screen variable times engine.scale, truncated by the int
						// cast: screen_width "721" at scale 1.5 gives 1081.5, so w is 1081. A
						// non-numeric value makes parseFloat throw, which the catch below turns
						// into false.
						int w = (int) (Float.parseFloat(engine.variables.getValue("screen_width")) * engine.scale);
						int h = (int) (Float.parseFloat(engine.variables.getValue("screen_height")) * engine.scale);

						screenBitmap = new ScreenBitmap(w, h);
						canvas = new Canvas(screenBitmap.getBitmap());

						engine.virtualScreens.put(elementName, this);
						// Lays out the children and paints the first frame now that the bitmap and
						// canvas exist.
						requestLayout();

						return true;
					}
				case XmlPullParser.TEXT:
				}
			}
		} catch (Throwable e) {
			// Any failure, from the parser or from the size values, is logged and the method
			// returns false.
			AbstractLogger instance = AbstractLogger.getInstance();
			MiscHelper.logError(e, new StringBuilder("parseElement error: "), instance, TAG);
		}
		return false;
	}

	public void requestLayout() {
		Runnable runnable = new Runnable() {
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				// Instrumentation hook; preRunMethod and sufRunMethod bracket the body of run.
				NBSRunnableInstrumentation.preRunMethod(this);
				// Each ElementView child is measured and placed at the origin with its measured
				// size; children of other types are left alone.
				for (int i = 0; i < engineView.getChildCount(); i++) {
					if (engineView.getChildAt(i) instanceof ElementView) {
						ElementView view = (ElementView) engineView
								.getChildAt(i);
						view.forceMeasure();
						view.layout(0, 0, view.getMeasuredWidth(),
								view.getMeasuredHeight());
					}
				}
				// Same clear, attach, draw and detach sequence as invalidateBitmap.
				if (screenBitmap != null && canvas != null) {
					screenBitmap.getBitmap().eraseColor(Color.TRANSPARENT);
					canvas.setBitmap(screenBitmap.getBitmap());
					engineView.draw(canvas);
					canvas.setBitmap(null);
				}
				for (ImageElementView imageElementView: usedViews) {
					imageElementView.postInvalidate();
				}
				NBSRunnableInstrumentation.sufRunMethod(this);
			}

		};
		// On the main looper the layout runs at once and is finished before requestLayout returns;
		// on any other thread it is posted instead.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			runnable.run();
		} else {
			engine.postMain(runnable);
		}

	}

	/**
	 * Wraps a single ARGB_8888 bitmap whose size is fixed at construction.
	 */
	private static class ScreenBitmap implements RecyclableBitmap {
		private Bitmap bitmap;

		public ScreenBitmap(int w, int h) {
			// ARGB_8888 keeps an alpha channel for the transparent clear and uses four bytes per
			// pixel: 1080 by 1920 takes 8,294,400 bytes.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}

		@Override
		public void recycle() {
		}

		@Override
		public Bitmap getBitmap() {
			return bitmap;
		}

		@Override
		public int getHeight() {
			return bitmap.getHeight();
		}

		@Override
		public int getWidth() {
			return bitmap.getWidth();
		}
	}
}
