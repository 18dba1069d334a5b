/*
 * Draws a named shared path as a round-capped outline whose sweep gradient runs from color to
 * marqueeColor and back, turning the gradient on every frame so a highlight runs around the shape.
 * parseElement first builds the path from the engine's PathUtil (parsePath, setPath), then the
 * gradient around the path's center (setPaint). It registers this view on that PathUtil so
 * pathChanged can move its position, size and gradient pivot. Each draw schedules the next one
 * after showTime milliseconds.
 */
package com.quadetia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.PathUtil;

public class MarqueeView extends ElementView implements PathUtil.PathChangeListener{
	public static final	String TAG = "Marquee";

	protected Expression2 rotate,translateX,translateY,scaleX,scaleY;
    private RectF bounds = new RectF();
    private Expression2 showTime,deltaAngle,marqueePos,weight;
    private SweepGradient gradient;
    private float centerX,centerY;
    /**
     * The key this view listens under on its named path: its own, so several marquees can follow
     * one path.
     */
    private final String pathListenerKey = TAG + System.identityHashCode(this);
    private Matrix matrix;
    protected String color;
    private String marqueeColor;
    protected String pathName;
    protected Path path;
    protected Paint paint;
    
	public MarqueeView(EngineUtil engine){
		super(engine);
		paint	= new Paint();
		paint.setAntiAlias(true);
	}
	@Override
	public void draw(Canvas canvas) {
		try{
			// Shifting by the bounds' top-left minus half the stroke puts the stroke's outer edge
			// at the view's origin: with bounds.left 100 and weight 15 the path's x 100 lands at
			// 7.5, and its half-width of 7.5 reaches 0. The view is sized to the bounds plus the
			// weight to match.
			canvas.translate(-(bounds.left - weight.getValue()/2), -(bounds.top - weight.getValue()/2));
			canvas.drawPath(path, paint);
			canvas.translate((bounds.left - weight.getValue()/2), (bounds.top - weight.getValue()/2));
			if(matrix!= null && gradient != null){
				// preRotate builds on the stored matrix, so rotation accumulates: with the
				// defaults of 10 degrees and 20 ms the gradient turns 10 degrees per frame about
				// the path center.
				matrix.preRotate(deltaAngle.getValue(), centerX, centerY);
				gradient.setLocalMatrix(matrix);
			}
			postInvalidateDelayed((long) showTime.getValue());
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, "draw error: " + e.toString());
		}
		super.draw(canvas);
	}

	@Override
	public void onExpressionChange(String name, float value) {
		if(name != null){
			if(name.equals("state")){
				// Only a state value of exactly 1 shows the view; any other value makes it
				// invisible while it keeps its layout space.
				if(value == 1){
					setVisibility(View.VISIBLE);
				}else {
					setVisibility(View.INVISIBLE);
				}
			}else if(name.equals("weight")){
				paint.setStrokeWidth(value);
				setSize((int)(bounds.width() + value), (int)(bounds.height() + value));
			} else {
				super.onExpressionChange(name, value);
			}
		}
	}

	@Override
	public boolean parseElement(XmlPullParser xml, String endTag) {
		EngineUtil engine = this.engine;
		String string;
		try{
			parseBaseAttributes(xml);
			parsePath(xml);
			// When pathname is absent or unknown to the engine, nothing else is set up and false
			// is returned.
			if(pathName != null && engine.pathUtils.containsKey(pathName)){
				
				if(pathListenerKey != null){
					engine.pathUtils.get(this.pathName).listeners.put(pathListenerKey, this);
				}
				
				AbstractLogger.getInstance().e(TAG, "Pathname:" + pathName);
				string	= xml.getAttributeValue(null, "state");
				new Expression2(engine, "state", string, 1, this, false);
				
				string	= xml.getAttributeValue(null, "showTime");
				showTime	= new Expression2(engine, "showtime", string, 20, this, false);
				
				string	= xml.getAttributeValue(null, "deltaAngle");
				deltaAngle	= new Expression2(engine, "deltaAngle", string, 10, this, false);
				
				color	= xml.getAttributeValue(null, "color");
				
				marqueeColor	= xml.getAttributeValue(null, "marqueeColor");
				
				string	= xml.getAttributeValue(null, "marqueePos");
				marqueePos	= new Expression2(engine, "marqueePos", string, 0.3f, this, false);
				
				// Bounds and center must exist before setPaint, since the gradient is centered
				// there; a missing or unparsable color makes Color.parseColor throw, which ends in
				// the catch and a false return.
				path.computeBounds(bounds, true);
				centerX	= (bounds.left + bounds.right)/2;
				centerY	= (bounds.top + bounds.bottom)/2;
				setPaint();
				xPos.setValue(bounds.left);
				yPos.setValue(bounds.top);
				
				string	= xml.getAttributeValue(null, "weight");
				weight = new Expression2(engine, "weight", string, 15, this, true);
				// The element reports success only when the next parser event is named endTag;
				// anything else returns false.
				xml.next();
				if (xml.getName() != null) {
					if (xml.getName().equalsIgnoreCase(endTag))
						return true;
				}
				
			}
			return false;
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, e.getMessage());
		}
		return false;
	}

	public void parsePath(XmlPullParser xml){
		pathName	= xml.getAttributeValue(null, "pathname");
		if(pathName != null && engine.pathUtils.containsKey(pathName)){
			path = new Path();
			String string	= xml.getAttributeValue(null, "translateX");
			translateX = new Expression2(engine, "translateX", string, 0, this, false);
			string	= xml.getAttributeValue(null, "translateY");
			translateY = new Expression2(engine, "translateY", string, 0, this, false);
			string	= xml.getAttributeValue(null, "scaleX");
			scaleX = new Expression2(engine, "scaleX", string, 1, this, false);
			string	= xml.getAttributeValue(null, "scaleY");
			scaleY = new Expression2(engine, "scaleY", string, 1, this, false);
			string	= xml.getAttributeValue(null, "rotate");
			rotate = new Expression2(engine, "rotate", string, 0, this, false);	
			setPath();
		}
	}	
	@Override
	public void pathChanged(RectF bounds) {
		this.bounds = bounds;
		float centerX	= (bounds.left + bounds.right)/2;
		float centerY	= (bounds.top + bounds.bottom)/2;
		if(matrix!= null && gradient != null){
			// The gradient pivot moves with the path: a center shift from (50,50) to (60,50)
			// post-translates the matrix by 10 in x, so rotation keeps turning about the new
			// center.
			matrix.postTranslate(centerX - this.centerX, centerY - this.centerY);
			this.centerX	= centerX;
			this.centerY	= centerY;
		}
		xPos.setValue(bounds.left);
		yPos.setValue(bounds.top);		
		setSize((int)(bounds.width() + weight.getValue()), 
		(int)(bounds.height() + weight.getValue()));
		postInvalidate();
	}
	
	public void setPaint(){
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round
		paint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
		// The same color at positions 0 and 1 lets the sweep wrap without a seam, and marqueePos
		// (default 0.3) places the highlight color between them.
		int[] cs = {Color.parseColor(color),Color.parseColor(marqueeColor),Color.parseColor(color)};
		float[] ps  = {0, marqueePos.getValue(), 1.0f};
		gradient	= new SweepGradient(centerX, centerY, cs, ps);
		paint.setShader(gradient);
		matrix	= new Matrix();
		// matrix starts as the gradient's own local matrix; draw and pathChanged keep editing it
		// and setting it back on the gradient.
		gradient.getLocalMatrix(matrix);
	}
	
	public void setPath(){
		EngineUtil engine = this.engine;
		try {
			Path path = this.path;
			PathUtil pathUtil	= engine.pathUtils.get(pathName);
			path.set(pathUtil.getPath(scaleX.getValue()*engine.scale, scaleY.getValue()*engine.scale, translateX.getValue()*engine.scale, translateY.getValue()*engine.scale,rotate.getValue(),pathListenerKey));
		} catch (Exception e) {
			AbstractLogger.getInstance().e(TAG, "setPath error: " + e.toString());
		}
	}
}
