/*
 * Renders one text element from XML attributes in one of three ways: a single line drawn from the
 * font's top, a wrapped StaticLayout when autoLineFeed is on and a width is set, or text along a
 * Path built from child PathItem tags when canPath is on. parseElement reads the attributes and
 * builds Expression2, StringExpression or FormatExpression objects, passing this as their
 * listener; onExpressionChange and onStringExpressionChange then update the paint and resize the
 * view. Each draw paints the text, then advances two optional animations: a horizontal scroll
 * driven by run/speed, and a marquee gradient shifted by marqueeOffset. For path text, genPath
 * must run after the child tags are read, because the size and translation overrides depend on the
 * bounds it sets.
 */
package com.quadetia.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.FontLoader2;
import unnamed.FormatExpression;
import unnamed.MiscHelper;
import unnamed.StringExpression;
import unnamed.CompositeCallbacks;
import unnamed.XmlAttrUtils;

public class TextElementView extends ElementView implements StringExpression.ExpressionListener {
	/**
	 * One segment of the text path. controlX and controlY are only given for quadTo; for lineTo
	 * they stay 0 and genPath ignores them.
	 */
	private static class PathItem{
		public static final String TAG = "PathItem";
		public String type;
		public int x;
		public int y;
		public int controlX;
		public int controlY;
		public PathItem(String type,int x,int y,int controlX,int controlY){
			this.type = type;
			this.x = x;
			this.y = y;
			this.controlX = controlX;
			this.controlY = controlY;
		}
		public PathItem(String type,int x,int y){
			this.type = type;
			this.x = x;
			this.y = y;
		}
	}
    public static final String TAG = "Text";

	/**
	 * Kept equal to the text size by the "size" expression; it is added on every side of the path
	 * bounds so glyphs drawn along the path are not clipped.
	 */
	private float textPadding;

	protected TextPaint paint;

	private Layout.Alignment alignment;

	protected String text;

    private boolean autoLineFeed = false;

	protected Paint.FontMetrics fontMetrics;

	private Expression2 speedExpression;

    public boolean consumeAll = false;

	private Expression2 runExpression;


	private Expression2 showTimeExpression;

	private Expression2 showStyleExpression;

	private String marqueeColor;

	private float marqueeSpeed = 20;

	private String tileMode;


	private Expression2 marqueeWidthExpression;

	private float marqueeOffset;

	private boolean canPath;

	/**
	 * Holds only PathItem objects, filled by parsePathItem in tag order; genPath casts each entry
	 * back.
	 */
	private ArrayList pathItems = new ArrayList();

	private boolean marquee;
	private RectF bounds;


 	private StaticLayout layout;

	private float spacingExtra;

	private float spacingMultiplier;

	/**
	 * 1 for single-line text, otherwise the StaticLayout's line count; the marquee divides the
	 * measured width by it and multiplies its redraw delay by it.
	 */
	private int lineCount = 1;

	private float shadowDx;

	private float shadowDy;

	private float shadowRadius;


	private LinearGradient gradient;

	private Matrix matrix;


	public TextElementView(EngineUtil engine) {
		super(engine);
		paint = new TextPaint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		spacingExtra = 0.0f;
		spacingMultiplier = 1.0f;
	}
	/**
	 * genPath appends segments without a moveTo, so the first segment starts at the Path's default
	 * point (0,0).
	 */
	private final Path path=new Path();

    /**
     * Shifts the canvas so the bounds' top-left lands at (textPadding, textPadding), draws, then
     * undoes the exact shift; e.g. bounds.left 50 and padding 20 give a shift of -30, so a path x
     * of 50 draws at view x 20.
     */
    private void canPathDraw(Canvas canvas) {
        if(canPath && pathItems.size()>0){
            canvas.translate(-bounds.left + textPadding, -bounds.top + textPadding);
            canvas.drawTextOnPath(text, path, 0, 0, paint);
            canvas.translate(bounds.left - textPadding, bounds.top - textPadding);
        }

    }

	/**
	 * When run evaluates to exactly 1, each draw moves the text and posts another invalidate, so
	 * drawing repeats every frame until run changes.
	 */
	private void drawBarrage() {
		if(runExpression != null && runExpression.getValue()== 1){
			runText();
			postInvalidate();
		}
	}

