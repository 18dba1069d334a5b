package unnamed;

public final class ConsentStateHolder extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
   // Never meant to be called; always throws.
   private ConsentStateHolder() {
      super(null);
      throw null;
   }

   /**
    * This is the only usable constructor. It hands the message straight to the superclass.
    */
   public ConsentStateHolder(com.google.android.gms.internal.consent_sdk.d6 message) {
      super(message);
   }
}
