/*
 * Holds one value fixed at creation and passes it to resolve each time emit is called.
 */
package unnamed;

public final class ValueEmitter extends PromiseResolver {
    
    private final Object value;
    
    private ValueEmitter(Object obj) {
        this.value = obj;
    }
    
    public static ValueEmitter of(Object obj) {
        return new ValueEmitter(obj);
    }
    
    public final void emit() {
        resolve(this.value);
    }
}
