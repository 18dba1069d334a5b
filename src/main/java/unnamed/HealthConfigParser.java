/*
 * Reads a health data configuration element: its polling and time attributes become Expression2
 * values, and each named Var child is bound to an engine variable. At the matching closing tag the
 * collected names are registered as properties of the health content provider.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.Variable2;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 健康数据配置解析器
 */
public class HealthConfigParser {
	
	public static final String TAG = "Healthy";
	
	private EngineUtil engine;
	private Expression2 interval;
	private boolean pollingEnabled;
	/**
	 * Never cleared, so a second parseElement call on the same instance registers the earlier
	 * names again.
	 */
	private ArrayList<String> varNames = new ArrayList<String>();

    public HealthConfigParser(EngineUtil engine) {
		this.engine = engine;
	}
	
	/**
	 * 解析Var标签
	 */
	private void parseForStartTag(XmlPullParser parser) {
		String name 		= parser.getName();
		
        if ("Var".equalsIgnoreCase(name)) {
			String varName = parser.getAttributeValue(null, "name");
			
			if(!TextUtils.isEmpty(varName)){
				Variable2 v = engine.variables.getVariable(varName);
				if(v == null){
	              //变量不存在
	              v = new Variable2(engine, varName);
	              engine.variables.addVariable(v);
				}
				
				v.setPersist(false);
				
				v.parseElement(parser);
				
				varNames.add(varName);
			}
		}
	}
	
	
	/**
	 * 解析标签内容，直到遇到结束标签endTag
	 */
	public boolean parseElement(XmlPullParser parser, String endTag) {
		try{
			// Attributes are read before the parser advances, so the parser must sit on the
			// element's start tag when this is called.
			String pollingEnabledStr = parser.getAttributeValue(null, "polling");
			Expression2 pollingExp = new Expression2(engine, null, pollingEnabledStr, 0.0F, null, false);
			
			// Polling is on only when the expression evaluates to exactly 1; values such as 0, 2
			// or 0.5 leave it off.
			pollingEnabled = pollingExp.getValue() == 1 ? true : false;
			
			String intervalStr = parser.getAttributeValue(null, "time");
			interval = new Expression2(engine, null, intervalStr, 0.0F, null, false);
			
			int type = parser.next();
	        
	        while (type != XmlPullParser.END_DOCUMENT) {
	           
	           switch(type) {
	              
	              case XmlPullParser.START_TAG:
	            	  parseForStartTag(parser);
	                 break;
	                 
	              case XmlPullParser.END_TAG:
	                 String tag = parser.getName();
	                 
	                 if(tag != null && tag.equalsIgnoreCase(endTag)){
	                	 // With polling off, the provider receives null instead of the interval's
	                	 // value as a string.
	                	 String polling = pollingEnabled ? "" + interval.getValue() : null;
	                	 String[] propertys = varNames.toArray(new String[varNames.size()]);
		                 engine.platform.registContentProvider(CommonConstants.HEALTH_URI, null, null, null, null, null, propertys, null, polling);
		                 return true;
	                 }
	                 
	                 break;
	           }
	            
	           type = parser.next();    
	        }
		}catch (Throwable e) {
			ExceptionLogHelper.logError(e, new StringBuilder("parseElement error: "), AbstractLogger.getInstance(), TAG);
		}
		
		return true;
	}

}
