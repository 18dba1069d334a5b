/*
 * Distribution function defined by a text list of values, spaced evenly over x from 0 to 1 and
 * fitted with a MonotoneSpline. get and getDiff read the spline's value and slope in its single
 * dimension.
 */
package unnamed;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;

public final class SplineInterpolator extends DistributionFunction {
    MonotoneSpline spline;

    private static MonotoneSpline genSpline(String text) {
        String[] parts = text.split("\\s+");
        int length = parts.length;
        double[] values = new double[length];
        for (int i = 0; i < length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return genSpline(values);
    }

    /**
     * Parses the comma-separated numbers between the first '(' and the next ')' of definition; a
     * missing ')' makes substring throw.
     */
    SplineInterpolator(String definition) {
        this.definition = definition;
        // Half the text length is an upper bound on the number of values, since each value needs
        // at least one character plus a separator.
        double[] wave_variation_values = new double[definition.length() / 2];
        int start = definition.indexOf(40) + 1;
        int comma = definition.indexOf(44, start);
        int count = 0;
        while (comma != -1) {
            wave_variation_values[count] = Double.parseDouble(definition.substring(start, comma).trim());
            start = comma + 1;
            comma = definition.indexOf(44, start);
            count++;
        }
        wave_variation_values[count] = Double.parseDouble(definition.substring(start, definition.indexOf(41, start)).trim());
        // Only the count+1 parsed values are kept; for example, "(0, 0.5, 1)" yields {0, 0.5, 1}.
        this.spline = genSpline(Arrays.copyOf(wave_variation_values, count + 1));
    }

    @Override
    public double get(double x) {
        return this.spline.getPos(x, 0);
    }

    @Override
    public double getDiff(double x) {
        return this.spline.getSlope(x, 0);
    }

    /**
     * Places n values at x = i/(n-1) and adds shifted copies below 0 and above 1, for 3n-2 points,
     * so the spline is shaped past both ends. For example, {0, 1} gives points at x -1, 0, 1, 2
     * with values -1, 0, 1, 2.
     */
    private static MonotoneSpline genSpline(double[] values) {
        int size = (values.length * 3) - 2;
        int last = values.length - 1;
        double step = 1.0d / last;
        double[][] points = (double[][]) Array.newInstance(double.class, size, 1);
        double[] wave_variation_values = new double[size];
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            int index = i + last;
            points[index][0] = value;
            double position = i * step;
            wave_variation_values[index] = position;
            if (i > 0) {
                int upperIndex = (last * 2) + i;
                points[upperIndex][0] = 1.0d + value;
                wave_variation_values[upperIndex] = position + 1.0d;
                points[i - 1][0] = (value - 1.0d) - step;
                wave_variation_values[i - 1] = (position - 1.0d) - step;
            }
        }
        MonotoneSpline monotoneSpline = new MonotoneSpline(wave_variation_values, points);
        PrintStream printStream = System.out;
        printStream.println(" 0 " + monotoneSpline.getPos(0.0d, 0));
        printStream.println(" 1 " + monotoneSpline.getPos(1.0d, 0));
        return monotoneSpline;
    }
}
