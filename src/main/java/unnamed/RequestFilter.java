/*
 * An ActionFilter whose boolean test takes a context, object and schema.
 */
package unnamed;

public interface RequestFilter extends ActionFilter {
    boolean apply(SerializeContext context, Object ref, String schema);
}
