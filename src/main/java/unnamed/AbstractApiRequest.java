/*
 * Base class for API requests that binds every instance to CommonApi.API and hands the given
 * client to the superclass.
 */
package unnamed;

abstract class AbstractApiRequest extends com.google.android.gms.common.api.internal.a_2 {
    public AbstractApiRequest(com.google.android.gms.common.api.c fusedLocationProviderClient) {
        super(CommonApi.API, fusedLocationProviderClient);
    }
}
