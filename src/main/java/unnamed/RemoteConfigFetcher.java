/*
 * Builds one request per getFuture call from device and app details, sends it as a base64 query
 * parameter through the network source, and maps the HTTP response on the executor into a result
 * proto. Response-level failures return a result carrying only an error code (6, 7, 8 or 12), each
 * with its own logged event id. Two fallback objects built around this instance are paired with
 * host-lookup and socket exceptions, and the package-private error builders both give code 13. The
 * finished future is also handed to the event logger.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.w3;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.x10;
import com.google.android.gms.internal.ads.x3;
import com.google.android.gms.internal.ads.xo;
import com.google.android.gms.internal.ads.y3;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.ads.zzibz;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/** Creates background futures for getting the remote config data. */
public final class RemoteConfigFetcher implements FutureSupplier {
  private final NetworkSource httpClient;
  private final ExecutorService executor;
  private final Context context;
  private final ActionTracer eventLogger;
  private final String appId;
  private final String requestUrl;
  private final DefaultCollector signatureVerifier;

  RemoteConfigFetcher(Context context, ExecutorService executor, go gmsgConfig,
      NetworkSource httpClient, ActionTracer eventLogger, DefaultCollector signatureVerifier) {
    this.context = context;
    this.executor = executor;
    this.httpClient = httpClient;
    this.eventLogger = eventLogger;
    this.signatureVerifier = signatureVerifier;
    // The app id and endpoint are captured once here and reused for every request.
    this.appId = gmsgConfig.zzd();
    this.requestUrl = gmsgConfig.zzk().zzc();
  }

  @Override
  public ListenableFuture getFuture() {
    w3 requestBuilder = x3.zza();
    // The whole array from PacketEncoder.encode (offset 0, full length) fills the first request
    // field.
    byte[] appNameHash = PacketEncoder.encode();
    requestBuilder.zza(zzibz.zzs(appNameHash, 0, appNameHash.length));
    requestBuilder.zzb(Build.VERSION.SDK_INT);
    requestBuilder.zzc(Build.MODEL);
    requestBuilder.zzd(context.getPackageName());

    // If the package manager cannot find this app's own package, the version stays -1 and the
    // exception is otherwise ignored.
    int versionCode = -1;
    try {
      versionCode = context
          .getPackageManager()
          .getPackageInfo(context.getPackageName(), 0)
          .versionCode;
    } catch (NameNotFoundException unused) {
      // ignored
    }
    requestBuilder.zze(versionCode);
    requestBuilder.zzf(appId);

    x3 request = (x3) requestBuilder.zzbm();
    // The serialized request is base64-encoded and appended as the "aspq" parameter, so any query
    // parameters already on the configured URL are kept.
    String encodedRequest = Base64Utils.encode(request.zzaN(), true);
    String fullUrl =
        Uri.parse(requestUrl)
            .buildUpon()
            .appendQueryParameter("aspq", encodedRequest)
            .build()
            .toString();

    // The mapping stage runs on the given executor. The two outer stages pair UnknownHostException
    // and then SocketException with a fallback object each, so the socket stage is outermost.
    nv resultFuture =
        (nv) rv.zzg((nv) rv.zzg((nv) rv.zzk(
                    nv.zzw(httpClient.fetch(fullUrl)),
                    (ResultMapper<HttpResponse, xo>) response -> {
                      xo result;

                      int statusCode = response.getStatusCode();
                      // Any status other than 200, including other 2xx codes, logs 20003 and
                      // yields code 7.
                      if (statusCode != 200) {
                        eventLogger.logMessage(
                            20003,
                            new String(PacketEncoder.encode(), StandardCharsets.UTF_8));
                        return buildResponse(7);
                      }

                      try {
                        String responseBodyString = response.getBody();

                        // An empty or null body and a response failing the checks below both log
                        // 20004 and yield code 8.
                        if (TextUtils.isEmpty(responseBodyString)) {
                          eventLogger.logSuccess(20004);
                          return buildResponse(8);
                        }

                        y3 serverResponse =
                            y3.zzb(Base64Utils.decode(responseBodyString, true), x10.zzb());

                        // Both boolean checks on serverResponse.zza() must pass; if either fails,
                        // the response is handled like an empty body.
                        if (!serverResponse.zza().zzc() || !serverResponse.zza().zza()) {
                          eventLogger.logSuccess(20004);
                          return buildResponse(8);
                        }

                        // A response that fails verification logs 20006 and yields code 12 before
                        // any of its data is copied.
                        if (!signatureVerifier.verify(serverResponse)) {
                          eventLogger.logSuccess(20006);
                          return buildResponse(12);
                        }

                        // On success the result copies two values from the server response and
                        // sets 2 through zze, the same setter the error paths use for their codes.
                        wo resultBuilder = xo.zzd();
                        yo configBuilder = zo.zze();

                        configBuilder.zzb(serverResponse.zza().zzb());
                        resultBuilder.zzb(configBuilder);
                        resultBuilder.zzc(serverResponse.zza().zzd());
                        resultBuilder.zze(2);
                        result = (xo) resultBuilder.zzbm();

                      } catch (Throwable e) {
                        eventLogger.logFailure(20005, e);
                        return buildResponse(6);
                      }

                      return result;
                    },
                    executor),
                UnknownHostException.class,
                new UnknownHostFallback(this),
                cw.zza()),
            SocketException.class,
            new SocketErrorFallback(this),
            cw.zza());

    // The completed chain, fallback stages included, is the future registered under 20002 and
    // returned.
    eventLogger.track(20002, resultFuture);
    return resultFuture;
  }

  /**
   * Logs 20007 and returns the code-13 result. buildSecondaryErrorResponse differs only in logging
   * 20008.
   */
  final xo buildPrimaryErrorResponse() {
    eventLogger.logSuccess(20007);
    return buildResponse(13);
  }

  final xo buildSecondaryErrorResponse() {
    eventLogger.logSuccess(20008);
    return buildResponse(13);
  }

  /**
   * Sets only the given code through zze and no config, e.g. buildResponse(7) for a non-200 reply.
   */
  private static xo buildResponse(int errorCode) {
    wo builder = xo.zzd();
    builder.zze(errorCode);
    return (xo) builder.zzbm();
  }
}
