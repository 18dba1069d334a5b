/*
 * Exposes a ResultBatcher through getProvider.
 */
package unnamed;

public interface ProviderHolder5
{
    ResultBatcher getProvider();
}
