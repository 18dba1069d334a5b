/*
 * Contract for building an instance from a Context and a JSONObject, plus a non-null name.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 配置转化成实例的工厂类
 */
public interface JsonItemFactory {
    @NonNull
    String getName();

    JsonItemFactory build(Context context, JSONObject jsonObject);
}
