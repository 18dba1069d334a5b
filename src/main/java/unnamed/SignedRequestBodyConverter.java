/*
 * Retrofit converter that turns a request object into a body, looking for a method name first in
 * ParamSignPath and POST annotations and then in a HashMap body's urlMethodName entry. With a
 * name, the map gets a sign entry from ApiSigner, is serialized by Gson, encrypted with AesUtil
 * and sent as a form field named params. Without a name, the object is written as plain JSON
 * through the TypeAdapter.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.http.apiclient.annotation.ParamSignPath;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.http.POST;

final class SignedRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Content type used only for the unsigned JSON fallback.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Annotation[] annotations;
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    SignedRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, Annotation[] annotationArr) {
        this.gson = gson;
        this.adapter = adapter;
        this.annotations = annotationArr;
    }

    @Override // retrofit2.Converter
    public RequestBody convert(T t) throws IOException {
        String str = null;
        // Later annotations overwrite earlier ones, so when both ParamSignPath and POST carry
        // values, whichever comes last in the array wins; empty values are skipped.
        for (Annotation annotation : this.annotations) {
            if (annotation instanceof ParamSignPath) {
                String value = ((ParamSignPath) annotation).value();
                if (!TextUtils.isEmpty(value)) {
                    LogHelper.logValue("convert: found SignPath UrlMethodName=", value, ModuleSharedComponents.logger, "http:SecReqBodyCVT");
                    str = value;
                }
            }
            if (annotation instanceof POST) {
                String value2 = ((POST) annotation).value();
                if (!TextUtils.isEmpty(value2)) {
                    LogHelper.logValue("convert: found POST UrlMethodName=", value2, ModuleSharedComponents.logger, "http:SecReqBodyCVT");
                    str = value2;
                }
            }
        }
        // The map fallback runs only if no annotation supplied a name and the body is a HashMap.
        if (TextUtils.isEmpty(str) && (t instanceof HashMap)) {
            // remove takes the key out of the map, so it is neither signed nor sent; if the key is
            // absent, str stays null and the JSON fallback runs.
            str = (String) ((HashMap) t).remove("urlMethodName");
            LogHelper.logValue("convert: found req UrlMethodName=", str, ModuleSharedComponents.logger, "http:SecReqBodyCVT");
        }
        Gson gson = this.gson;
        if (str != null) {
            // The signature is added to the map before serialization, so it ends up inside the
            // encrypted JSON.
            String json = gson.toJson(sign(str, (HashMap) t));
            ModuleSharedComponents.logger.d("http:SecReqBodyCVT", "converted json = " + LogFormatter.forLog(json));
            String encrypt16 = AesUtil.encrypt16(json);
            // A null result from the encryptor sends an empty params value instead of aborting the
            // request.
            if (encrypt16 == null) {
                encrypt16 = "";
                ModuleSharedComponents.logger.e("http:SecReqBodyCVT", "convert: encrypt error");
            }
            return new FormBody.Builder().add("params", encrypt16).build();
        }
        ModuleSharedComponents.logger.e("http:SecReqBodyCVT", "convert: no wxUrlMethodName ???");
        // The body is streamed as UTF-8 JSON into an okio Buffer; closing the writer flushes it
        // before the bytes are read.
        Buffer buffer = new Buffer();
        JsonWriter newJsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
        this.adapter.write(newJsonWriter, t);
        newJsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }

    public HashMap<String, String> sign(String str, HashMap<String, String> hashMap) {
        // Mutates and returns the caller's map. The signature is computed from the map, the method
        // name and the sign code before the sign key is put, so any existing sign entry is
        // overwritten.
        hashMap.put("sign", ApiSigner.sign(hashMap, str, ApiSigner.getSignCode()));
        return hashMap;
    }
}
