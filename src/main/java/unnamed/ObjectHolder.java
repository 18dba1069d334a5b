/*
 * Public, mutable holder for one object; the constructor keeps only its Object argument and
 * ignores the short.
 */
package unnamed;

public class ObjectHolder {
    public Object value1;
    
    public ObjectHolder(short one, Object two) {
        this.value1 = two; 
    }
}
