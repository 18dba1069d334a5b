/*
 * Retrofit building filter handed to NetworkClient2's builder: it builds the template once to read
 * its OkHttp client and base URL, then returns a new builder with those two and a Gson converter.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.RetrofitBuildingFilter;

public class RetrofitConfigHandler implements RetrofitBuildingFilter {
    @Override
    public Retrofit.Builder getRetrofitConfig(Retrofit.Builder retrofitTemplate) {
        Retrofit retrofit = retrofitTemplate.build();
        // The cast requires the template's call factory to be an OkHttpClient; converters or
        // adapters set on the template are not copied to the returned builder.
        OkHttpClient okHttpClient = (OkHttpClient) retrofit.callFactory();
        HttpUrl baseUrl = retrofit.baseUrl();
        CloudLog.d("NetworkKitRetrofitHandler->", "setup retrofit config success.");
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
    }
}
