/*
 * Builds an Android Intent from one XML element's attributes and starts it as an activity when the
 * command runs. parseElement creates a fresh Intent, then fills in action, data URI, MIME type,
 * category and explicit component, plus the inherited condition, delay and delayCondition fields.
 * runCommand re-evaluates the condition and stops when it is 0. Otherwise it posts runnable3 to a
 * Handler after delay milliseconds, or runs it at once. updateIntentRunnable replaces the launch
 * step, so a later runCommand executes the caller's Runnable instead of startActivity.
 */
package com.quadetia.command;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.MiscHelper;

public class IntentCommand extends BaseCommand {
	public static final String TAG = "IntentCommand";
	
	private Intent intent;
	
	/**
	 * Default launch step. Any exception from startActivity is logged here and not rethrown, so a
	 * bad Intent cannot break the command sequence that called runCommand.
	 */
	private Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			try {
				engine.platform.startActivity(intent);
			} catch (Exception e) {
				AbstractLogger logger = AbstractLogger.getInstance();
				ErrorLogger.logException(e, new StringBuilder("IntentCommand run error: "), logger, TAG);
			}
		}
	};
	
	public IntentCommand(EngineUtil engine) {
		super(engine);
	}
	
	public Intent getIntent() {
		return intent;
	}
	
	/**
	 * Requires intent to be non-null; parseElement creates it just before this call. Attributes
	 * that are absent leave the matching Intent field untouched.
	 */
	private void parserIntentOtherParams(XmlPullParser parser) {
		String action = parser.getAttributeValue(null, "action");
		if (action != null) {
			intent.setAction(action);
		}
		String uriString = parser.getAttributeValue(null, "uri");
		if (uriString != null) {
			intent.setData(Uri.parse(uriString));
		}
		String type = parser.getAttributeValue(null, "type");
		if (type != null) {
			intent.setType(type);
		}
		String category = parser.getAttributeValue(null, "category");
		if (category != null) {
			intent.addCategory(category);
		}
		String pkg = parser.getAttributeValue(null, "package");
		String classname = parser.getAttributeValue(null, "class");
		// An explicit component is set only when both package and class are present; either one
		// alone is silently ignored.
		if (pkg != null && classname != null) {
			intent.setClassName(pkg, classname);
		}
		
		String strCondition = parser.getAttributeValue(null, "condition");
        condition = new Expression2(engine, null, strCondition, 1, null, false);
        		
		String delayString = parser.getAttributeValue(null, "delay");
        if (delayString != null) {
            // A non-numeric delay makes parseInt throw. The Throwable handler in parseElement
            // catches it, logs it and returns false.
            delay = Integer.parseInt(delayString);
        }
        
		String strDelayCondition = parser.getAttributeValue(null, "delayCondition");
		delayCondition = new Expression2(engine, null, strDelayCondition, 1, null, false);
		
	}
	
	@Override
	public boolean parseElement(XmlPullParser parser, String appPath) {
		try {
			intent = new Intent();
			// Android needs this flag when an activity is started from a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			parserIntentOtherParams(parser);
			
			return true;
		} catch (Throwable e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			MiscHelper.logError(e, new StringBuilder("parseElement error: "), logger, TAG);
			return false;
		}
	}

	@Override
	public void runCommand() {
	    condition.onVariableChange(null, null);
        // The condition is refreshed on every run, so it reflects current variable values. Only an
        // exact 0 suppresses the launch.
        if (condition.getValue() == 0)  {
            return;
        }
        
        // delayCondition gets no onVariableChange call here, so its last computed value decides.
        // For example, delay="500" with delayCondition 1 launches 500 ms later, while delay 0
        // launches immediately. The no-argument Handler binds to the calling thread's Looper, so
        // this branch needs a thread that has one.
        if (delayCondition.getValue() == 1 && delay != 0) {
            new Handler().postDelayed(runnable3, delay);
        } else {
            runnable3.run();
        }
	}

	public void updateIntentRunnable(Runnable runnable) {
		this.runnable3 = runnable;
	}

}
