/*
 * Builds a Base64 signals string for an ads request. A message is filled with the stored app id,
 * package name, current time, elapsed time and app version code; its bytes go to
 * TokenEncryptor.buildPayload, whose result is serialized and encoded. Each call is traced in a
 * span that is always finished.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.d2;
import com.google.android.gms.internal.ads.e2;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.y1;
import com.google.android.gms.internal.ads.z1;

import java.io.UnsupportedEncodingException;

/**
 * 用于生成Mobile Ads SDK请求签名。
 */
public final class SignalGenerator {

    private final Context context;

    private final ActionTracer tracer;

    private final TokenEncryptor encryptor;

    private final String appId;

    /**
     * 创建SignalGenerator实例。
     */
    SignalGenerator(Context context, ActionTracer actionTracer,
                    TokenEncryptor requestEncryptionUtil, go versionInfoParcel) {
        this.context = context;
        tracer = actionTracer;
        encryptor = requestEncryptionUtil;
        appId = versionInfoParcel.zzd();
    }

    /**
     * 生成签名的主要方法。
     *
     * @param startTime 起始时间（毫秒）
     * @return Base64-encoded signals string.
     */
    public final String generateSignals(boolean useUnencryptedData,
                                        long startTime) {
        ActionProxy span = tracer.newSpan(55);
        try {
            String result;
            span.start();
            y1 info = z1.zza();
            info.zzb(appId);
            info.zza("0.856415045");
            Context context = this.context;
            // Both time fields are whole seconds by integer division; a startTime 2,500 ms before
            // now gives an elapsed value of 2.
            info.zzd(context.getPackageName());
            // request time (s)
            info.zzc(System.currentTimeMillis() / 1000L);
            // elapsed time (s)
            info.zzf((System.currentTimeMillis() - startTime) / 1000L);
            // If the package cannot be found, the version code is sent as -1.
            try {
                info.zze(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                info.zze(-1L);
            }
            TokenEncryptor signalUtil = this.encryptor;
            // The encryptor is initialized on first use, before any payload is built.
            if (!signalUtil.isInitialized()) {
                signalUtil.initialize();
            }

            d2 payload = signalUtil.buildPayload(((z1) info.zzbm()).zzaN(), null);
            payload.zzc(5);
            payload.zzd(2);
            result = Base64Utils.encode(((e2) payload.zzbm()).zzaN(), true);

            return result;
        } catch (UnsupportedEncodingException e) {
            span.recordError(e);
            return Integer.toString(7);
        } catch (Throwable e) {
            span.recordError(e);
            throw e;
        } finally {
            span.finish();
        }
    }

}
