/*
 * Exact decimal arithmetic on doubles: each operand passes through Double.toString, so 0.1 becomes
 * exactly 0.1 rather than its binary expansion.
 */
package com.hihonor.adsdk.oversea.base.utils;

import java.math.BigDecimal;

public class PreciseMath {

    public static BigDecimal add2(double d, double d2) {
        return new BigDecimal(Double.toString(d)).add(new BigDecimal(Double.toString(d2)));
    }

    /**
     * Keeps two decimals using rounding mode 4 (HALF_UP), so 2 / 3 gives 0.67. A zero divisor
     * throws ArithmeticException.
     */
    public static BigDecimal divide2(double d, double d2) {
        return new BigDecimal(Double.toString(d))
                .divide(new BigDecimal(Double.toString(d2)), 2, 4);
    }

    public static BigDecimal subtract2(double d, double d2) {
        return new BigDecimal(Double.toString(d)).subtract(new BigDecimal(Double.toString(d2)));
    }

    public static BigDecimal multiply2(double d, double d2) {
        return new BigDecimal(Double.toString(d)).multiply(new BigDecimal(Double.toString(d2)));
    }
}
