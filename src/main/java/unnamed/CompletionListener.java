/*
 * Single-method callback that is handed a CompletionAction of any type argument.
 */
package unnamed;

public interface CompletionListener
{
    void onComplete(CompletionAction<?> action0);
}
