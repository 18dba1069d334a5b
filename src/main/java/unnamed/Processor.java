/*
 * Action filter that also processes an object within a ProcessContext and returns a result.
 */
package unnamed;

public interface Processor extends ActionFilter {
    Object process(ProcessContext context, Object obj, String str, Object obj2);
}
