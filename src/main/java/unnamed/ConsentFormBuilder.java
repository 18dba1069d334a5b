/*
 * Turns a consent request and an Activity into a ConsentForm by passing this builder, the
 * Activity, resolved debug settings and the request to ConsentRequestFactory. The static getters
 * give other classes in the package access to the stored Application and ConsentInfoLoader.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentDebugSettings;

final class ConsentFormBuilder {
    private final Application application;
    private final ConsentInfoLoader consentInfoLoader;

    ConsentFormBuilder(Application application, ConsentInfoLoader consentInfoLoader) {
        super();
        this.application = application;
        this.consentInfoLoader = consentInfoLoader;
    }

    static Application getApplication(ConsentFormBuilder builder) {
        return builder.application;
    }

    static ConsentInfoLoader getConsentInfoLoader(ConsentFormBuilder builder) {
        return builder.consentInfoLoader;
    }

    final ConsentForm loadConsentForm(Activity activity, ConsentRequest consentRequest) throws zzg {
        ConsentDebugSettings consentDebugSettings = consentRequest.getConsentDebugSettings();
        // If the request carries no debug settings, a default set built from the application is
        // used, so the factory never receives null settings.
        if(consentDebugSettings == null) {
            consentDebugSettings = new ConsentDebugSettings.Builder(this.application).build();
        }
        return ConsentRequestFactory.buildRequest(new ConsentRequestFactory(this, activity, consentDebugSettings, consentRequest));
    }
}
