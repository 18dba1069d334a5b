package unnamed;

import retrofit2.Retrofit;

/**
 * Lets a caller adjust the Retrofit.Builder a network client builds its Retrofit with (converters,
 * call adapters).
 */
public interface RetrofitBuildingFilter {
    Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder);
}
