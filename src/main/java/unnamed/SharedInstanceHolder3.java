/*
 * Holds one SharedInstance, created when this class is first initialized.
 */
package unnamed;

final class SharedInstanceHolder3
{
    static final SharedInstance INSTANCE;
    
    static {
        INSTANCE = new SharedInstance();
    }
}
