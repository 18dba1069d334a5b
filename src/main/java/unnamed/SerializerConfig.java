/*
 * Holds one global mutable flag, allocateIterators, which starts false.
 */
package unnamed;

/**
 * 序列化配置
 */
public class SerializerConfig {

    public static boolean allocateIterators = false;
}
