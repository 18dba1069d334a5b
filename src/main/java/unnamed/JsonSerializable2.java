package unnamed;

/**
 * Implemented by types that render themselves as a JSON string.
 */
public interface JsonSerializable2 {
    /**
     * 转为json string的接口
     *
     * @return string
     */
    String toJSONString();
}
