package unnamed;

/**
 * Parse hook for JSON keys that match no field of the target class.
 */
public interface ExtraProcessor extends ParseProcess {

    /**
     * 当解析器解析一个未定义的类成员变量时被调用
     * 一般用于容错处理未知类型数据
     *
     * @param object 所解析的类实例
     * @param key    JSON 对象的 key
     * @param value  JSON 对象 key 相对应的 value
     */
    void processExtra(Object object, String key, Object value);
}
