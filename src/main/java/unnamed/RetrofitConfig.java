package unnamed;

import retrofit2.Retrofit;

/**
 * Lets the owner of a network-kit client change the Retrofit builder before the client builds it;
 * the builder it returns is the one used.
 */
public interface RetrofitConfig {
    Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder);
}
