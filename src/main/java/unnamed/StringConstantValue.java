/*
 * Constant value that wraps a non-null String through ad0. Its type is the string type taken from
 * the given module's built-ins. toString surrounds the value with double quotes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringConstantValue extends ad0<String> {
    public StringConstantValue(@NotNull String value) {
        super(value);
        // The check runs after super(value), so the superclass constructor has already received
        // the value by the time a null is rejected here.
        r62.checkNotNullParameter(value, "value");
    }

    @Override
    @NotNull
    public zn4 getType(@NotNull u33 module) {
        r62.checkNotNullParameter(module, "module");
        // The type is looked up from the module on each call, not stored in the constant.
        zn4 stringType = module.getBuiltIns().getStringType();
        r62.checkNotNullExpressionValue(stringType, "getStringType(...)");
        return stringType;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("\"");
        // The builder already holds the opening quote. The closing quote character and the value
        // both go to LogHelper.appendAndBuild, which returns the finished string.
        return LogHelper.appendAndBuild('\"', getValue(), builder);
    }
}
