/*
 * Parses JSON text whose "data" field holds an object or an array into Gson-built objects and
 * Response wrappers. parseResponse maps an object-valued data. parseResponseList first tries
 * parseSimpleList for arrays of plain values and falls back to parseList for arrays of objects.
 * JSONException and NullPointerException are caught, logged through LogUtil3, and turned into
 * null, partial or empty results rather than thrown.
 */
package unnamed;

import com.google.gson.Gson;
import com.hihonor.fitness.api.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHelper {
    private static final String TAG = "ResponseHelper";

    /**
     * 解析基本数据类型list
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseSimpleList(String jsonString) {
        List<T> list = new ArrayList<>();
        List<T> result = null;
        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                LogUtil3.d(TAG, "null list");
                return list;
            } else {
                int length = jsonArray.length();
                // Only the first element decides the kind. For example, [1, "a"] counts as an
                // Integer list, and both elements are added with an unchecked cast, so a wrong
                // element type shows up only when the caller reads it. An object or array as the
                // first element gives an empty list.
                Object temp = jsonArray.get(0);
                if (temp instanceof Integer) {
                    result = new ArrayList<>(length);
                } else if (temp instanceof Long) {
                    result = new ArrayList<>(length);
                } else if (temp instanceof Double) {
                    result = new ArrayList<>(length);
                } else if (temp instanceof String) {
                    result = new ArrayList<>(length);
                } else if (temp instanceof Boolean) {
                    result = new ArrayList<>(length);
                } else {
                    LogUtil3.d(TAG, "not simple type list");
                    return list; // 非基本数据类型list，返回空
                }
                for (int i = 0; i < length; i++) {
                    result.add((T) jsonArray.get(i));
                }
                return result;
            }
        } catch (JSONException | NullPointerException e) {
            LogUtil3.error(TAG, e.getMessage());
            // Exceptions here come from parsing the string or finding the data array, before
            // result is assigned, so this path returns null rather than an empty list.
            return result;
        }

    }

    /**
     * 自定义类list
     */
    public static <T> List<T> parseList(String jsonString, Class<T> cls) {

        List<T> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for a non-object element. For data [1, 2] the catch below
                // returns the empty list, and objects parsed before a failure are kept.
                JSONObject object = jsonArray.getJSONObject(i);
                if (object == null) {
                    return list;
                }
                T t = new Gson().fromJson(object.toString(), cls);
                list.add(t);
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            LogUtil3.error(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * 解析非list data对象
     */
    public static <T> Response<T> parseResponse(String jsonString, Class<T> cls) {
        if (jsonString == null) {
            LogUtil3.d(TAG, "null json string");
            return null;
        }

        Response<T> response = null;
        try {
            // The Response exists before parsing starts, so a failure part-way returns it with
            // only the fields set so far. For example, errorCode and success are set but data is
            // not when data is not an object.
            response = new Response<T>();
            JSONObject jsonObject = new JSONObject(jsonString);
            response.setErrorCode(jsonObject.getInt("errorCode"));
            response.setSuccess(jsonObject.getBoolean("success"));
            jsonObject = jsonObject.getJSONObject("data");
            T t = new Gson().fromJson(jsonObject.toString(), cls);
            response.setData(t);
        } catch (JSONException | NullPointerException e) {
            LogUtil3.error(TAG, e.getMessage());
        }

        return response;
    }

    /**
     * 解析list data
     */
    public static <T> Response<List<T>> parseResponseList(String jsonString, Class<T> cls) {
        // 如果返回data为简单数据类型list，则先用parseSimpleList解析，否则用parseList解析

        if (jsonString == null) {
            LogUtil3.d(TAG, "null json string");
            return null;
        }

        Response<List<T>> response = null;
        try {
            List<T> list = new ArrayList<>();
            List<T> data = null;
            response = new Response<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            response.setErrorCode(jsonObject.getInt("errorCode"));
            response.setSuccess(jsonObject.getBoolean("success"));
            list = parseSimpleList(jsonString);
            // An empty data array leaves data null, since both parsers then return an empty list.
            // This check also covers the null that parseSimpleList returns on its own parse
            // errors.
            if (list == null || list.size() == 0) {
                list = parseList(jsonString, cls);
                if (list.size() != 0) {
                    data = list;
                }
            } else {
                data = list;
            }
            response.setData(data);
        } catch (JSONException | NullPointerException e) {
            LogUtil3.error(TAG, e.getMessage());
        }
        return response;
    }
}
