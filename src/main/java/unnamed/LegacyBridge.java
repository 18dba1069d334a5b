/*
 * Deprecated BaseHelper subclass whose static initializer builds one throwaway instance with a
 * fresh Context2 and type 0 when the class loads.
 */
package unnamed;

@Deprecated
public final class LegacyBridge extends BaseHelper {
    private LegacyBridge(Context2 context) {
        super(context, 0);
    }

    public LegacyBridge(Context2 context, int i) {
        super(context, i);
    }

    static {
        Context2 context = new Context2();
        new LegacyBridge(context);
    }
}
