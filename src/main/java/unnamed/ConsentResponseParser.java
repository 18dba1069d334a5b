/*
 * Turns a v98 consent response into a jq6 holding a consent status, a privacy-options requirement
 * and optional form info, rejecting unknown codes. parse() also pushes data into the manager's
 * objects and the cache before returning, so those side effects happen on success and partly on
 * failure.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentInformation;

import java.util.HashSet;
import java.util.List;

final class ConsentResponseParser {
    private final ub8 cache;
    private final v98 response;
    private final xcc manager;
    private int consentStatus = 0;
    private ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentResponseParser(xcc manager, v98 response, ub8 cache) {
        this.manager = manager;
        this.response = response;
        this.cache = cache;
    }

    final jq6 parse() throws zzg {
        String str;
        v98 response = this.response;
        // Set before any validation; code 8 is exactly the publisher-misconfiguration case, so the
        // flag is true even though parse then throws.
        xcc.d(this.manager).zzh(response.g == 8);
        int status = response.g;
        if (status == 0) {
            throw null;
        }
        // Codes are 1-based: codes 2 to 4 give consentStatus 3, 5 gives 2, 6 gives 1, 7 and 8
        // throw with the server text c, and 1, negative values or anything above 8 throw a generic
        // error.
        switch (status - 1) {
            case 1:
            case 2:
            case 3:
                this.consentStatus = 3;
                break;
            case 4:
                this.consentStatus = 2;
                break;
            case 5:
                this.consentStatus = 1;
                break;
            case 6:
                throw new zzg(1, "Invalid response from server: ".concat(String.valueOf(response.c)));
            case 7:
                throw new zzg(3, "Publisher misconfiguration: ".concat(String.valueOf(response.c)));
            default:
                throw new zzg(1, "Invalid response from server.");
        }
        // Also 1-based: 2 means REQUIRED, 3 NOT_REQUIRED, any other non-zero value throws, and 0
        // reaches the final throw.
        int requirement = response.h;
        if (requirement != 0) {
            int requirementIndex = requirement - 1;
            if (requirementIndex != 1) {
                if (requirementIndex != 2) {
                    throw new zzg(1, "Invalid response from server.");
                }
                this.privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            } else {
                this.privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            }
            st7 formInfo = null;
            // Form info exists only when a is non-null; otherwise the result carries null.
            if (response.a != null) {
                formInfo = new st7(response.b, response.a);
            }
            this.cache.zzk(response.f);
            // Copying d into a new HashSet collapses duplicates.
            xcc.d(this.manager).zzj(new HashSet(response.d));
            // Entry type b is 1-based: 1 means no action, 2 writes and 3 clears entry.a through
            // the manager; other values throw after earlier entries were already applied.
            for (a98 entry : (List<a98>) response.e) {
                int entryType = entry.b;
                if (entryType == 0) {
                    throw null;
                }
                int actionIndex = entryType - 1;
                if (actionIndex != 0) {
                    if (actionIndex != 1) {
                        if (actionIndex == 2) {
                            str = "clear";
                        } else {
                            throw new RuntimeException(null, null);
                        }
                    } else {
                        str = "write";
                    }
                } else {
                    str = null;
                }
                if (str != null) {
                    xcc.a(this.manager).zzb(str, entry.a, xcc.c(this.manager));
                }
            }
            return new jq6(this.consentStatus, this.privacyOptionsStatus, formInfo);
        }
        throw null;
    }
}
