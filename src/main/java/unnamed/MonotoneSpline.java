/*
 * Implements a piecewise cubic Hermite spline over increasing time points, with one or more output
 * dimensions per point. The constructor computes secant slopes and starting tangents, then zeroes
 * or shrinks tangents per interval to limit overshoot. getPos finds the segment and calls
 * interpolate, and getSlope calls diff and divides by the segment width. Outside the time range
 * getPos either holds the end value or extends linearly with the end slope, writing that slope
 * into the shared endSlopes buffer. buildWave turns a parenthesized comma list of samples into a
 * one-dimensional spline over times -1 to 2, with shifted points before and after the samples.
 */
package unnamed;

import java.util.Arrays;

public class MonotoneSpline extends SplineFunction {

    /**
     * Chooses between linear extrapolation (true) and holding the end value outside the time
     * range.
     */
    private boolean extrapolateLinear = true;
    /**
     * Scratch buffer sized to the dimension count. Each extrapolating array getPos overwrites it
     * with the end slope, so it holds no lasting state.
     */
    double[] endSlopes;
    /**
     * Knot times, which must be strictly increasing. This is the array given to the constructor,
     * and getTimePoints returns it as is.
     */
    private double[] timePoints;
    private double[][] values;
    /**
     * Per-knot derivatives with respect to time, after the overshoot adjustment.
     */
    private double[][] tangents;

    public static MonotoneSpline buildWave(String env) {
        // Upper bound on the number of values. Each value takes at least one character plus a
        // comma or parenthesis, so half the length always suffices; e.g. "(1,2)" has length 5 and
        // room for 2.
        double[] temp = new double[env.length() / 2];
        // Parsing starts just after the first '(', and any prefix before it is ignored.
        int index = env.indexOf('(') + 1;
        int last = index;
        index = env.indexOf(',', index);
        int count = 0;
        while (index != -1) {
            // Each comma ends one value. The value is trimmed and parsed as a double, and a
            // malformed number throws NumberFormatException.
            temp[count++] = Double.parseDouble(env.substring(last, index).trim());
            last = index + 1;
            index = env.indexOf(',', last);
        }
        // The last value runs up to the closing parenthesis, which must follow the last comma.
        index = env.indexOf(')', last);
        temp[count++] = Double.parseDouble(env.substring(last, index).trim());

        // For example "(0, 0.5, 1)" parses to [0, 0.5, 1], trimmed to its exact length before
        // building.
        return buildWave(Arrays.copyOf(temp, count));
    }

