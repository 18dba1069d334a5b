/*
 * Retrofit calls get once for each API method's return type and uses the first adapter a factory
 * returns. This one answers only for a parameterized ApiCall or GrowthApiCall. It builds the
 * matching ApiResult or GrowthApiResult of the same type argument as the response type, which the
 * converter decodes the body into. The adapter then wraps each Retrofit Call in the caller's type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.net.api.ApiCall;
import com.hihonor.gamecenter.attributionsdk.net.api.ApiResult;
import com.hihonor.gamecenter.attributionsdk.net.api.GrowthApiCall;
import com.hihonor.gamecenter.attributionsdk.net.api.GrowthApiResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets the game SDK's API (AdApi2) return ApiCall&lt;T&gt; and GrowthApiCall&lt;T&gt;, reading the
 * body as ApiResult&lt;T&gt; or GrowthApiResult&lt;T&gt;; other return types go to Retrofit's own
 * adapters.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {
    public static ApiCallAdapterFactory create() {
        return new ApiCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // A raw ApiCall has no type argument to read the data type from, so it is refused too;
        // null sends Retrofit on to its other factories.
        if ((rawType != ApiCall.class && rawType != GrowthApiCall.class)
                || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // The upper bound turns a wildcard into its bound: ApiCall<? extends User> gives User,
        // while ApiCall<List<Item>> gives List<Item> unchanged.
        final Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (rawType == ApiCall.class) {
            // With no owner type and ApiResult as the raw class, ApiCall<User> gets the response
            // type ApiResult<User>.
            final Type bodyType = new ParameterizedTypeImpl(new Type[]{dataType}, null, ApiResult.class);
            return new CallAdapter<ApiResult<Object>, ApiCall<Object>>() {
                @NonNull
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @NonNull
                @Override
                public ApiCall<Object> adapt(@NonNull Call<ApiResult<Object>> call) {
                    // adapt only wraps; the Retrofit call is handed to ApiCall as it is.
                    return new ApiCall<>(call);
                }
            };
        }
        final Type bodyType = new ParameterizedTypeImpl(new Type[]{dataType}, null, GrowthApiResult.class);
        return new CallAdapter<GrowthApiResult<Object>, GrowthApiCall<Object>>() {
            @NonNull
            @Override
            public Type responseType() {
                return bodyType;
            }

            @NonNull
            @Override
            public GrowthApiCall<Object> adapt(@NonNull Call<GrowthApiResult<Object>> call) {
                return new GrowthApiCall<>(call);
            }
        };
    }
}
