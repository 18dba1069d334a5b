/*
 * Retrofit callback that sends failures to onError and responses to onSuccess; both Retrofit
 * methods are final, so subclasses implement only the two abstract hooks.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallbackAdapter<T> implements Callback<T> {

    public abstract void onError(Call<T> call, Throwable t);

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onError(call, t);
    }

    /**
     * Retrofit calls this for every HTTP response, error status codes included, so onSuccess must
     * check the response itself.
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);

    }
}
