/*
 * Piecewise curve split at bound, with a shape set by skew. get() evaluates computeValue() and
 * getDiff() evaluates computeDerivative(), each choosing its branch by whether x is below bound.
 */
package unnamed;

public final class SkewedDistributionFunction extends DistributionFunction {
    double skew;
    double bound;


    private double computeDerivative(double x) {

        if (x < this.bound) {
            return (this.skew * this.bound * this.bound) / (((this.bound - x) * this.skew + x) * MultiTypeHandler.linearMap(this.bound, x, this.skew, x));
        }
        return ((this.bound - 1.0) * ((this.bound - 1) * this.skew)) / ((((this.bound - x) * (-this.skew) - x) + 1) * (((this.bound - x) * (-this.skew) - x) + 1));
    }

    private double computeValue(double x) {
        double S;
        if (x < this.bound) {
            // For example, bound 0.5, skew 2, x 0.25 gives 0.5*0.25/(0.25*2+0.25) = 0.125/0.75 ≈
            // 0.167.
            S = this.bound * x / ((this.bound - x) * this.skew + x);
        } else {
            S = (x - 1) * (1 - this.bound) / (1 - x - (this.bound - x) * this.skew);
        }
        return S;
    }

    @Override
    public double get(double value) {
        return computeValue(value);
    }

    @Override
    public double getDiff(double value) {
        return computeDerivative(value);
    }

}
