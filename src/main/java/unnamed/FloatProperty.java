/*
 * Abstract named accessor that reads and writes a float value on an object of type T.
 */
package unnamed;

public abstract class FloatProperty<T> {
    final String mPropertyName;

    public FloatProperty(String name) {
        this.mPropertyName = name;
    }

    public abstract float getValue(T t);

    public abstract void setValue(T t, float f);
}
