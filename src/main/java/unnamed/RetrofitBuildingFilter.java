package unnamed;

/**
 * The name some callers give the Retrofit builder hook; it is RetrofitConfig.
 */
public interface RetrofitBuildingFilter extends RetrofitConfig {
}
