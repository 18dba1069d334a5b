package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import io.protostuff.LinkedBuffer;
import io.protostuff.Schema;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.security.InvalidParameterException;

/** 使用Protostuff进行序列化、反序列化工具类 */
public final class ProtostuffUtils {
  /**
   * 序列化对象
   *
   * @param params 待序列化的对象
   * @param <T> 对象类型
   * @return Byte数组
   * @throws Throwable 错误异常
   */
  public static <T> byte[] serializer(T params) throws Throwable {
    if (params == null) {
      throw new InvalidParameterException("params is null");
    }

    final Schema schema =
        RuntimeSchema.getSchema(params.getClass());
    final LinkedBuffer buffer = LinkedBuffer.allocate(2048);
    return ProtostuffIOUtil.toByteArray(params, schema, buffer);
  }

  /**
   * 反序列化
   *
   * @param bytes 待反序列化的字节数组
   * @param clazz 序列化类
   * @param <T> 序列化对象类型
   * @return 序列化对象
   * @throws Throwable 反序列化错误异常
   */
  public static <T> T deserializer(byte[] bytes, Class<T> clazz) throws Throwable {
    final RuntimeSchema<T> schema =
        RuntimeSchema.createFrom(clazz);
    T result = schema.newMessage();
    if (bytes != null) {
      ProtostuffIOUtil.mergeFrom(bytes, result, schema);
    } else {
      ModuleSharedComponents.logger.i("ProtostuffUtils", "bytes is null:" + clazz);
    }
    return result;
  }
}
