/*
 * Binder interface through which a remote ad object is controlled and queried: readiness and
 * loading state, listeners and callbacks, lifecycle calls, video duration and seeking, native ad
 * text and images, click, touch and impression reporting, and wrapped views. Every method can
 * throw RemoteException, since each call may cross a process boundary.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface RemoteAdInterface extends IInterface {
    boolean isReady() throws RemoteException;
    /**
     * descriptor may be null, as the annotation allows.
     */
    void setEventListener(@Nullable RemoteDescriptor descriptor) throws RemoteException;
    void setAdListener(RemoteCallback4 callback) throws RemoteException;
    void destroy() throws RemoteException;
    void pause() throws RemoteException;
    ControllerHandle getVideoController() throws RemoteException;
    boolean isLoading() throws RemoteException;
    AdResponse getAdInfo() throws RemoteException;
    void setCallback(AdServiceProxy3 proxy) throws RemoteException;
    void sendBundle(Bundle bundle) throws RemoteException;
    long getDuration() throws RemoteException;
    void seekTo(long position) throws RemoteException;
    String getHeadline() throws RemoteException;
    /**
     * Raw List, so no element type is declared here; the same applies to getAssets.
     */
    List getImages() throws RemoteException;
    String getBody() throws RemoteException;
    Icon2 getIcon() throws RemoteException;
    String getCallToAction() throws RemoteException;
    String getAdvertiser() throws RemoteException;
    double getStarRating() throws RemoteException;
    String getStore() throws RemoteException;
    String getPrice() throws RemoteException;
    VideoController getVideoInfo() throws RemoteException;
    String getMediationAdapterClassName() throws RemoteException;
    void recordImpression() throws RemoteException;
    IAppInfoService getMediaPlayer() throws RemoteException;
    void trackClick(Bundle bundle) throws RemoteException;
    boolean handleClick(Bundle bundle) throws RemoteException;
    void reportTouchEvent(Bundle bundle) throws RemoteException;
    /**
     * Views come back wrapped as IObjectWrapper, the Play services handle type for passing objects
     * through this interface; getOverlayWrapper works the same way.
     */
    IObjectWrapper getViewWrapper() throws RemoteException;
    IObjectWrapper getOverlayWrapper() throws RemoteException;
    Bundle getExtras() throws RemoteException;
    void setListener(ResultCallback11 listener) throws RemoteException;
    void cancel() throws RemoteException;
    List getAssets() throws RemoteException;
}
