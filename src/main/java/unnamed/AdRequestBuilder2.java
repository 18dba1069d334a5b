/*
 * Collects ad request settings through chained setters, each overwriting one field and returning
 * the same builder; build then passes the current values plus fixed literals into a new zzm.
 * Setters may be called in any order, and build may be called more than once, each call reading
 * the fields as they stand at that moment.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzm;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestBuilder2 {
    private Bundle extras = new Bundle();
    private List testDevices = new ArrayList();
    private boolean manualImpressions = false;
    /**
     * -1 is kept when setTagForChildDirected is never called; maxAdContentRating defaults the same
     * way.
     */
    private int tagForChildDirected = -1;
    private final Bundle mediationExtras = new Bundle();
    private final Bundle pluginExtras = new Bundle();
    /**
     * Nothing in this class adds to keywords or adUnitIds, so build passes these lists as created,
     * and every build shares the same instances.
     */
    private final ArrayList keywords = new ArrayList();
    private int maxAdContentRating = -1;
    private String contentUrl = null;
    private final ArrayList adUnitIds = new ArrayList();
    /**
     * 60000 milliseconds, that is 60 seconds, unless setRequestTimeoutMillis replaces it.
     */
    private int requestTimeoutMillis = 60000;
    private final int publisherPrivacyState = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT.getValue();
    private long startTime = 0;

    public final zzm build() {
        return new zzm(8, -1L, this.extras, -1, this.testDevices, this.manualImpressions, this.tagForChildDirected, false, null, null, null, null, this.mediationExtras, this.pluginExtras, this.keywords, null, null, false, null, this.maxAdContentRating, this.contentUrl, this.adUnitIds, this.requestTimeoutMillis, null, this.publisherPrivacyState, this.startTime, 0L);
    }

    /**
     * Keeps the caller's Bundle itself, so later changes the caller makes to it show up in the
     * next build.
     */
    public final AdRequestBuilder2 setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public final AdRequestBuilder2 setTestDevices(List testDevices) {
        this.testDevices = testDevices;
        return this;
    }

    public final AdRequestBuilder2 setManualImpressions(boolean manualImpressions) {
        this.manualImpressions = manualImpressions;
        return this;
    }

    public final AdRequestBuilder2 setTagForChildDirected(int tagForChildDirected) {
        this.tagForChildDirected = tagForChildDirected;
        return this;
    }

    public final AdRequestBuilder2 setMaxAdContentRating(int maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
        return this;
    }

    public final AdRequestBuilder2 setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public final AdRequestBuilder2 setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        return this;
    }

    public final AdRequestBuilder2 setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }
}
