/*
 * Reads public fields by name from a class loaded by name, using one instance of that class that
 * is created on first use. Each getter calls checkClass first, which loads the Class and builds it
 * with its no-argument constructor, caching both. Errors are logged and never rethrown, so reads
 * fall back to 0 for ints and null for objects.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class FieldReflector {

    private String className;
    /**
     * Set by the first successful Class.forName; stays null if loading fails, so the next getter
     * retries.
     */
    private Class<?> targetClass;
    private Object targetInstance;

    public FieldReflector(String className){
        this.className = className;
    }

    /**
     * Each step runs only while its cache field is still null, so a failed load or construction is
     * tried again on the next call.
     */
    private void checkClass(){
        String psotFix = this.className;
        try
        {
            if(targetClass == null)
                targetClass = Class.forName(psotFix);
            if(targetInstance == null)
                targetInstance = targetClass.newInstance();
        }
        catch (IllegalAccessException e)
        {
            LogUtil2.error("FieldReflector", " checkClass " + className + " exception: " + LogUtil2.printException(e));
        }
        catch (Exception e)
        {
            LogUtil2.error("FieldReflector", " checkClass " + className + " exception");
        }
    }

    public int getFieldIntValue(String fieldname)
    {
        if (TextUtils.isEmpty(fieldname))
        {
            LogUtil2.error("FieldReflector", " getFeildIntValue --> fieldName is empty");
            return 0;
        }
        try
        {
            // If checkClass could not load the class, targetClass is still null and the resulting
            // NullPointerException falls to the generic catch, returning 0.
            checkClass();
            Field field = targetClass.getField(fieldname);
            // getInt also widens byte, short and char fields, but a long or non-numeric field
            // throws IllegalArgumentException, which is logged and yields 0.
            return field.getInt(targetInstance);
        }
        catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
        {
            String errorMessage = " getFeildIntValue has an exception: ";
            MiscHelper.logException(e, new StringBuilder(errorMessage), "FieldReflector");
        }
        catch (Exception e)
        {
            LogUtil2.error("FieldReflector", " getFeildIntValue " + fieldname + " exception ");
        }
        return 0;
    }

    public <T> T getFieldValues(String fieldName)
    {
        if (TextUtils.isEmpty(fieldName))
        {
            LogUtil2.error("FieldReflector", " getFieldValues --> fieldName is empty");
            return null;
        }
        try
        {
            checkClass();
            Field field = targetClass.getField(fieldName);
            // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller
            // rather than here.
            return (T) field.get(targetInstance);
        }
        catch (NoSuchFieldException e)
        {
            LogUtil2.error("FieldReflector", " getFeildValues " + fieldName + " NoSuchField ");
        }
        catch (Exception e)
        {
            LogUtil2.error("FieldReflector", " getFeildValues " + fieldName + " exception ");
        }
        return null;
    }
}
