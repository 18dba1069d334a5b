/*
 * Assigns an engine variable from an expression that may be indexed and may be string-typed.
 * parseElement builds the index, value, condition and delayCondition expressions and reads
 * persist. runCommand checks the condition and runs variableRunnable immediately or after the
 * delay. The runnable forms the name and value, lets three special names change device settings
 * (ringer mode, flashlight, auto-rotation), and then reports the value through the autosave or the
 * plain change method, depending on persist.
 */
package com.quadetia.command;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.DeviceSettingsUtil;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.CommonUtil2;
import unnamed.MiscHelper;
import unnamed.StringExpression;

public class VariableCommand extends BaseCommand {
	public static final String TAG = "VariableCommand";
	private String name;
	private String expression;
	private String index;
	private Expression2 indexVariable;
	private Expression2 valueVariable;
	private StringExpression stringValue;
	private String type;
	private boolean persist = true;

	/**
	 * The index is re-evaluated on each run. With name "score" and index 2 the target is
	 * "score[2]"; a negative index keeps "score".
	 */
	private Runnable variableRunnable = new Runnable() {
		@Override
		public void run() {
			String tempName = name;
			if (indexVariable != null) {
				indexVariable.onVariableChange(null, null);
			}
			if (indexVariable != null && indexVariable.getValue() >= 0) {
				tempName += "[" + (int)indexVariable.getValue() + "]";
			}
			String value = "";
			// The string type uses StringExpression. Otherwise the numeric value is turned into
			// text by string concatenation.
			if (type != null && type.equals("string")) {
				stringValue.onExpressionChange(null, 0);
				value = stringValue.getValue();

			} else {
				valueVariable.onVariableChange(null, null);
				value = valueVariable.getValue() + "";
			}

			// These handlers run before the engine is notified. Each one can set persist to false,
			// which picks the branch below. The field is never reset, so later runs of this
			// command also skip autosave.
			handleSoundMode(tempName, value);
			handleFlashSwitch(tempName,value);
			handleAutoRotary(tempName, value);

			if (persist) {
				engine.onVariableValueChangeAutoSave(tempName, value);
			} else {
				engine.onVariableValueChange(tempName, value);
			}
		}
	};


	/**
	 * Toggles auto-rotation from the current setting and uses value only to check that it is
	 * non-empty. If getAutoRotary returns 0, rotation is enabled and automaticRotary is published
	 * as "1". Any positive reading disables rotation and publishes "0".
	 */
	private void handleAutoRotary(String tempName, String value) {
		if ("automaticRotaryValue".equals(tempName)) {
			if (!TextUtils.isEmpty(value)) {
				persist = false;
				int check = DeviceSettingsUtil.getAutoRotary(engine.context);
				DeviceSettingsUtil.setAutomaticRotary(engine.context, check <= 0);
				engine.onVariableValueChange("automaticRotary", (check<=0?1:0) +"");
			}
		}
	}

	/**
	 * On registration, Android reports the current torch state to the callback. The callback
	 * unregisters itself on the first report, requests the opposite state, and publishes
	 * flashlight as 1 or 0 only when toggleLight returns true.
	 */
	private void handleFlashSwitch(String tempName,String value) {
		if ("flashlightValue".equals(tempName)) {
			if (!TextUtils.isEmpty(value)) {
				persist = false;
				try {
					CameraManager cameraManager = (CameraManager) engine.context.getSystemService(Context.CAMERA_SERVICE);
					cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
						@Override
						public void onTorchModeChanged(String cameraId, boolean enabled) {
							cameraManager.unregisterTorchCallback(this);
							if(DeviceSettingsUtil.toggleLight(engine.context, !enabled)){
							    engine.onVariableValueChange("flashlight", (enabled ? 0 : 1) + "");
							}
						}
					}, new Handler());
				} catch (Throwable e) {
					AbstractLogger logger = AbstractLogger.getInstance();
					MiscHelper.logError(e, new StringBuilder("handleFlashSwitch error: "), logger, TAG);
				}
			}
		}
	}

	private void handleSoundMode(String tempName, String value) {
		if ("vibration".equals(tempName)) {
			if (!TextUtils.isEmpty(value)) {
				persist = false;
				// The text is parsed as a float and then truncated to the int ringer mode, so
				// "2.0" becomes 2.
				float newValue = CommonUtil2.parseFloat(value);
				DeviceSettingsUtil.setRingerMode(engine.context, (int) newValue);
			}
		}
	}

	public VariableCommand(EngineUtil engine) {
		super(engine);
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String packagePath) {
		try {
			name = parser.getAttributeValue(null, "name");
			expression = parser.getAttributeValue(null, "expression");
			index = parser.getAttributeValue(null, "index");
			type = parser.getAttributeValue(null, "type");

			if (index != null) {
				indexVariable = new Expression2(engine, null, index, 0, null, false);
			}

			// type picks which value holder exists. The runnable tests type the same way, so it
			// always uses the one that was built.
			if (type != null && type.equals("string")) {
				stringValue = new StringExpression(engine, expression, null);
			} else {
				valueVariable = new Expression2(engine, null, expression, 0, null, false);
			}
			
			String strCondition = parser.getAttributeValue(null, "condition");
	        condition = new Expression2(engine, null, strCondition, 1, null, false);
	        		
			String delayString = parser.getAttributeValue(null, "delay");
	        if (delayString != null) {
	            delay = Integer.parseInt(delayString);
	        }
	        
			String strDelayCondition = parser.getAttributeValue(null, "delayCondition");
			delayCondition = new Expression2(engine, null, strDelayCondition, 1, null, false);

			String persistStrExpression = parser
					.getAttributeValue(null, "persist");
			if (!TextUtils.isEmpty(persistStrExpression)) {
				Expression2 exp = new Expression2(engine, null, persistStrExpression, 0, null, false);
				// persist is read once at parse time and is not recomputed on later runs. An
				// absent or empty attribute keeps the default of true.
				persist = exp.getValue() == 1;
			}

			return true;
		} catch (Exception e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			ErrorLogger.logException(e, new StringBuilder("parseElement error: "), logger, TAG);
			return false;
		} 
	}

	@Override
	public void runCommand() {
	    condition.onVariableChange(null, null);
        if (condition.getValue() == 0)  {
            return;
        }
        
		Runnable runnable = variableRunnable ;
        // The delay works as in IntentCommand: delayCondition is not refreshed here, and the
        // posted Handler needs a Looper on the calling thread.
        if (delayCondition.getValue() == 1 && delay != 0) {
            new Handler().postDelayed(runnable, delay);
        } else {
        	runnable.run();
        }
	}
}
