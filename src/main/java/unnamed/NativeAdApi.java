/*
 * Remote interface for a native ad. It exposes the ad's text fields, images, extras and media, and
 * offers calls to record an impression, perform a click, report a touch and destroy the ad. Each
 * method declares RemoteException, so callers must handle a failed remote call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeAdApi extends IInterface {

    String getHeadline() throws RemoteException;

    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    Icon2 getVideoController() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void destroy() throws RemoteException;

    VideoController getAdChoices() throws RemoteException;

    /**
     * The interaction calls receive their event details as a Bundle; of these, only performClick
     * returns a result.
     */
    void recordImpression(Bundle bundle) throws RemoteException;

    boolean performClick(Bundle bundle) throws RemoteException;

    void reportTouch(Bundle bundle) throws RemoteException;

    IAppInfoService getMediaContent() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    IObjectWrapper getWrappedAd() throws RemoteException;

    String getPrice() throws RemoteException;
}
