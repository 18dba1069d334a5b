/*
 * Declares one accessor that returns a non-null Identifier for the implementer's name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Named {
    /**
     * 使用该方法获取 name 属性的值
     */
    @NotNull
    Identifier getName();
}
