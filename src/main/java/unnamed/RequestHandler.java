/*
 * Turns an HttpRequest into a NetworkResponse, reporting failure as zzasx.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasx;

public interface RequestHandler {

    NetworkResponse transform(HttpRequest request) throws zzasx;
}
