/*
 * Turns an encrypted Retrofit response body into the requested type: the text is checked for a
 * literal null, decrypted, checked again, and, if it looks like a status envelope, parsed as
 * CommonResponse so that any code other than 1 becomes a ServiceRejectException. Only after those
 * checks is the same text parsed into type.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.http.apiclient.exception.ServerInternalException;
import com.misadex.http.apiclient.exception.ServiceRejectException;
import com.misadex.http.apiclient.pojo.CommonResponse;
import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

// Retrofit 响应体转换器
public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson          gson;
    private final Type          type;

    public GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    // 核心方法
    // 将其设设置为业务模型
    @Override
    public T convert(ResponseBody value) throws IOException {
        // 1. 将上报的响应体转换为字符串
        String responseString = value.string();
        // 2. 如果等于 null，返回错误内部异常
        if ("null".equals(responseString.trim())) {
            // Because of the trim, a body of null padded with spaces or newlines is also rejected,
            // and this check runs before decryption.
            throw new ServerInternalException("invalid response 'null'");
        }
        // 3. 将上报的字符串进行解码
        responseString = AesUtil.decrypt16(responseString);
        // 4. 如果等于  null
        if (responseString == null || "null".equals(responseString)) {
            throw new ServerInternalException("invalid response decrypted: 'null'");
        }
        // 5. 如果上报的响应体是空的
        if (TextUtils.isEmpty(responseString)) {
            // 强制设置成空的Json
            responseString = "{}";
        } else {
            // 响应吗携带了错误代号或者业务错误码的话
            if (responseString.contains("\"code\":")) {
                // 按照服务器的响应对象类映射
                CommonResponse response = gson.fromJson(responseString, CommonResponse.class);
                if (response == null) {
                    throw new ServerInternalException("invalid Response object=" + responseString);
                }
                // 输出日志
                Logger logger = ModuleSharedComponents.logger;
                // 输出响应的状态码和业务错误码
                LogHelper.appendAndLog(new StringBuilder("convert: Response code=").append(response.code).append(",msg="), response.msg, logger, "http:Gson");
                // Any body containing "code": is treated as an envelope; for example
                // {"code":0,"msg":"busy"} throws ServiceRejectException(0, "busy"), and only code
                // 1 falls through.
                if (response.code != 1) {
                    // 抛出服务请求拒绝异常，并且携带错误码
                    String msg2 = response.msg;
                    // A missing msg becomes an empty string so the exception never carries null.
                    if (msg2 == null) {
                        msg2 = "";
                    }
                    ModuleSharedComponents.logger.d("http:Gson","convert: create ServiceRejectException");
                    ServiceRejectException serviceRejectException = new ServiceRejectException(response.code, msg2);
                    throw serviceRejectException;
                }
            }
        }
        // 解析完成后，就要根据静态化代理请求时的类进行实例化来模型实例
        T kt = gson.fromJson(responseString, this.type);
        return kt;

    }
}
