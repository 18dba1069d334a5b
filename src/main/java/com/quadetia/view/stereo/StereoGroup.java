/*
 * Holds the elements parsed from one StereoGroup XML block. Image and Text tags become child
 * views, while Button tags are kept only in a list and hit-tested by hand. On touch, the engine
 * view's shared clickable map and double-click list are backed up and cleared. They are then
 * filled with just this group's touched buttons, passed to the engine view's own onTouchEvent, and
 * restored afterwards. This lets the engine's click handling run against the group's buttons
 * alone.
 */
package com.quadetia.view.stereo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quadetia.command.ButtonElement;
import com.quadetia.engine.EngineUtil;
import com.quadetia.view.EngineView;
import com.quadetia.view.ImageElementView;
import com.quadetia.view.TextElementView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LifecycleListener;
import unnamed.MiscHelper;
import unnamed.AbstractLogger;

public class StereoGroup extends FrameLayout {
	public static final String TAG = "StereoGroup";
	private EngineUtil engine;
    /**
     * Buttons that parsed successfully; they are never added as views, so onTouchEvent finds their
     * hits with isTouched.
     */
    private ArrayList elements = new ArrayList();
    /**
     * Maps each button to its most recent ClickInfo. An entry is dropped when the button is
     * disabled or not under the touch, so only consecutive touches on the same button can form a
     * double click.
     */
    private ConcurrentHashMap lastClick = new ConcurrentHashMap();
	public StereoGroup(EngineUtil engine, float w, float h) {
		super(engine.context);
		this.engine = engine;
	}

	private void startParseModule(XmlPullParser xml) {
    	String elem = xml.getName();
    	
    	if("Image".equalsIgnoreCase(elem)){
    		ImageElementView view = new ImageElementView(engine);
    		if(view.parseElement(xml, "Image"))
	    		this.addView(view);
    	}
    	
    	// Named Text views and Buttons are registered in engine.elementsByName under their name;
    	// Images are not.
    	if("Text".equalsIgnoreCase(elem)){
    		TextElementView view = new TextElementView(engine);
        	if(view.parseElement(xml, "Text")){
        		this.addView(view);
        		if(view.getName() != null)
        			engine.elementsByName.put(view.getName(), view);
        	}
    	}
    	
    	if("Button".equalsIgnoreCase(elem)){
    		ButtonElement button = new ButtonElement(engine);
        	if(button.parseElement(xml, "Button")){
        		elements.add(button);
        		if(button.getName() != null)
        			engine.elementsByName.put(button.getName(), button);
        	}
    	}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		EngineUtil e = engine;
		try {
			final long curTime = SystemClock.uptimeMillis();
	        // Copies are taken before clearing because the engine view's collections are shared,
	        // and they are put back after the engine handles the event.
	        ConcurrentHashMap clickableBak = new ConcurrentHashMap(e.engineView.getCurClickable());
	        ArrayList dblClickedBak = new ArrayList(e.engineView.getDoubleClicked());
	        e.engineView.getCurClickable().clear();
	        e.engineView.getDoubleClicked().clear();
	        for (LifecycleListener v : (ArrayList<LifecycleListener>) elements) {
	            if (v.isDisable() || !v.isTouched(event.getX(), event.getY())) {
	                lastClick.remove(v);
	                continue;
	            }
	            
	            EngineView.ClickInfo last = (EngineView.ClickInfo)lastClick.get(v);
	            // a second click within 300 ms counts as a double click
	            if (lastClick.containsKey(v) && last != null && curTime - last.clickTime <= 300L) {
	                e.engineView.getDoubleClicked().add(v);
	                e.engineView.getSingleClicked().remove(v);
	            }
	            // The new ClickInfo is built from the previous one and becomes both the engine's
	            // current entry and this button's last click.
	            EngineView.ClickInfo c = e.engineView.getClickInfo(last, event.getX(), event.getY(), curTime);
	            e.engineView.getCurClickable().put(v, c);
	            lastClick.put(v, c);
	        }
	        e.engineView.onTouchEvent(event);    
	        e.engineView.getCurClickable().clear();        
	        e.engineView.getCurClickable().putAll(clickableBak);
	        e.engineView.getDoubleClicked().clear();
	        e.engineView.getDoubleClicked().addAll(dblClickedBak);
		}catch(Throwable e2) {
			AbstractLogger logger = AbstractLogger.getInstance();
			MiscHelper.logError(e2, new StringBuilder("onTouchEvent error = "), logger, TAG);
		}
		
		// The group consumes every touch event, even after an exception has been logged.
		return true;
	}
	
	public boolean parseElement(XmlPullParser xml, String endTag) {
		// Clearing first means a repeated parse does not keep buttons from an earlier one.
		elements.clear();
        try{
	        /**
	         * check end tag
	         */
	        for (int ev = xml.next(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
	        	// Returns true at the first end tag whose name matches endTag, ignoring case; it
	        	// returns false at the end of the document or on a logged parser error.
	        	if (ev == XmlPullParser.START_TAG) {
	        		startParseModule(xml);
	        	}
	        	else if(ev == XmlPullParser.END_TAG){
	        		String name = xml.getName();
	        		if(name != null && name.equalsIgnoreCase(endTag))
	        			return true;
	        	}
	        }
        }catch(Throwable e){
        	AbstractLogger.getInstance().error(TAG, e.getMessage());
        }

        return false;
	}
}
