/*
 * Final subclass of f20 that also implements TouchSource, passing its type argument straight to
 * the superclass constructor; the private no-arg form passes null.
 */
package unnamed;

public final class ExtensionMessage extends com.google.android.gms.internal.ads.f20 implements TouchSource {

  private ExtensionMessage() {
    super(null);
  }

  public ExtensionMessage(com.google.android.gms.internal.ads.k20 type) {
    super(type);
  }
}