	/**
	 * Moves the gradient by marqueeSpeed per frame. With showStyle 0 the offset wraps: width 100
	 * and speed 20 give 20, 40, …, 120, and since 120 > 101 it resets to 20. With style 1 the
	 * speed changes sign at the limits, so the highlight bounces. Any other style never resets the
	 * offset. A next frame is only scheduled when showTime is set, delayed by showTime ×
	 * lineCount.
	 */
	private void drawMarquee() {
		if(marquee){
			float width = paint.measureText(text) /lineCount;
			marqueeOffset += marqueeSpeed;
			if(showStyleExpression != null){
				int вId =  (int) showStyleExpression.getValue();
				if(вId == 0){
					if(marqueeOffset > width+1 || marqueeOffset <1){
						marqueeOffset = 0+marqueeSpeed;
					}
				}else  if(вId == 1){
					if(marqueeOffset > width+1 || marqueeOffset <1){
						marqueeSpeed = -marqueeSpeed;
					}
				}
				if(matrix != null && gradient != null){
					matrix.setTranslate(marqueeOffset, 0);
					gradient.setLocalMatrix(matrix);
				}


				if(showTimeExpression != null){
					postInvalidateDelayed((long) showTimeExpression.getValue()*lineCount);
				}
			}
		}
	}

	/**
	 * Appends each item in list order; the resulting bounds size the view. For example, bounds 200
	 * wide, padding 20, shadowRadius 4 and shadowDx 2 give a width of 200 + 40 + 4 + 2 = 246.
	 */
	private void genPath() {
		for(int i= 0;i<pathItems.size();i++){
			PathItem pathItem= (PathItem) pathItems.get(i);
			boolean isQuadTo= pathItem.type.equals("quadTo");
			int y= pathItem.y;
			int x= pathItem.x;
			if(isQuadTo){
				path.quadTo(pathItem.controlX,pathItem.controlY,x,y);
			}else if(pathItem.type.equals("lineTo")){
				path.lineTo(x, y);
			}
		}
        bounds = new RectF();
        path.computeBounds(bounds, true);
        // 区域大小包含字号边距和阴影
        this.setSize((int)(bounds.right - bounds.left + textPadding * 2 + shadowRadius + shadowDx),
                (int) (bounds.bottom - bounds.top + textPadding * 2 + shadowRadius + shadowDy));
        // Re-applies the position through the overrides below, which only offset by the path
        // bounds once bounds is non-null.
        this.setTranslationX(xPos.getValue());
        this.setTranslationY(yPos.getValue());

	}

	/**
	 * The path text is drawn first. Plain drawText is used only when neither autoLineFeed nor
	 * canPath is set; it draws at y = -fontMetrics.top so the tallest ascent touches y 0.
	 * Otherwise the StaticLayout is drawn only if one was built.
	 */
	@Override
	public void draw(Canvas canvas) {
        if (text == null) {
            return;
        }
        canPathDraw(canvas);
        if (!autoLineFeed && !canPath) {
            canvas.drawText(text, 0, -fontMetrics.top, paint);
        } else {
            if(layout != null){
                layout.draw(canvas);
            }
        }
		drawBarrage();
		drawMarquee();
	}

	@Override
	public String getStringElementName() {
		return elementName;
	}

	/**
	 * Inside a group with an align value, an x of 0 (within FloatUtils tolerance) skips the
	 * superclass adjustment, leaving placement to the group's alignment.
	 */
	@Override
	protected final void adjustX(float x) {

		if (parentGroup != null && !TextUtils.isEmpty(parentGroup.align)) {
			if (FloatUtils.isEqualed(xPos.getValue(), 0f)) {
				return;
			}
		}
		super.adjustX(x);
	}

	/**
	 * Same rule as adjustX, for the vertical alignment.
	 */
	@Override
	protected final void adjustY(float y) {

		if (parentGroup != null && !TextUtils.isEmpty(parentGroup.alignV)) {
			if (FloatUtils.isEqualed(yPos.getValue(), 0f)) {
				return;
			}
		}

		super.adjustY(y);
	}

