/*
 * Abstract request setting with an enabled flag, a name, minimum and maximum sizes and a
 * RequestMode; instances are built with RequestConfigBuilder.
 */
package unnamed;

public abstract class RequestConfig {
    public static final RequestConfig DEFAULT;

    public abstract boolean isEnabled();
    public abstract int getMinSize();
    public abstract int getMaxSize();
    public abstract String getName();
    public abstract RequestMode getRequestMode();

    static {
        // DEFAULT is disabled, with both minimum and maximum size 1; this static block runs once,
        // when the class is first used.
        RequestConfigBuilder builder1 = new RequestConfigBuilder();
        builder1.setName("");
        builder1.setEnabled(false);
        builder1.setMinSize(1);
        builder1.setMaxSize(1);
        DEFAULT = builder1.build();
        RequestConfigBuilder builder2 = new RequestConfigBuilder();
        builder2.setName("");
        builder2.setEnabled(false);
        builder2.setMinSize(4);
        builder2.setMaxSize(1);
        builder2.build();
        RequestConfigBuilder builder3 = new RequestConfigBuilder();
        builder3.setName("");
        builder3.setEnabled(false);
        builder3.setMinSize(2);
        builder3.setMaxSize(1);
        builder3.build();
    }
}
