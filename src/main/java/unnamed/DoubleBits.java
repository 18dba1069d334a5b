package unnamed;

/**
 * 读取{@code double}原始位的工具方法。
 */
final class DoubleBits implements Encoder {

    public DoubleBits() {
    }

    /**
     * 计算一个double{@code value}的"mantissa(尾数，整数)"
     * 如果一个double值（value）是规范化的（即非极小值），那么它可以表示为：
     * <p>
     * value = (−1)^S × 1.F × 2^(E−bias)
     * <p>
     * 这里：
     * <p>
     * S是符号位（sign），占1位
     * <p>
     * E是指数部分的整数形式
     * <p>
     * bias是指数的偏移量（对于双精度浮点数为1023）
     * <p>
     * F是尾数部分（fraction），占52位
     *
     * @param value 需要获取mantissa(尾数)的double值 the double value
     * @return the "mantissa(尾数，整数)"
     */
    static long toMantissa(double value) {
        // NaN and infinities are rejected; zero and subnormals pass because getExponent returns
        // -1023 for them.
        Checks.checkArgument(isNormal(value), "not a normal value");
        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value);
        // Keeps the 52 stored fraction bits and drops the sign, so x and -x give the same result;
        // 1.0 yields 1L << 52 and zero yields 0.
        long mantissa = bits & ((1L << 52) - 1);

        // Denormal numbers have an implicit exponent of -1022 instead of the normal
        // implicit exponent of -1023.
        return exponent == -1023 ? mantissa << 1 : (mantissa | (1L << 52));
    }

    /**
     * Returns {@code true} if {@code value} is finite (neither NaN nor infinite).
     */
    static boolean isNormal(double value) {
        // getExponent(Double.NaN) and getExponent(Double.POSITIVE_INFINITY) return 1024.
        return Math.getExponent(value) <= 1023;
    }
}
