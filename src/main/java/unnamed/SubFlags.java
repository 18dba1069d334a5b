package unnamed;

public class SubFlags {
    public static final int SUB1;
    public static final int SUB2;

    static {
        // Reading the flag makes TelephonyManagerResolver initialize first.
        boolean booleanValue = TelephonyManagerResolver.isMagicUI_6;
        // These are not compile-time constants, so reading them initializes this class and the
        // resolver.
        SUB1 = 0;
        SUB2 = 1;
    }
}
