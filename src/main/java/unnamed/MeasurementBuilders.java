/*
 * Thin static wrappers around newer Android platform calls. Some create builders for ad services
 * measurement deletion, web source and web trigger registration, and topics requests; two others
 * apply settings to a search bar and to activity options. Each method makes one call and returns
 * its result without checks.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.net.Uri;

import com.google.android.material.search.SearchBar;

import java.util.List;

public final class MeasurementBuilders {
    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Only the horizontal offsets vary; top and bottom are always passed as 0.
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list and uri go straight to the platform constructor, so null or empty values reach it
     * unchanged.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static ActivityOptions setBackgroundStartMode(ActivityOptions o) {
        // Passes the mode value 1 and returns whatever the platform setter returns.
        return o.setPendingIntentBackgroundActivityStartMode(1);
    }
}
