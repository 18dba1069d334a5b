/*
 * Two boolean checks on one zo item: whether it is accepted, and whether it is ready.
 */
package unnamed;

public abstract interface CreativeFilter
{
  public abstract boolean accepts(com.google.android.gms.internal.ads.zo item);
  
  public abstract boolean isReady(com.google.android.gms.internal.ads.zo item);
}
