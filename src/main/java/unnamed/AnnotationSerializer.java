/*
 * Serializes annotation instances into a JSON object by reflecting into the JDK's internal
 * annotation metadata. For an object that implements exactly one annotation interface, write
 * lazily loads the internal class and two of its methods into shared static fields. It then
 * fetches the member map and calls each member accessor on the object to collect the values. Any
 * reflective failure sets a shared flag, so every later call fails at once with JSONException
 * instead of retrying the lookup. Objects that are not single-interface annotations are skipped
 * and nothing is written.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class AnnotationSerializer implements ObjectWriter {
    /**
     * Internal metadata class, cached for all calls; stays null until a load succeeds.
     */
    private static volatile Class annotationTypeClass;
    /**
     * Once set it is never cleared, so every later write throws without trying reflection again.
     */
    private static volatile boolean unsupported;
    private static volatile Method getInstanceMethod;
    private static volatile Method membersMethod;
    public static AnnotationSerializer instance = new AnnotationSerializer();

    @Override
    public void write(SerializeContext serializeContext, Object obj, Object obj2, Type type, int i) throws IOException {
        Class[] interfaces = obj.getClass().getInterfaces();
        // An annotation proxy implements only its annotation interface; any other object falls
        // through and produces no output.
        if (interfaces.length == 1 && interfaces[0].isAnnotation()) {
            Class annotationClass = interfaces[0];
            if (annotationTypeClass == null && !unsupported) {
                try {
                    annotationTypeClass = Class.forName("sun.reflect.annotation.AnnotationType");
                } catch (Throwable th) {
                    unsupported = true;
                    throw new JSONException("not support Type Annotation.", th);
                }
            }
            // Reached when an earlier call set unsupported before the class could load.
            if (annotationTypeClass == null) {
                throw new JSONException("not support Type Annotation.");
            }
            if (getInstanceMethod == null && !unsupported) {
                try {
                    getInstanceMethod = annotationTypeClass.getMethod("getInstance", Class.class);
                } catch (Throwable th) {
                    unsupported = true;
                    throw new JSONException("not support Type Annotation.", th);
                }
            }
            if (membersMethod == null && !unsupported) {
                try {
                    membersMethod = annotationTypeClass.getMethod("members", new Class[0]);
                } catch (Throwable th) {
                    unsupported = true;
                    throw new JSONException("not support Type Annotation.", th);
                }
            }
            // membersMethod needs no separate check here, because it can only stay null if
            // unsupported was set.
            if (getInstanceMethod == null || unsupported) {
                throw new JSONException("not support Type Annotation.");
            }
            Object annotationType;
            try {
                annotationType = getInstanceMethod.invoke(null, annotationClass);
            } catch (Throwable th) {
                unsupported = true;
                throw new JSONException("not support Type Annotation.", th);
            }
            Map map;
            try {
                // The map is keyed by member name, with the accessor Method as the value; the loop
                // below relies on that shape.
                map = (Map) membersMethod.invoke(annotationType, new Object[0]);
            } catch (Throwable th) {
                unsupported = true;
                throw new JSONException("not support Type Annotation.", th);
            }
            JSONObject jSONObject = new JSONObject(map.size());
            Object obj3 = null;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    obj3 = ((Method) entry.getValue()).invoke(obj, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new JSONException("write annotation member error: " + entry.getKey(), e);
                }
                // Each member value is converted with JsonUtils.toJSON and stored under its member
                // name.
                jSONObject.put((String) entry.getKey(), (Object) JsonUtils.toJSON(obj3));
            }
            // The whole annotation is emitted as one JSON object.
            serializeContext.write(jSONObject);
        }
    }
}
