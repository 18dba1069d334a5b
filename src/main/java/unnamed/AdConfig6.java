/*
 * Read-only view of an ad's configuration that redeclares getState and isActive from TouchSource.
 * It exposes the ad unit id, request and video options, settings, and mute, enabled and test-mode
 * flags.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;
import com.google.android.gms.internal.ads.zzibz;

public interface AdConfig6 extends TouchSource
{
    String getAdUnitId();
    
    zzbha$zzq getRequestConfig();
    
    boolean isMuted();
    
    @Override
    ProtoMessage getState();
    
    zzibz getVideoOptions();
    
    boolean isAdEnabled();
    
    @Override
    boolean isActive();
    
    com.google.android.gms.internal.ads.e6 getAdSettings();
    
    boolean isTestMode();
}
