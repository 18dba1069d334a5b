/*
 * Expands an XML array element into repeated child views. parseElement reads x, y, frequency and
 * indexFlag, then builds frequency copies of each Image or Text child, with the index variable set
 * to the pass number while that copy parses. After each copy, expressions registered on the index
 * variable have "#" plus the flag name replaced by the literal pass number, so each copy keeps its
 * own index. Once the end tag is reached, onParseEnd subscribes to the x and y expressions, and
 * onExpressionChange passes every change to the views in childViews through onParentValueChange.
 * Most animation, trigger and setter methods are empty, and getEngineUtil and getName return null.
 */
package com.quadetia.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.VariableChangeListener;
import com.quadetia.variable.VariableStore;

import unnamed.AbstractLogger;
import unnamed.AnimationController;
import unnamed.Expression2;
import unnamed.TriggerListener;

public class ArrayElementView implements Expression2.ExpressionListener, TriggerListener, AnimationController {

	public static final String TAG = "Array";
	/**
	 * Filled by addElementViewInterface; onExpressionChange notifies each of these views.
	 */
	protected ArrayList<AnimationController> childViews;
	protected EngineUtil engine;
	protected Expression2 xExpression;
	protected Expression2 yExpression;
	protected Expression2 frequency;
	protected String indexFlagName;
	/**
	 * Holds the index variable's listener list while clearExpressionListener rewrites and empties
	 * it.
	 */
	protected CopyOnWriteArrayList<VariableChangeListener> variableListeners;

	public ArrayElementView(EngineUtil engineUtil) {
		this.childViews = new ArrayList<AnimationController>();
		this.engine = engineUtil;
	}

	/**
	 * Rewrites each listener registered on the index variable since the last call, replacing "#"
	 * plus the flag name with the pass number; e.g. flag "i" and index 2 turn "#i" into "2".
	 * Clearing the list afterwards leaves only the next copy's listeners to rewrite.
	 */
	private void clearExpressionListener(int index) {
		VariableStore variables = engine.variables;
		if (variables != null) {
			variableListeners = variables.getVariable(indexFlagName).getVariableChangeListener();
			Iterator<VariableChangeListener> iterator = variableListeners.iterator();
			while (iterator.hasNext()) {
				VariableChangeListener listener = iterator.next();
				listener.replaceExpression("#" + indexFlagName, "" + index);
			}
			variableListeners.clear();
		}
	}

	public void addElementViewInterface(ElementView childElement) {
		childViews.add(childElement);
	}

	public ArrayList<AnimationController> getChilds() {
		return childViews;
	}

	@Override
	public EngineUtil getEngineUtil() {
		return null;
	}

	@Override
	public String getExpressionName(Expression2 expression, String name) {
		return null;
	}

	public String getIndexFlag() {
		return indexFlagName;
	}

	@Override
	public String getName() {
		return null;
	}

	/**
	 * Returns 0 until parseElement has created the expression.
	 */
	public float getxExpression() {
		return xExpression != null ? xExpression.getValue() : 0.0F;
	}

	public float getyExpression() {
		return yExpression != null ? yExpression.getValue() : 0.0F;
	}

	@Override
	public void onAnimationTrigge(String s) {
	}

	@Override
	public void onClickableTrigge(String s) {
	}

	@Override
	public void onExpressionChange(String name, float value) {
		Iterator<AnimationController> iterator = childViews.iterator();
		while (iterator.hasNext()) {
			AnimationController element = iterator.next();
			element.onParentValueChange(name);
		}
	}

	@Override
	public void onParentValueChange(String s) {
	}

	/**
	 * Both expressions must exist; otherwise no change listener is set and children receive no
	 * position updates.
	 */
	public void onParseEnd() {
		if (xExpression != null && yExpression != null) {
			xExpression.setExpressionChangeListener(this);
			yExpression.setExpressionChangeListener(this);
		}
	}

	@Override
	public void onVisibilityTrigge(String s) {
	}

	@Override
	public void pauseAnimation() {
	}

	@Override
	public void resumeAnimation() {
	}

