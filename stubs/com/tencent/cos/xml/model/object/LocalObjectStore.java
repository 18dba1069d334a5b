// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store under the
// app's files dir: cos/<region>/<bucket>/<path> per object, parts under cos/.uploads/<uploadId>/.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

/** The work of the service; lives here to read the requests' fields. */
public final class LocalObjectStore {
    private static final int CLIENT_IO_ERROR = 10001;

    private final File root;

    public LocalObjectStore(File root) {
        this.root = root;
    }

    public File objectFile(ObjectRequest request) {
        String path = request.getCosPath().startsWith("/") ? request.getCosPath().substring(1) : request.getCosPath();
        return new File(new File(root, request.getBucket()), path);
    }

    private File uploadDir(String uploadId) throws CosXmlServiceException {
        File dir = new File(new File(root, ".uploads"), uploadId == null ? "" : uploadId);
        if (uploadId == null || !dir.isDirectory()) {
            throw new CosXmlServiceException("NoSuchUpload", "no such upload: " + uploadId);
        }
        return dir;
    }

    public void put(PutObjectRequest request) throws CosXmlClientException {
        write(objectFile(request), request.data);
    }

    public InitMultipartUploadResult init(InitMultipartUploadRequest request) throws CosXmlClientException {
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        File dir = new File(new File(root, ".uploads"), uploadId);
        if (!dir.mkdirs()) {
            throw new CosXmlClientException(CLIENT_IO_ERROR, "can not create " + dir, null);
        }
        return new InitMultipartUploadResult(request.getBucket(), request.getCosPath(), uploadId);
    }

    public UploadPartResult uploadPart(UploadPartRequest request) throws CosXmlClientException, CosXmlServiceException {
        File dir = uploadDir(request.uploadId);
        write(new File(dir, String.valueOf(request.partNumber)), request.data);
        return new UploadPartResult(md5(request.data));
    }

    /**
     * Parts are joined here from the local part files, not by the COS service. They are joined in
     * ascending part number, because the request keeps them in a TreeMap, and each part's MD5 is
     * checked against its eTag before it is written. The upload folder is then deleted.
     */
    public void complete(CompleteMultiUploadRequest request) throws CosXmlClientException, CosXmlServiceException {
        File dir = uploadDir(request.uploadId);
        File target = objectFile(request);
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            for (Map.Entry<Integer, String> part : request.partNumberAndETag.entrySet()) {
                File partFile = new File(dir, String.valueOf(part.getKey()));
                if (!partFile.isFile()) {
                    throw new CosXmlServiceException("InvalidPart", "part " + part.getKey() + " was not uploaded");
                }
                byte[] bytes = Files.readAllBytes(partFile.toPath());
                if (!md5(bytes).equals(part.getValue())) {
                    throw new CosXmlServiceException("InvalidPart", "eTag of part " + part.getKey() + " does not match");
                }
                out.write(bytes);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_ERROR, "can not write " + target, e);
        }
        delete(dir);
    }

    public void abort(AbortMultiUploadRequest request) throws CosXmlServiceException {
        delete(uploadDir(request.uploadId));
    }

    private static void write(File file, byte[] data) throws CosXmlClientException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data == null ? new byte[0] : data);
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_ERROR, "can not write " + file, e);
        }
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
