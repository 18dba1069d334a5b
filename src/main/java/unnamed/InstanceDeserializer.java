/*
 * Deserializes by creating a fresh instance of the given class through its no-argument
 * constructor, then letting the parser fill that instance from obj.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class InstanceDeserializer implements JsonDeserializer2 {
    public final Class<SettingStore> clazz;

    public InstanceDeserializer(Class<SettingStore> clazz) {
        this.clazz = clazz;
    }

    @Override // unnamed.JsonDeserializer2
    public <T> T deserialze(JsonObjectParser parser, Type type, Object obj) {
        SettingStore instance;
        try {
            // Any failure to construct, such as a class with no accessible no-argument
            // constructor, is rethrown as JSONException.
            instance = this.clazz.newInstance();
        } catch (Exception e) {
            throw new JSONException("craete instance error");
        }
        return (T) parser.parse(instance, obj);
    }

    @Override // unnamed.JsonDeserializer2
    public int getFastMatchToken() {
        return 12;
    }
}
