/*
 * Abstract fluent builder: each setter returns a builder for chaining, and build produces a
 * StatusResult.
 */
package unnamed;

public abstract class PageBuilder {
    public abstract PageBuilder setPageIndex(int i);

    public abstract PageBuilder setTitle(String str);

    public abstract PageBuilder setCount(int i);

    public abstract StatusResult build();
}
