/*
 * Builds a stereo container from XML. It reads the can3D, sAngle and resistance attributes onto an
 * inner StereoView, which is this element's only direct child. It then walks the child tags,
 * turning each StereoGroup tag into a StereoGroup that is added to the StereoView. Parsing stops
 * at the matching end tag. parseBaseAttributes runs first, before any group is built from
 * getWidthValue and getHeightValue.
 */
package com.quadetia.view.stereo;

import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ElementView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;

public class OscarStereoView extends ElementView{
	public static final String TAG = "StereoView";	
	private StereoView stereoView = null;
	private EngineUtil engine;
	public OscarStereoView(EngineUtil engine) {
		super(engine);
		stereoView = new StereoView(engine.context);
		this.addView(stereoView);
		this.engine = engine;
	}
	
    /**
     * Returns defVal when s is null or empty, and also when parsing fails; a failure is logged as
     * a warning.
     */
    private float getFloatValue(String s, float defVal) {
        float value = defVal;
        if (TextUtils.isEmpty(s)) {
            return value;
        }

        try {
            value = Float.parseFloat(s);
        }
        catch(Throwable e) {
        	AbstractLogger.getInstance().warn(TAG, e.getMessage());
        }
        
        return value;
    }

    /**
     * Works like getFloatValue, but the fallback is always 0, so a missing or malformed attribute
     * reads as 0.
     */
    private int getIntValue(String s) {
        int value = 0;

        if (TextUtils.isEmpty(s))
            return value;
        
        try {
            value = Integer.parseInt(s);
        }
        catch (Throwable e) {
        	AbstractLogger.getInstance().warn(TAG, e.getMessage());
        }

        return value;
    }
    
    /**
     * Only StereoGroup start tags build anything; for any other start tag the caller's loop just
     * moves on, so its children are visited as ordinary start tags.
     */
    private void startParseModule(XmlPullParser xml) {
    	String elem = xml.getName();
    	if("StereoGroup".equalsIgnoreCase(elem)){
    		float w = getWidthValue();
    		float h = getHeightValue();
    		StereoGroup sgroup = new StereoGroup(engine, w, h);
    		if(sgroup.parseElement(xml, "StereoGroup"))
    			stereoView.addView(sgroup);
    	}
    }
    
    @Override
    public boolean parseElement(XmlPullParser xml, String endTag){
    	parseBaseAttributes(xml);

        // 3D is enabled only when the attribute is exactly 1; if it is missing or unparsable, it
        // reads as 0 and 3D is off.
        int can3D = getIntValue(xml.getAttributeValue(null, "can3D"));
        stereoView.setCan3D(can3D == 1);
        

        // An sAngle of 180 or more switches 3D off even when can3D was 1, and leaves the angle
        // unset; a negative value clamps to 0 (-5 becomes 0), and 45 stays 45.
        int sAngle = getIntValue(xml.getAttributeValue(null, "sAngle"));
        if(sAngle >= 180)
        	stereoView.setCan3D(false);
        else if(sAngle < 0)
        	stereoView.setAngle(0);
        else
        	stereoView.setAngle(sAngle);
        
        /**
         * clamp resistance to [0.1, 10]
         */
        final float defala = 1.8f;
        // A missing or unparsable value falls back to 1.8; for example 0.05 becomes 0.1 and 25
        // becomes 10.
        float s = getFloatValue(xml.getAttributeValue(null, "resistance"), defala);
        if(s < 0.1f)
        	s = 0.1f;
        else if(s > 10.0f)
        	s = 10f;
        
        stereoView.setResistance(s);
        
        try{
	        /**
	         * check end tag
	         */
	        for (int ev = xml.next(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
	        	// Reads events until an end tag whose name matches endTag, ignoring case.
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

        // Reached when the document ends before the end tag, or when the parser throws and the
        // error is logged.
        return false;
    }
}
