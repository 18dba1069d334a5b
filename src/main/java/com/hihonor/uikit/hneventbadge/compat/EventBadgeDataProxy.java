/*
 * Wraps an instance of a vendor badge data class that is reached only by reflection, by its fully
 * qualified name. The static factories call the vendor class's static methods of the same name and
 * wrap the result, or return null when reflection yields nothing. from() picks a factory by the
 * internal data's type code and then copies any optional colors and text size onto the result.
 * Setters write either top-level fields of the vendor object or fields of its nested content
 * object. Each setter does nothing when its target cannot be resolved, and returns this so calls
 * can be chained.
 */
package com.hihonor.uikit.hneventbadge.compat;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * Reflection-ready proxy for external {@code EventBadgeData}.
 */
public class EventBadgeDataProxy {
    private static final String LOG_TAG = "EventBadgeDataProxy";

    /**
     * Used both to look up the static factories and to resolve the class that owns the fields, so
     * every reflective call here depends on this name matching the runtime class.
     */
    private static final String VENDOR_CLASS_NAME = "com.hihonor.android.widget.eventbadge.widget.EventBadgeData";

    /**
     * The only constructor call is in invokeStatic after its null check, so this is non-null for
     * every proxy the factories return.
     */
    private final Object vendorObject;

    private EventBadgeDataProxy(Object vendorObject) {
        this.vendorObject = vendorObject;
    }

    public static EventBadgeDataProxy dot() {
        return invokeStatic("dot", null, null);
    }

    public static EventBadgeDataProxy count(int count) {
        return invokeStatic("count", new Class[] {int.class}, new Object[] {count});
    }

    public static EventBadgeDataProxy text(String text) {
        return invokeStatic("text", new Class[] {String.class}, new Object[] {text});
    }

    public static EventBadgeDataProxy icon(Drawable icon) {
        // After the factory returns, the drawable is also written straight into the vendor
        // object's icon field through setField.
        EventBadgeDataProxy proxy = invokeStatic("icon", new Class[] {Drawable.class}, new Object[] {icon});
        if (proxy != null) {
            proxy.setIcon(icon);
        }
        return proxy;
    }

    public static Class<?> getClassProxy() {
        // Resolved again on every call; a null result makes setField return without writing
        // anything.
        return FwkCompat.forName(VENDOR_CLASS_NAME);
    }

    /** Converts internal data to external data through reflection of external factories. */
    public static Object toVendor(EventBadgeData data) {
        EventBadgeDataProxy proxy = from(data);
        return proxy != null ? proxy.getProxy() : null;
    }

    /** Converts internal data through external factories and copies custom UI fields where available. */
    public static EventBadgeDataProxy from(EventBadgeData data) {
        // Type 0 means no badge, so no vendor object is created. For example, type 2 with count 5
        // goes to count(5), which calls the vendor count(int) and wraps its result.
        if (data == null || data.getType() == 0) {
            return null;
        }
        EventBadgeDataProxy proxy;
        // Type codes: 1 dot, 2 count, 3 text, 4 icon.
        switch (data.getType()) {
            case 1:
                proxy = dot();
                break;
            case 2:
                proxy = count(data.getCount());
                break;
            case 3:
                proxy = text(data.getText());
                break;
            case 4:
                proxy = icon(data.getIcon());
                break;
            default:
                return null;
        }
        // Every factory returns null when reflection yields nothing, so this stops before any
        // styling is copied.
        if (proxy == null) {
            return null;
        }
        // Only values that were explicitly set (non-null) are copied, so whatever the vendor
        // object holds for the others is left unchanged.
        if (data.getBackgroundColor() != null) {
            proxy.backgroundColor(data.getBackgroundColor());
        }
        if (data.getTextColor() != null) {
            proxy.textColor(data.getTextColor());
        }
        if (data.getTextSizeSp() != null) {
            proxy.textSizeSp(data.getTextSizeSp());
        }
        return proxy;
    }

    public EventBadgeDataProxy setContentType(int type) {
        // Type, count and text live on the nested content object rather than on the vendor object
        // itself; if content cannot be read, this setter changes nothing.
        Object content = getContent();
        if (content != null) {
            // The field is looked up on the content object's runtime class, not on the vendor
            // class.
            HwReflectUtil.setObject("type", content, type, content.getClass());
        }
        return this;
    }

    public EventBadgeDataProxy setCount(int count) {
        Object content = getContent();
        if (content != null) {
            HwReflectUtil.setObject("count", content, count, content.getClass());
        }
        return this;
    }

    public EventBadgeDataProxy setText(String text) {
        Object content = getContent();
        if (content != null) {
            HwReflectUtil.setObject("text", content, text, content.getClass());
        }
        return this;
    }

    public EventBadgeDataProxy setIcon(Drawable icon) {
        setField("icon", icon);
        return this;
    }

    public EventBadgeDataProxy backgroundColor(int color) {
        setField("backgroundColor", color);
        return this;
    }

    public EventBadgeDataProxy textColor(int color) {
        setField("textColor", color);
        return this;
    }

    public EventBadgeDataProxy textSizeSp(int sizeSp) {
        setField("textSizeSp", sizeSp);
        return this;
    }

    public Object getProxy() {
        return vendorObject;
    }

    @Override
    public String toString() {
        return vendorObject != null ? vendorObject.toString() : "null EventBadgeData proxy";
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static EventBadgeDataProxy invokeStatic(String methodName, Class[] types, Object[] args) {
        // The null receiver makes this a static call on the vendor class. Any null result is
        // logged and turned into a null proxy, so callers must null-check every factory.
        Object result = HwReflectUtil.callDeclaredMethod(null, methodName, types, args, VENDOR_CLASS_NAME);
        if (result == null) {
            Log.w(LOG_TAG, "reflect static " + methodName + " returned null");
            return null;
        }
        return new EventBadgeDataProxy(result);
    }

    private Object getContent() {
        if (vendorObject == null) {
            return null;
        }
        // The field is read as declared on the vendor class named by VENDOR_CLASS_NAME.
        Object content = HwReflectUtil.getObject(vendorObject, "content", VENDOR_CLASS_NAME);
        if (content == null) {
            Log.w(LOG_TAG, "content is null, cannot ensure (Content ctor private)");
        }
        return content;
    }

    private void setField(String field, Object value) {
        if (vendorObject == null) {
            return;
        }
        Class<?> owner = getClassProxy();
        if (owner == null) {
            return;
        }
        HwReflectUtil.setObject(field, vendorObject, value, owner);
    }

}
