/*
 * JsonItemFactory that also configures an OkHttpClient.Builder, must return a non-null name, and
 * builds items from a Context and JSON.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public interface JsonClientFactory extends JsonItemFactory {
	void initClient(@NonNull OkHttpClient.Builder builder);

	@NonNull
	@Override
	String getName();

	@Override
	JsonItemFactory build(Context context, JSONObject json);
}
