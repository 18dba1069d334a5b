/*
 * Uploads one file to a URL as a multipart form post and reports whether the server answered with
 * a success status. Every exception thrown while building or sending the request is logged and
 * turns into false. The response is closed on every path.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class UploadHelper {
    public static final String TAG = "UploadHelper";

    public static boolean uploadFile(String url, String filePath, String fileName) {
        LogHelper.logConcat("uploadFile url : ", url, ModuleSharedComponents.logger, TAG);
        LogHelper.logConcat("uploadFile filePath : ", filePath, ModuleSharedComponents.logger, TAG);
        Response response = null;
        // Stays false unless a successful response is seen, so exceptions and error statuses both
        // return false.
        boolean success = false;
        try {
            OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.init();
            // The file goes under the form field name file with the given fileName. The file is
            // read only when execute writes the body, so a bad path fails there and is caught
            // below.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath))).build();
            // A new random UUID is sent in the Authorization header on each call. execute blocks
            // until the response arrives, so this method must not run on the Android main thread.
            response = okHttpClient.newCall(new Request.Builder().header("Authorization", "Client-ID " + UUID.randomUUID()).url(url).post(body).build()).execute();
            ModuleSharedComponents.logger.d(TAG, "uploadFile: response:" + response);
            // isSuccessful holds for status codes 200 to 299; any other status only logs the
            // message.
            if (response.isSuccessful()) {
                ModuleSharedComponents.logger.i(TAG, "uploadFile response 上传完成返回值 : " + response.message());
                success = true;
            } else {
                ModuleSharedComponents.logger.e(TAG, "uploadFile: " + response.message());
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "uploadFile : ", e);
        } finally {
            // Runs on both the normal and the exception path to release the response. response is
            // still null here when the failure came before execute returned.
            IoUtils2.closeQuietly(response);
        }
        return success;
    }
}
