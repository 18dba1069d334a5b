/*
 * Shows the current date or time as one line of text whose pattern comes from the element's
 * "format" attribute. parseElement sets up the paint from the color, size and typeface attributes
 * and builds the pattern expression. It then formats once and registers for the engine's year,
 * month, date, hour24 and minute variables so each change reformats. Every reformat resizes the
 * element to the measured text. It also publishes the new size as "<name>.text_width" and
 * "<name>.text_height" engine variables.
 */
package com.quadetia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.VariableChangeListener;

import unnamed.AbstractLogger;
import unnamed.ChineseDateFormatter;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.FontLoader2;
import unnamed.StringExpression;

public class DateTimeView extends ElementView implements VariableChangeListener {

	public static final String TAG = "DateTime";
	private Paint paint;

	private StringExpression formatter;
	private Paint.FontMetrics fontMetrics;
	private String text;

	/**
	 * Turns on anti-aliasing so the text edges are smoothed when drawn.
	 */
	public DateTimeView(EngineUtil engine) {
		super(engine);
		this.engine.updateTime();
        paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Builds text in three passes: pattern substitution, ChineseDateFormatter, then Android
	 * DateFormat against the current time. Needs formatter and fontMetrics set, so it runs only
	 * after parseElement has assigned them.
	 */
	private void formatDateText() {
		String value = formatter.getValue();
		// "NNNN" is replaced by the lunar date
		if (value.contains("NNNN")) {
			Time t = new Time();
			t.setToNow();
			value = value.replace("NNNN", EngineUtil.getAnotherLunarValue(t));
		}
		// In 12-hour mode each 24-hour letter (H, k) becomes its 12-hour form (h, K), and in
		// 24-hour mode the reverse. This hits every such letter in the pattern, including literal text.
		EngineUtil engine = this.engine;
		// For example, with is12Hour true the pattern "HH:mm" becomes "hh:mm". With it false,
		// "h:mm" becomes "H:mm".
		value = engine.is12Hour ? value.replace('H', 'h').replace('k', 'K')
				: value.replace('h', 'H').replace('K', 'k');
        text = ChineseDateFormatter.getInstance().setDateFormat(value).formatDate();

		// DateFormat.format returns a CharSequence. Only a String result replaces text and resizes
		// the element; any other result leaves text as the ChineseDateFormatter output and the
		// size unchanged.
		if (DateFormat.format(text, Calendar.getInstance().getTime()) instanceof String) {
			text = (String) DateFormat.format(text, Calendar.getInstance().getTime());
			int textWidth = (int) paint.measureText(text);
			setSize(textWidth, (int) (fontMetrics.bottom - fontMetrics.top));
			if (elementName != null){
				// The sizes are divided by engine.scale before being published. For example, a
				// width value of 300 at scale 1.5 is stored as "200.0".
				engine.onVariableValueChange(elementName + ".text_width", "" + (widthExp.getValue() / engine.scale));
				engine.onVariableValueChange(elementName + ".text_height", "" + (heightExp.getValue() / engine.scale));
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// fontMetrics.top is negative, so a baseline at -top puts the top of the glyphs at y = 0,
		// matching the height set in formatDateText.
		if (text != null) canvas.drawText(text, 0, - fontMetrics.top, paint);
	}

	@Override
	protected final void layoutWidth(float parentWidth) {
		if (parentGroup == null) {
			super.layoutWidth(parentWidth);
		} else if (TextUtils.isEmpty(parentGroup.align)) {
			super.layoutWidth(parentWidth);
		} else {
			if (!FloatUtils.isEqualed(xPos.getValue(), 0)) super.layoutWidth(parentWidth);
		}
	}

	@Override
	protected final void layoutHeight(float parentHeight) {
		if (parentGroup == null) {
			super.layoutHeight(parentHeight);
		} else if (TextUtils.isEmpty(parentGroup.alignV)) {
			super.layoutHeight(parentHeight);
		} else {
			if (!FloatUtils.isEqualed(yPos.getValue(), 0)) super.layoutHeight(parentHeight);
		}
	}

	@Override
	public void onExpressionChange(String expression, float value){
		if (expression != null && expression.equals("size")) {
			paint.setTextSize(value);
		} else if (expression != null){
			super.onExpressionChange(expression, value);
		}
	}

	@Override
	public void onVariableChange(String varName, String varValue) {
		formatDateText();
	}

	@Override
	public void replaceExpression(String varName, String exp) {
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String nodeName) {
		EngineUtil screenElementRoot = engine;
		parseBaseAttributes(parser);
		try {
			String attColor = parser.getAttributeValue(null, "color");
			Paint paint = this.paint;
			// Color.parseColor throws on an unrecognized string. The outer catch then skips every
			// later step, including formatting and listener registration.
			if (attColor != null) paint.setColor(Color.parseColor(attColor));

			String attSize = parser.getAttributeValue(null, "size");
			if (attSize != null) new Expression2(engine, "size", attSize, 0f, this, true);

			try {
				String typeface = parser.getAttributeValue(null, "typeface");
				if (!TextUtils.isEmpty(typeface)) {
					Typeface tf = FontLoader2.getFontFromFile(screenElementRoot, typeface);
					if (tf != null) paint.setTypeface(tf);
				}
			} catch (Exception e) {
				AbstractLogger.getInstance().error(TAG, "parseElement error: " + AbstractLogger.printException(e));
			}

			fontMetrics = paint.getFontMetrics();

			String format = parser.getAttributeValue(null, "format");
			formatter = new StringExpression(screenElementRoot, format, null);

			formatDateText();

			// Any of these five variables changing triggers onVariableChange, which reformats
			// regardless of which one changed.
			screenElementRoot.addVariableChangeListener("year", this);
			screenElementRoot.addVariableChangeListener("month", this);
			screenElementRoot.addVariableChangeListener("date", this);
			screenElementRoot.addVariableChangeListener("hour24", this);
			screenElementRoot.addVariableChangeListener("minute", this);
		} catch (Throwable e) {
			AbstractLogger.getInstance().error(TAG, "parseElement error: " + AbstractLogger.printException(e));
		}
		// Children are parsed even if setup above failed.
		return parseChildren(nodeName, parser);
	}

	@Override
	protected final boolean onSetAlpha(int alpha) {
		// Out-of-range values are clamped. For example, 300 becomes 255 and -4 becomes 0.
		if (alpha < 0) alpha = 0;
		else if (alpha > 255) alpha = 255;
		paint.setAlpha(alpha);
		return true;
	}
}
