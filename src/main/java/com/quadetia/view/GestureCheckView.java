/*
 * Fires triggers when the user draws a gesture that matches a gesture library file. parseElement
 * reads minScore and checkPath, then walks the XML up to its end tag, handing each Trigger tag to
 * parserTrigger. The first trigger that parses loads the library and posts the creation of a
 * full-size overlay. The overlay reports gestures to onGesturePerformed, which runs every trigger
 * when the first prediction scores above minScore.
 */
package com.quadetia.view;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;

/**
 * 手势监听控件 用来检测手势
 */
public class GestureCheckView extends ElementView implements GestureOverlayView.OnGesturePerformedListener{
    public static final String TAG ="GestureCheck";
    /**
     * Null until the first trigger parses and the library loads; parseElement's result is whether
     * it is non-null.
     */
    private ArrayList triggers;
    private GestureLibrary gestureLibrary;
    /**
     * Score a prediction must exceed; the XML can replace it only with a value strictly between 1
     * and 15.
     */
    private float minScore = 3.0f;
    /**
     * After parseElement this holds the full path, joined to the XML folder.
     */
    private String checkFilePath;


    public GestureCheckView(EngineUtil engine) {
        super(engine);

    }

    private void parserTrigger(final XmlPullParser xpp) {
        final Trigger trigger = new Trigger(engine);
        // A trigger that fails to parse is skipped and does not affect the others.
        if(!trigger.parseElement(xpp,"Trigger")){
            return;
        }
        // Library loading and overlay setup happen once, on the first parsed trigger.
        if(triggers == null){
            triggers = new ArrayList();
            gestureLibrary = GestureLibraries.fromFile(checkFilePath);
            if (!gestureLibrary.load()) {
                // Reset before throwing so that parseElement, whose catch logs the error, returns
                // false.
                triggers = null;
                throw  new RuntimeException("Failed to load gesture check file:" + checkFilePath);
            }
            // Deferred through the view's message queue, so sizing and the overlay are set up
            // after this call returns.
            post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler =  new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // A top-level element with no width or height expression takes the screen's
                    // size.
                    if(parentGroup == null && TextUtils.isEmpty(widthExp.expressionText)){
                        widthExp.setValue(engine.getScreenWidth());
                    }
                    if(parentGroup == null &&  TextUtils.isEmpty(heightExp.expressionText)){
                        heightExp.setValue(engine.getScreenHeight());
                    }
                    GestureOverlayView gestureOverlayView = new GestureOverlayView(engine.context);
                    gestureOverlayView.setGestureColor(0xffffffff);
                    gestureOverlayView.setUncertainGestureColor(0xffffffff);
                    gestureOverlayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                    addView(gestureOverlayView);
                    gestureOverlayView.addOnGesturePerformedListener(GestureCheckView.this);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
        triggers.add(trigger);
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
        if(predictions == null || predictions.isEmpty()){
            return;
        }
        // Only the first prediction is compared: with minScore 3, a score of 3.0 does nothing and
        // 3.1 fires.
        if(predictions.get(0).score > minScore){
            // Every trigger fires, in parse order.
            for(Object tmp : triggers){
                ((Trigger) tmp).onTrigger();
            }
        }
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        EngineUtil engine = this.engine;
        parseBaseAttributes(xpp);
        try{
            String minScoreStr = xpp.getAttributeValue(null,"minScore");
            if(!TextUtils.isEmpty(minScoreStr)){
                try{
                    float value1 = Float.parseFloat(minScoreStr);
                    // Values outside the range, such as 0.5 or 20, keep the default 3.0;
                    // unparsable text is logged and also ignored.
                    if(value1 > 1 && value1 < 15){
                        minScore = value1;
                    }
                } catch(Exception e){
                    AbstractLogger.getInstance().e(TAG,"parseElement error: " + AbstractLogger.printException(e));
                }
            }

            checkFilePath = xpp.getAttributeValue(null,"checkPath");
            if(TextUtils.isEmpty(checkFilePath)){
                return false;
            }
            // The file must exist under the XML folder, or the element fails.
            if(!(new File(engine.xmlPath + checkFilePath).exists())){
                return false;
            }
            checkFilePath = engine.xmlPath + checkFilePath;

            // Reads its own child tags instead of calling parseChildren; with a null endTag it
            // reads to the end of the document.
            for(int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT ; eventType = xpp.next()){
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if("Trigger".equalsIgnoreCase(xpp.getName())){
                        parserTrigger(xpp);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (endTag != null && endTag.equalsIgnoreCase(xpp.getName())) {
                        return triggers != null;
                    }
                    break;
                }
            }
        }catch(Exception e){
            AbstractLogger.getInstance().e(TAG,"parseElement error: " + AbstractLogger.printException(e));
        }
        return triggers != null;
    }
}