	/**
	 * Only named expressions are handled here; the unnamed run, speed, showTime, showStyle and
	 * path coordinate expressions hit the null return, so their later changes are ignored. A size
	 * change also refreshes the font metrics and the padding, and recomputes the path view size as
	 * genPath does.
	 */
	@Override
	public void onExpressionChange(String name, float value) {
		if (name == null) {
			return;
		}

		if (name.equals("size")) {
			paint.setTextSize(value);
			fontMetrics = paint.getFontMetrics();
			textPadding = value;
			if(canPath){
				// 区域大小包含字号边距和阴影
		        this.setSize((int)(bounds.right - bounds.left + textPadding * 2 + shadowRadius + shadowDx),
		                (int) (bounds.bottom - bounds.top + textPadding * 2 + shadowRadius + shadowDy));
			}
		} else if (name.equals("marqueeWidth")) {
			 if (marqueeWidthExpression != null) {
				 setMarqueeShader();
			 }
		} else {
			super.onExpressionChange(name, value);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Clamps alpha to 0..255 and applies it to the paint; returning true tells the View that this
	 * view applies alpha itself.
	 */
	@Override
	protected final boolean onSetAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		}
		if (alpha > 255) {
			alpha = 255;
		}
		paint.setAlpha(alpha);
		return true;
	}

    /**
     * The literal string "null" is shown as empty text. The marquee gradient is rebuilt only for
     * non-empty text.
     */
    @Override
    public void onStringExpressionChange(String text) {
        if (text.equals("null")) {
            text = "";
        }
        this.text = text;
        if(marquee && !TextUtils.isEmpty(text)){
        	setMarqueeShader();
        }
        if (!autoLineFeed) {
        	// Height is the font's full line height rounded up by 0.5; e.g. bottom 5 and top -20
        	// give round(25.5) = 26.
        	setSize((int) paint.measureText(text), Math.round(fontMetrics.bottom - fontMetrics.top + 0.5f));
        	lineCount = 1;
        } else {
            // With autoLineFeed on but no positive width, the text cannot wrap, so it falls back
            // to single-line sizing.
            if (widthExp.getValue() <= 0) {
                setSize((int) paint.measureText(text),
                        Math.round(fontMetrics.bottom - fontMetrics.top + 0.5f));
                lineCount = 1;
            } else {
            	this.layout = new StaticLayout(this.text,paint, (int) widthExp.getValue(), alignment,
            			spacingMultiplier, spacingExtra, true);
            	setSize((int) widthExp.getValue(), layout.getHeight());
            	lineCount = this.layout.getLineCount();
            }
        }
        // forceLayout and invalidate must run on the UI thread, so calls from other threads are
        // posted to it.
        if (engine.isMainThread()) {
            forceLayout();
            invalidate();
        } else {
            engine.postMain(new Runnable() {

                @Override
                public void run() {
                    forceLayout();
                    invalidate();
                }
            });
        }

        // Publishes the element's size in unscaled units; e.g. a widthExp of 300 with engine.scale
        // 1.5 reports "200.0".
        if (elementName != null) {
            engine.onVariableValueChange(CompositeCallbacks.appendStrings(new StringBuilder(), elementName, ".text_width"), "" + widthExp.getValue() / engine.scale);
            engine.onVariableValueChange(CompositeCallbacks.appendStrings(new StringBuilder(), elementName, ".text_height"), "" + heightExp.getValue() / engine.scale);

        }
    }

	/**
	 * Only the exact value "true" enables fake bold; it never turns it off.
	 */
	public void parseBold(XmlPullParser xmlPullParser){
		String typeface = xmlPullParser.getAttributeValue(null, "bold");
		if (typeface != null && typeface.equals("true")) {
			paint.setFakeBoldText(true);
		}
	}

