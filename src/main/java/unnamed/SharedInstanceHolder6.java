/*
 * Holds one DefaultConfig2, created at class initialization and shared through a static field.
 */
package unnamed;

final class SharedInstanceHolder6
{
    static final DefaultConfig2 instance;
    
    static {
        instance = new DefaultConfig2();
    }
}
