/*
 * On class load, sets defaultValue to 0 and creates three consent boolean flags, each defaulting
 * to true.
 */
package unnamed;

public final class ConsentFlags {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        BooleanFlag.createBoolean("gads:consent:gmscore:dsid:enabled", true);
        BooleanFlag.createBoolean("gads:consent:gmscore:lat:enabled", true);
        BooleanFlag.createBoolean("gads:consent:gmscore:enabled", true);
    }
}