	/**
	 * Attribute steps run in order inside one try, so an exception (for example a bad shadow
	 * number) skips every later step and goes to the logger. The view then still falls through to
	 * consumeAll and parseChildren.
	 */
	@Override
	public boolean parseElement(XmlPullParser xmlPullParser, String parent) {
        final String text = "text";
        TextPaint paint = this.paint;
        EngineUtil engine = this.engine;
        parseBaseAttributes(xmlPullParser);
        try {
			try {
				String typeface = xmlPullParser.getAttributeValue(null,
						"typeface");
				if(!TextUtils.isEmpty(typeface)){
					Typeface font = FontLoader2.getFontFromFile(engine, typeface);
					if (font != null) {
						paint.setTypeface(font);
					}
				}
			} catch (Exception e) {
				AbstractLogger.getInstance().error(TAG,
						"parseElement error: " + AbstractLogger.printException(e));
			}
            String color = xmlPullParser.getAttributeValue(null, "color");
            String size = xmlPullParser.getAttributeValue(null, "size");

            if (color != null) {
                paint.setColor(XmlAttrUtils.parseColor(color));
            }

            if (size != null) {
                new Expression2(this.engine, "size", size, 0, this, true);
            }
            parseBold(xmlPullParser);

            parseShadow(xmlPullParser);// 设置阴影

            // ==========================跑马灯
            parseMarquee(xmlPullParser);// 设置跑马灯

            parseSpacing(xmlPullParser);// 设置行间距

            parsePath(xmlPullParser);

            // Read after the typeface is applied so single-line sizing and drawing use matching
            // metrics.
            fontMetrics = this.paint.getFontMetrics();
            String run = xmlPullParser.getAttributeValue(null, "run");
            String speed = xmlPullParser.getAttributeValue(null, "speed");
            runExpression = new Expression2(this.engine, null, run, 0, this, false);
            speedExpression = new Expression2(this.engine, null, speed, 1, this, false);
            String alLfeed = xmlPullParser
                    .getAttributeValue(null, "autoLineFeed");
            if (alLfeed != null && alLfeed.equals("true")) {
                autoLineFeed = true;
            } else {
                autoLineFeed = false;
            }
            // center maps to ALIG_CENTER, right to ALIGN_OPPOSITE and anything else to
            // ALIGN_NORMAL; only the StaticLayout uses it.
            String align = xmlPullParser.getAttributeValue(null, "textalign");
            if (align != null && align.equals("center")) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            } else if (align != null && align.equals("right")) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            }
            String format = xmlPullParser.getAttributeValue(null, "format");
            String paras;
            // format takes precedence over textExp, which takes precedence over text. With none of
            // them, the method returns false without parsing children. The listener is null when
            // CommonUtil2.isRecursionStringExp flags the expression.
            if (format != null) {
                paras = xmlPullParser.getAttributeValue(null, "paras");
                new FormatExpression(engine, format, paras,
                        !CommonUtil2.isRecursionStringExp(elementName, "paras", paras) ? this : null);
            } else {
                String textExp = xmlPullParser.getAttributeValue(null,
                        "textExp");
                if (textExp == null) {
                    textExp = xmlPullParser.getAttributeValue(null, text);
                }
                if (textExp == null) {
                    return false;
                }
                new StringExpression(engine, textExp,
                        !CommonUtil2.isRecursionStringExp(elementName, text, textExp) ? this : null);
            }
            // For path text the child tags are consumed here. Each start tag goes to
            // parsePathItem, and the END_TAG named parent builds the path and returns true, so
            // parseChildren is not reached.
            if(canPath){
                for (int next = xmlPullParser.next(); next != XmlPullParser.END_DOCUMENT; next = xmlPullParser.next()) {
                    switch (next) {
                        case XmlPullParser.END_TAG:// int 3
                            if (xmlPullParser.getName() != null
                                    && xmlPullParser.getName().equalsIgnoreCase(parent)) {
                                genPath();
                                return true;
                            }
                            break;
                        case XmlPullParser.START_TAG:// int 2
                            parsePathItem(xmlPullParser);
                            break;
                    }
                }

            }
        } catch (Throwable e1) {
			MiscHelper.logError(e1, new StringBuilder("parseElement error: "), AbstractLogger.getInstance(), TAG);
		}
        if (consumeAll) {
            return true;
        }

		return parseChildren(parent, xmlPullParser);
	}

	/**
	 * Any casing of "loop" becomes REPEAT and everything else, including a missing value, becomes
	 * CLAMP, so Shader.TileMode.valueOf always gets a valid name. The Matrix is created only here,
	 * so gradient scrolling needs marquee="true".
	 */
	public void parseMarquee(XmlPullParser xmlPullParser) {
		String allowMarque = xmlPullParser.getAttributeValue(null, "marquee");
		if (allowMarque != null && allowMarque.equals("true")) {
			marquee = true;
			String showTime = xmlPullParser.getAttributeValue(null, "showTime");
			showTimeExpression = new Expression2(this.engine, null, showTime, 0, this, false);

			String showStyle = xmlPullParser.getAttributeValue(null, "showStyle");
			showStyleExpression = new Expression2(this.engine, null, showStyle, 0, this, false);
			// =====================跑马灯渲染
			tileMode = xmlPullParser.getAttributeValue(null, "tileMode");
			if(tileMode == null){
				tileMode = "CLAMP";
			}else{
				tileMode = tileMode.toUpperCase(Locale.ENGLISH);
			}
			if(tileMode.equals("LOOP")){
				tileMode = "REPEAT";
			}else{
				tileMode = "CLAMP";
			}

			marqueeColor = xmlPullParser.getAttributeValue(null, "marqueeColor");
			String marqueeLength = xmlPullParser.getAttributeValue(null, "marqueeWidth");
			marqueeWidthExpression = new Expression2(this.engine, "marqueeWidth", marqueeLength, 200, this, true);
			matrix = new Matrix();

		}
	}

	public void parsePath(XmlPullParser xmlPullParser) {
		String path = xmlPullParser.getAttributeValue(null, "canPath");
		if (path != null && path.equals("true")) {
			canPath = true;
		}else{
			canPath = false;
		}
	}

	/**
	 * Only tags named PathItem (any case) are read. Coordinates are evaluated once and truncated
	 * to int (12.7 becomes 12). Types other than quadTo and lineTo are dropped.
	 */
	private void parsePathItem(XmlPullParser parser){
		String tag= parser.getName();
		if(PathItem.TAG.equalsIgnoreCase(tag)){
			String type= parser.getAttributeValue(null,"type");
			String xm = parser.getAttributeValue(null, "x");
			String ym = parser.getAttributeValue(null, "y");
			String controlX= parser.getAttributeValue(null,"controlX");
			String controlY= parser.getAttributeValue(null,"controlY");
			PathItem item= null;
			Expression2 x= new Expression2(engine,null,xm,0,this,true);
			Expression2 y= new Expression2(engine,null,ym,0,this,true);
			Expression2 cX= new Expression2(engine,null,controlX,0,this,true);
			Expression2 cY= new Expression2(engine,null,controlY,0,this,true);
			if(type!=null&&type.equals("quadTo")){
				item= new PathItem(type,(int)x.getValue(),(int)y.getValue(),(int)cX.getValue(),(int)cY.getValue());
			}else if(type!=null&&type.equals("lineTo")){
				item= new PathItem(type,(int)x.getValue(),(int)y.getValue());
			}
			if (item != null) {
				pathItems.add(item);
			}
		}
	}

	//阴影效果设置
	public void parseShadow(XmlPullParser xmlPullParser) {
		// Capitalised "Radius" is checked before "radius". Missing values count as 0 and are still
		// stored for the path size formula. The shadow layer is set only when a color and at least
		// one of the three values are present.
		String shadowColor = xmlPullParser.getAttributeValue(null, "shadowColor");
		String shadowDx = xmlPullParser.getAttributeValue(null, "shadowDx");
		String shadowDy = xmlPullParser.getAttributeValue(null, "shadowDy");
		String shadowRadius = xmlPullParser.getAttributeValue(null, "Radius");
		if(shadowRadius==null){
			shadowRadius = xmlPullParser.getAttributeValue(null, "radius");
		}
		this.shadowRadius = shadowRadius == null ? 0f : Float.parseFloat(shadowRadius);
		this.shadowDx = shadowDx == null ? 0f : Float.parseFloat(shadowDx);
		this.shadowDy = shadowDy == null ? 0f : Float.parseFloat(shadowDy);
		if (shadowColor == null) {
			return;
		}
		if (shadowDx != null || shadowDy != null || shadowRadius != null) {
			paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy,
					XmlAttrUtils.parseColor(shadowColor));
		}
	}

	//设置行间距
	public void parseSpacing(XmlPullParser xmlPullParser){
		// Defaults are multiplier 1 and extra 0. If parsing fails, fields already assigned keep
		// their values and the rest keep the constructor's 1 and 0.
		try {
            String spaceTimes = XmlAttrUtils.parseAttri(xmlPullParser, "spaceTimes", "1");
			String spaceExtraAdd = XmlAttrUtils.parseAttri(xmlPullParser, "spaceExtraAdd", "0");
			spacingMultiplier = Float.parseFloat(spaceTimes);
			spacingExtra = Float.parseFloat(spaceExtraAdd);
		} catch (final Throwable e) {
			MiscHelper.logError(e, new StringBuilder("parseSpacing error: "), AbstractLogger.getInstance(), TAG);
		}
	}



	/**
	 * Moves left by speed each frame until the right edge passes x 0, then jumps to the screen
	 * width; e.g. x -50 with width 40 gives -10 ≤ 0, so it resets. Without a speed expression it
	 * always resets.
	 */
	private void runText() {
		float x = xPos.getValue();
		// 文字尚未完全移出左边界时继续左移，否则回到屏幕右侧
		if (!(x + widthExp.getValue() <= 0)) {
			if(speedExpression != null){
				xPos.setValue(x - speedExpression.getValue());
				return;
			}
		}
		xPos.setValue(engine.getScreenWidth());
	}

	/**
	 * The gradient runs horizontally from 0 to marqueeWidth px: the paint color at 0, marqueeColor
	 * from 0.01 to 0.5, then back to the paint color at 1. drawMarquee moves it through the
	 * matrix.
	 */
	private void setMarqueeShader(){
		int[] colors = new int[5];
		int line = XmlAttrUtils.parseColor(this.marqueeColor);
		colors[0] = paint.getColor();
		colors[1] = line;
		colors[2] = line;
		colors[3] = line;
		colors[4] = colors[0];
		float[] position = new float[5];
		position[0] = 0;
		position[1] = 0.01f;
		position[2] = 0.3f;
		position[3] = 0.5f;
		position[4] = 1f;
		gradient = new LinearGradient(0, 0, marqueeWidthExpression.getValue(), 0,
				colors, position, Shader.TileMode.valueOf(tileMode));
		paint.setShader(gradient);
	}

	/**
	 * For path text the view is moved so that path coordinates are relative to xPos. For example,
	 * translationX 100, bounds.left 50 and padding 20 give 100 - 30 = 130, and canPathDraw then
	 * draws path x 50 at view x 20, which is screen x 150. Group and array offsets are added, and
	 * the VirtualScreen stored as tag is invalidated.
	 */
	@Override
	public void setTranslationX(float translationX) {
		if(canPath&&bounds!=null){
			float t=translationX- (-bounds.left + textPadding)-baseX+shiftX+extraX;
			float gX=parentGroup!=null?parentGroup.getX():0;
			t+=gX;
			float aEx=arrayElement!=null?arrayElement.getxExpression():0;
			t+=aEx;
			super.setTranslationX(t);
			if(getTag()!=null){
				VirtualScreen _screen= (VirtualScreen) getTag();
				_screen.invalidate();
			}
		}else{
			super.setTranslationX(translationX);
		}
	}

	/**
	 * Vertical counterpart of setTranslationX, using bounds.top, baseY, shiftY, extraY and the
	 * group and array y offsets.
	 */
	@Override
	public void setTranslationY(float translationY) {
		if(canPath&&bounds!=null){
			float t=translationY- (-bounds.top + textPadding)-baseY+shiftY+extraY;
			float gY=parentGroup!=null?parentGroup.getY():0;
			t+=gY;
			float arrayY= arrayElement!=null?arrayElement.getyExpression():0;
			t+=arrayY;
			super.setTranslationY(t);
			if(getTag()!=null){
				VirtualScreen _screen= (VirtualScreen) getTag();
				_screen.invalidate();
			}
		}else{
			super.setTranslationY(translationY);
		}
	}
}
