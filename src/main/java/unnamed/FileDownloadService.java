/*
 * Retrofit service with one GET whose full URL and headers are given per call; @Streaming leaves
 * the body unbuffered for the caller to read.
 */
package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadService {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url, @HeaderMap Map<String, String> headers);
}
