/*
 * Produces a new AppSettings around the Set from the wrapped source on each get call. That source
 * must really be a SetProvider6, or the cast throws.
 */
package unnamed;

import java.util.Set;

public final class SetFactory4
  implements Provider2
{
  private final Provider4 source;
  
  private SetFactory4(Provider4 source)
  {
    this.source = source;
  }
  
  public static SetFactory4 of(Provider4 source)
  {
    return new SetFactory4(source);
  }
  
  @Override
  public final Object get()
  {
    Set set = ((SetProvider6)source).get();
    return new AppSettings(set);
  }
}