    @Override
    public void getPos(double time, double[] dataOut) {
        double[] regionTime = timePoints;
        int length = regionTime.length;
        int dimensionCount = values[0].length;

        // Beyond either end the position is the end value plus the distance times the end slope.
        // For example, a last knot at time 1 with value 1 and slope 2 gives 1 + 0.5 * 2 = 2 at
        // time 1.5.
        if (extrapolateLinear) {
            if (time <= regionTime[0]) {
                double[] slopeOut = endSlopes;
                getSlope(regionTime[0], slopeOut);

                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = values[0][i] + (time - regionTime[0]) * slopeOut[i];
                }
                return;
            }

            if (time >= regionTime[length - 1]) {
                double[] slopeOut = endSlopes;
                getSlope(regionTime[length - 1], slopeOut);

                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = values[length - 1][i] + (time - regionTime[length - 1]) * slopeOut[i];
                }
                return;
            }

        } else {
            if (time <= regionTime[0]) {
                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = values[0][i];
                }

                return;
            }

            if (time >= regionTime[length - 1]) {
                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = values[length - 1][i];
                }

                return;
            }
        }

        // Linear scan for the first segment whose right end lies beyond the time. A time equal to
        // a knot lands in the segment starting there with ratio 0, which yields that knot's value.
        // With knots 0, 1, 2 and time 1.5, this selects i=1 with width 1 and ratio 0.5.
        for (int i = 0; i < length - 1; i++) {
            if (time == regionTime[i]) {
                for (int j = 0; j < dimensionCount; j++) {
                    dataOut[j] = values[i][j];
                }
            }

            if (time < regionTime[i + 1]) {
                double pointDelta = regionTime[i + 1] - regionTime[i];
                double targetRatio = (time - regionTime[i]) / pointDelta;

                for (int j = 0; j < dimensionCount; j++) {
                    dataOut[j] = interpolate(pointDelta, targetRatio, values[i][j], values[i + 1][j], tangents[i][j], tangents[i + 1][j]);
                }

                return;
            }
        }

    }

    @Override
    public void getSlope(double time, double[] slopeOut) {
        double[] regionTime = timePoints;
        int length = regionTime.length;
        int dimensionCount = values[0].length;

        // The time is clamped to the knot range first, so outside it the result is the end
        // tangent, not an extrapolation.
        double scratchTime = 0.0D;
        if (time <= regionTime[0]) {
            scratchTime = regionTime[0];
        } else if (time >= regionTime[length - 1]) {
            scratchTime = regionTime[length - 1];
        } else {
            scratchTime = time;
        }

        // Uses <= so that a time exactly on an interior knot takes its slope from the segment on
        // the left.
        for (int i = 0; i < length - 1; i++) {
            if (scratchTime <= regionTime[i + 1]) {
                double h = regionTime[i + 1] - regionTime[i];
                double t = (scratchTime - regionTime[i]) / h;

                for (int j = 0; j < dimensionCount; j++) {
                    // diff is the derivative with respect to the ratio t, so dividing by the width
                    // h gives the slope per unit of time.
                    slopeOut[j] = diff(h, t, values[i][j], values[i + 1][j], tangents[i][j], tangents[i + 1][j]) / h;
                }

                return;
            }
        }

    }

    private static MonotoneSpline buildWave(double[] wave) {
        // Builds 3n-2 knots from n samples. The samples sit at times i*step within [0,1]. For each
        // i>0 there is also a point one unit higher at time i*step+1, and a point at time
        // (i-1)*step-1 with value v[i]-1-step. For [0, 0.5, 1], step is 0.5 and times and values
        // both run -1, -0.5, 0, 0.5, 1, 1.5, 2. A single sample fails in the constructor.
        int count = wave.length * 3 - 2;
        int span = wave.length - 1;
        double step = 1.0 / span;
        double[][] values = new double[count][1];
        double[] t = new double[count];

        for (int i = 0; i < wave.length; i++) {
            double v = wave[i];
            values[i + span][0] = v;
            t[i + span] = (double)i * step;

            if (i > 0) {
                values[i + span * 2][0] = v + 1.0;
                t[i + span * 2] = (double)i * step + 1.0;
                values[i - 1][0] = v - 1.0 - step;
                t[i - 1] = (double)i * step + -1.0 - step;
            }
        }

        return new MonotoneSpline(t, values);
    }

    @Override
    public double getSlope(double time, int index) {
        double[] regionTime = timePoints;
        int length = regionTime.length;
        double scratchTime = 0.0D;
        // Uses < where the array version uses <=; clamping to the first knot gives the same time
        // either way.
        if (time < regionTime[0]) {
            scratchTime = regionTime[0];
        } else if (time >= regionTime[length - 1]) {
            scratchTime = regionTime[length - 1];
        } else {
            scratchTime = time;
        }

        for (int i = 0; i < length - 1; i++) {
            if (scratchTime <= regionTime[i + 1]) {
                double h = regionTime[i + 1] - regionTime[i];
                double t = (scratchTime - regionTime[i]) / h;
                return diff(h, t, values[i][index], values[i + 1][index], tangents[i][index], tangents[i + 1][index]) / h;
            }
        }

        // Reached only when no segment matches, e.g. for a NaN time, since every comparison with
        // NaN is false.
        return 0.0D;
    }

    @Override
    public void getPos(double time, float[] dataOut) {
        double[] regionTime = timePoints;
        int length = regionTime.length;
        int dimensionCount = values[0].length;

        if (extrapolateLinear) {
            if (time <= regionTime[0]) {
                double[] slopeOut = endSlopes;
                getSlope(regionTime[0], slopeOut);

                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = (float)(values[0][i] + (time - regionTime[0]) * slopeOut[i]);
                }
                return;
            }

            if (time >= regionTime[length - 1]) {
                double[] slopeOut = endSlopes;
                getSlope(regionTime[length - 1], slopeOut);

                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = (float)(values[length - 1][i] + (time - regionTime[length - 1]) * slopeOut[i]);
                }
                return;
            }

        } else {
            if (time <= regionTime[0]) {
                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = (float)values[0][i];
                }

                return;
            }

            if (time >= regionTime[length - 1]) {
                for (int i = 0; i < dimensionCount; i++) {
                    dataOut[i] = (float)values[length - 1][i];
                }

                return;
            }
        }

        for (int i = 0; i < length - 1; i++) {
            if (time == regionTime[i]) {
                for (int j = 0; j < dimensionCount; j++) {
                    dataOut[j] = (float)values[i][j];
                }
            }

            if (time < regionTime[i + 1]) {
                double pointDelta = regionTime[i + 1] - regionTime[i];
                double targetRatio = (time - regionTime[i]) / pointDelta;

                for (int j = 0; j < dimensionCount; j++) {
                    dataOut[j] = (float)interpolate(pointDelta, targetRatio, values[i][j], values[i + 1][j], tangents[i][j], tangents[i + 1][j]);
                }

                return;
            }
        }

    }

    @Override
    public double getPos(double time, int index) {
        double[] regionTime = timePoints;
        int length = regionTime.length;
        boolean extrapolateAllowed = extrapolateLinear;

        if (extrapolateAllowed) {
            if (time <= regionTime[0]) {
                // Uses the single-dimension getSlope, so this overload never touches endSlopes.
                return getSlope(regionTime[0], index) * (time - regionTime[0]) + values[0][index];
            }

            if (time >= regionTime[length - 1]) {
                return values[length - 1][index] + getSlope(regionTime[length - 1], index) * (time - regionTime[length - 1]);
            }

        } else {
            if (time <= regionTime[0]) {
                return values[0][index];
            }

            if (time >= regionTime[length - 1]) {
                return values[length - 1][index];
            }
        }

        for (int i = 0; i < length - 1; i++) {
            // Unlike the array overloads, an exact knot time returns the stored value at once.
            if (time == regionTime[i]) {
                return values[i][index];
            }

            if (time < regionTime[i + 1]) {
                double h = regionTime[i + 1] - regionTime[i];
                double t = (time - regionTime[i]) / h;
                return interpolate(h, t, values[i][index], values[i + 1][index], tangents[i][index], tangents[i + 1][index]);
            }
        }

        // Reached only for a NaN time, which fails every comparison above.
        return 0.0D;
    }

    public MonotoneSpline(double[] x, double[][] y) {
        // Requires at least two knots with strictly increasing times, and every row of y as long
        // as y[0]; equal times divide by zero. The arrays are kept, not copied.
        int n = x.length;
        int dim = y[0].length;
        endSlopes = new double[dim];

        int nMinus1 = n - 1;
        double[][] slope = new double[nMinus1][dim];
        double[][] tangent = new double[n][dim];

        // First pass: each interval gets its secant slope. Interior tangents are the mean of the
        // two neighbouring secants, and end tangents equal the adjacent secant. For y 0, 1, 3 at
        // times 0, 1, 2, the secants are 1 and 2 and the tangents are 1, 1.5, 2.
        for (int j = 0; j < dim; j++) {
            int i;
            for (i = 0; i < nMinus1; i = i + 1) {
                double h = x[i + 1] - x[i];
                slope[i][j] = (y[i + 1][j] - y[i][j]) / h;

                if (i == 0) {
                    tangent[i][j] = slope[i][j];
                } else {
                    tangent[i][j] = (slope[i - 1][j] + slope[i][j]) * 0.5D;
                }
            }

            tangent[nMinus1][j] = slope[n - 2][j];
        }

        // Runs interval by interval, so a tangent shared by two intervals may be changed by the
        // left one before the right one reads it.
        for (int i = 0; i < nMinus1; i++) {
            for (int j = 0; j < dim; j++) {
                if (slope[i][j] == 0.0D) {
                    // A flat interval forces both of its tangents to zero, overriding values set
                    // while handling the neighbouring interval.
                    tangent[i][j] = 0.0D;
                    tangent[i + 1][j] = 0.0D;
                } else {
                    // a and b are the tangents relative to the secant. When their Euclidean length
                    // exceeds 9, both are scaled so that the length becomes 3, keeping their
                    // ratio. For a=b=9 the length is about 12.73, the factor is about 0.236, and
                    // each tangent becomes about 2.12 times the secant.
                    double a = tangent[i][j] / slope[i][j];
                    double b = tangent[i + 1][j] / slope[i][j];
                    double h = Math.hypot(a, b);
                    if (h > 9.0D) {
                        double t = 3.0D / h;
                        tangent[i][j] = t * a * slope[i][j];
                        tangent[i + 1][j] = t * b * slope[i][j];
                    }
                }
            }
        }

        timePoints = x;
        values = y;
        tangents = tangent;
    }

    // Derivative of the cubic Hermite segment at ratio t
    private static double diff(double h, double t, double p1, double p2, double m1, double m2) {
        // The derivative of interpolate with respect to t: 6(t^2-t)p1 + 6(t-t^2)p2 +
        // h*m1(3t^2-4t+1) + h*m2(3t^2-2t). At t=0 it is h*m1, so dividing by h returns m1.
        double tt = t * t;
        double t3 = 6.0D * t;
        double h3 = 3.0D * h;
        double val = 6.0D * tt * p1 + (t3 * p2 + -6.0D * tt * p2) - t3 * p1;
        val = h3 * m2 * tt + val;
        val = h3 * m1 * tt + val;
        val = val - 2.0D * h * m2 * t - 4.0D * h * m1 * t;
        return h * m1 + val;
    }

    // Cubic Hermite interpolation within one segment at ratio t
    private static double interpolate(double h, double t, double p1, double p2, double m1, double m2) {
        // Expands p1(2t^3-3t^2+1) + p2(3t^2-2t^3) + h*m1(t^3-2t^2+t) + h*m2(t^3-t^2). The tangents
        // are scaled by h because they are per unit of time while t runs from 0 to 1. The result
        // is p1 at t=0 and p2 at t=1.
        double tt = t * t;
        double ttt = tt * t;
        double h2 = 3.0D * tt;
        double hm2 = h * m2;
        double hm1 = h * m1;
        double val = ttt * 2.0D * p1 + (h2 * p2 + -2.0D * ttt * p2) - h2 * p1 + p1;
        val = hm2 * ttt + val;
        val = ttt * hm1 + val;
        val = val - hm2 * tt - 2.0D * h * m1 * tt;
        return hm1 * t + val;
    }

    @Override
    public double[] getTimePoints() {
        // Returns the internal array itself, so changing it changes the spline.
        return timePoints;
    }
}
