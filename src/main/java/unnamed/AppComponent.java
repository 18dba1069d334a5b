/*
 * Holds one process-wide component, built on the first getInstance call from the application
 * context, and exposes abstract accessors for consent information, the consent form and the
 * consent requestor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.GuardedBy;

public abstract class AppComponent {

  @GuardedBy("AppComponent.class")
  private static AppComponent instance = null;

  public abstract ConsentManager getConsentInformation();

  /**
   * Synchronized so that concurrent first calls build only one instance; later calls ignore the
   * context passed in.
   */
  public synchronized static AppComponent getInstance(Context context) {
    if (instance == null) {
      AppComponentBuilder builder = new AppComponentBuilder(0);
      builder.setApplication((Application) context.getApplicationContext());
      instance = builder.build();
    }

    return instance;
  }

  public abstract com.google.android.gms.internal.consent_sdk.f getConsentForm();

  public abstract ConsentRequestor getConsentRequestor();
}
