/*
 * Abstract fluent builder: setters return the builder for chaining, and build yields a
 * RequestConfig.
 */
package unnamed;

public abstract class RequestBuilder5 {
    public abstract RequestBuilder5 setEnabled(boolean enabled);

    public abstract RequestConfig build();

    public abstract RequestBuilder5 setTimeoutMillis(int millis);
}
