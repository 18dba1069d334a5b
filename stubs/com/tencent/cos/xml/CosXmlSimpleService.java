// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store in the app's
// files dir (cos/<region>/...). Every request first needs valid credentials from the provider.
package com.tencent.cos.xml;

import android.content.Context;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.object.AbortMultiUploadRequest;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.LocalObjectStore;
import com.tencent.cos.xml.model.object.ObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import java.io.File;

public class CosXmlSimpleService {
    private static final int CLIENT_NO_CREDENTIALS = 10004;

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final LocalObjectStore store;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.store = new LocalObjectStore(new File(new File(context.getFilesDir(), "cos"), config.getRegion()));
    }

    private QCloudLifecycleCredentials credentials() throws CosXmlClientException {
        QCloudLifecycleCredentials credentials = credentialProvider == null ? null : credentialProvider.getCredentials();
        if (credentials == null || !credentials.isValid()) {
            throw new CosXmlClientException(CLIENT_NO_CREDENTIALS, "no valid credentials", null);
        }
        return credentials;
    }

    public void putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        credentials();
        store.put(request);
    }

    public InitMultipartUploadResult initMultipartUpload(InitMultipartUploadRequest request)
            throws CosXmlClientException, CosXmlServiceException {
        credentials();
        return store.init(request);
    }

    public UploadPartResult uploadPart(UploadPartRequest request) throws CosXmlClientException, CosXmlServiceException {
        credentials();
        return store.uploadPart(request);
    }

    public void completeMultiUpload(CompleteMultiUploadRequest request) throws CosXmlClientException, CosXmlServiceException {
        credentials();
        store.complete(request);
    }

    public void abortMultiUpload(AbortMultiUploadRequest request) throws CosXmlClientException, CosXmlServiceException {
        credentials();
        store.abort(request);
    }

    /** A URL of the stored object (a local file URL here) carrying the signer's id. */
    public String getPresignedURL(CosXmlRequest request) throws CosXmlClientException {
        // Unlike the SDK, whose presigned URLs carry a signature computed from the secret key,
        // this one gives the object's file: URI with only the secret id and the request method
        // appended, so nothing is signed or limited in time.
        QCloudLifecycleCredentials credentials = credentials();
        if (!(request instanceof ObjectRequest)) {
            throw new CosXmlClientException(-1, "not an object request: " + request, null);
        }
        File file = store.objectFile((ObjectRequest) request);
        return file.toURI() + "?q-ak=" + credentials.getSecretId() + "&method=" + request.getRequestMethod();
    }
}