	public boolean parseElement(XmlPullParser xmlPullParser, String endTag) {
		try {
			String x = xmlPullParser.getAttributeValue(null, "x");
			String y = xmlPullParser.getAttributeValue(null, "y");
			String frequencyStr = xmlPullParser.getAttributeValue(null, "frequency");
			this.xExpression = new Expression2(engine, "x", x, 0.0F, null, true);
			this.yExpression = new Expression2(engine, "y", y, 0.0F, null, true);
			if (frequencyStr != null) {
				this.frequency = new Expression2(engine, "frequency", frequencyStr, 0.0F, null, false);
			}
			this.indexFlagName = xmlPullParser.getAttributeValue(null, "indexFlag");
			int currentEvent;
			// Event codes 1, 2 and 3 are XmlPullParser END_DOCUMENT, START_TAG and END_TAG;
			// reaching the end of the document before the end tag returns false.
			for (currentEvent = xmlPullParser.next(); currentEvent != 1; currentEvent = xmlPullParser.next()) {
				// Sets the index variable to "0" before every event, after parseElementStart has
				// left it empty.
				engine.variables.setValue(indexFlagName, "0");
				if (currentEvent == 2) {
					parseElementStart(xmlPullParser);
				} else {
					try {
						if (currentEvent == 3) {
							// Only an end tag matching endTag, compared ignoring case, finishes
							// the array; other end tags are passed over.
							if (endTag != null && endTag.equalsIgnoreCase(xmlPullParser.getName())) {
								onParseEnd();
								return true;
							}
						}
					} catch (Throwable ex) {
						AbstractLogger.getInstance().d("Array", "Exception " + ex.getMessage());
						return false;
					}
				}
			}
			return false;
		} catch (Throwable ex) {
			AbstractLogger.getInstance().d("Array", "Exception " + ex.getMessage());
			return false;
		}
	}

	private void parseElementStart(XmlPullParser xmlPullParser) {
		// The bound is read from frequency on each pass; e.g. a value of 3 builds copies with
		// index 0, 1 and 2, and 0 builds none.
		for (int i = 0; i < frequency.getValue(); i++) {
			this.engine.variables.setValue(indexFlagName, "" + i);
			if ("Image".equalsIgnoreCase(xmlPullParser.getName())) {
				ImageElementView elementView = new ImageElementView(engine);
				elementView.hasParamOverride = true;
				boolean rv = elementView.parseElement(xmlPullParser, "Image");
				if (rv) {
					elementView.setParentArray(this);
					// Named copies go into the engine's lookup table; copies sharing a name
					// overwrite the earlier entry.
					if (elementView.getName() != null) {
						this.engine.elementsByName.put(elementView.getName(), elementView);
					}
				}
				clearExpressionListener(i);
			} else if("Text".equalsIgnoreCase(xmlPullParser.getName())) {
				TextElementView textView = new TextElementView(engine);
				textView.consumeAll = true;
				boolean rv = textView.parseElement(xmlPullParser, "Text");
				if (rv) {
					textView.setParentArray(this);
					if (textView.getName() != null) {
						this.engine.elementsByName.put(textView.getName(), textView);
					}
				}
				clearExpressionListener(i);
			}
		}
		// Empties the index variable once every pass is done.
		this.engine.variables.setValue(indexFlagName, "");
	}

	@Override
	public void setActive(float active) {
	}

	@Override
	public void setAnimationSize(float width, float height) {
	}

	@Override
	public void setExtraAlpha(float alpha) {
	}

	@Override
	public void setExtraRotation(float rotation) {
	}

	@Override
	public void setExtraRotationX(float rotationX) {
	}

	@Override
	public void setExtraRotationY(float rotationY) {
	}

	@Override
	public void setExtraTranslate(float dx, float dy) {
	}

	@Override
	public void setMoveBy(float dx, float dy) {
	}

	@Override
	public void setMoveVectorXY(float vectorX, float vectorY) {
	}

	@Override
	public void setSize(int width, int height) {
	}

	@Override
	public void setSource(String s) {
	}

	@Override
	public void setVisibility(float visibility) {
	}

	@Override
	public void startAnimation() {
	}

	@Override
	public void stopAnimation() {
	}
}
