/*
 * Holds a JSONP call, made of a function name and an ordered parameter list, and serializes it as
 * name(arg,arg,...). write streams this text through the serializer context. toString,
 * toJSONString and writeJSONString all end in JSON.toJSONString applied to this object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonpCall implements JsonWritable {

    public static String SECURITY_PREFIX = "/**/";
    /**
     * The list keeps insertion order, and getParameters returns this same list, so edits made
     * through it change the output.
     */
    private final ArrayList parameters = new ArrayList();
    private String function;

    public JsonpCall() {
    }

    public JsonpCall(String function) {
        this.function= function;
    }

    public void addParameter(Object value) {
        parameters.add(value);
    }

    public String getFunction() {
        return function;
    }

    public List<Object> getParameters() {
        return parameters;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String toJSONString() {
        return toString();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public void writeJSONString(Appendable appendable) throws IOException {
        appendable.append(toJSONString());
    }

    public void write(SerializeContext pair_context, Object pair_object, Type pair_type, int features) throws IOException {
        JsonOutputWriter serializer = pair_context.j;
        // The prefix is written when BrowserSecure is set either in the per-call features or on
        // the writer itself.
        if ((features & SerializerFeature.BrowserSecure.mask) != 0 || serializer.isEnabled(SerializerFeature.BrowserSecure.mask)) {
            serializer.write(SECURITY_PREFIX);
        }
        serializer.write(function);
        serializer.write((int) '(');
        // A comma goes only before the second and later parameters, so two parameters give
        // name(p1,p2) and none gives name().
        for (int i = 0; i < parameters.size(); ++i) {
            if (i != 0) {
                serializer.write((int) ',');
            }

            pair_context.write(parameters.get(i));
        }
        serializer.write((int) ')');
    }
}
