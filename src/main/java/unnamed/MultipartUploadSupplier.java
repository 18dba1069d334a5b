/*
 * Captures a client, key, service, parameters, data and part size at construction and hands them
 * all to the static MultipartTransferClient.uploadPartOn, returning its result unchanged.
 */
package unnamed;

import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.bean.CosParam;
import com.tencent.cos.xml.CosXmlSimpleService;

import java.util.function.Supplier;

/**
 * Supplier that defers the actual upload: the MultipartTransferClient.uploadPartOn
 * call happens only when Supplier.get() is invoked.
 */
public final class MultipartUploadSupplier implements Supplier {
    public final MultipartTransferClient client;
    public final String key;
    public final CosXmlSimpleService cosService;
    public final CosParam param;
    /**
     * The array reference is stored as given, so any change the caller makes before get runs
     * reaches the upload.
     */
    public final byte[] data;
    public final int partSize;

    public MultipartUploadSupplier(MultipartTransferClient client, String key, CosXmlSimpleService cosService, CosParam param, byte[] data, int partSize) {
        this.client = client;
        this.key = key;
        this.cosService = cosService;
        this.param = param;
        this.data = data;
        this.partSize = partSize;
    }

    @Override
    public final Object get() {
        // Each call of get runs uploadPartOn again, because no result is kept between calls.
        return MultipartTransferClient.uploadPartOn(client, key, cosService, param, data, partSize);
    }
}
