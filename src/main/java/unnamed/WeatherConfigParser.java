/*
 * Reads a weather data configuration element from an XmlPullParser. It binds each named Var child
 * to an engine variable and, at the matching closing tag, registers the collected names as
 * properties of the weather content provider with no polling interval. Unlike HealthConfigParser
 * it reads no attributes of the opening element, so it starts by advancing the parser.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.Variable2;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 天气数据配置解析器
 */
public class WeatherConfigParser {
	
	public static final String TAG = "Weather";
	
	private EngineUtil engine;
	/**
	 * Names accumulate across calls because the list is never cleared, and a Var listed twice
	 * appears twice in the registered properties.
	 */
	private ArrayList<String> varNames = new ArrayList<String>();

    public WeatherConfigParser(EngineUtil engine) {
		this.engine = engine;
	}
	
	/**
	 * 解析Var标签
	 */
	private void parseForStartTag(XmlPullParser parser) {
		String name 		= parser.getName();
		
        if ("Var".equalsIgnoreCase(name)) {
			String varName = parser.getAttributeValue(null, "name");
			
			// Var tags whose name attribute is missing or empty are skipped entirely.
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
			int type = parser.next();
	        
	        while (type != XmlPullParser.END_DOCUMENT) {
	           
	           switch(type) {
	              
	              case XmlPullParser.START_TAG:
	            	  parseForStartTag(parser);
	                 break;
	                 
	              case XmlPullParser.END_TAG:
	                 String tag = parser.getName();
	                 
	                 // Tag names match case-insensitively; nested closing tags with other names
	                 // are passed over.
	                 if(tag != null && tag.equalsIgnoreCase(endTag)){
	                	 String[] propertys = varNames.toArray(new String[varNames.size()]);
		                 engine.platform.registContentProvider(CommonConstants.WeatherURI, null, null, null, null, null, propertys, null, null);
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
