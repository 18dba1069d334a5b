/*
 * Corrects a codeword block in place with Reed-Solomon decoding over the PDF417 modulus field.
 * decode computes syndromes, and if any is nonzero it runs the extended Euclidean algorithm to get
 * the error locator and evaluator, finds the locator's roots by trying every nonzero field
 * element, and applies Forney's formula for the magnitudes. It returns the number of corrected
 * codewords, or 0 with the array untouched when there are no errors; any inconsistency throws
 * ChecksumException.
 */
package unnamed;

import com.google.zxing.ChecksumException;

public final class ReedSolomonDecoder{

        private final ModulusField field;

        public ReedSolomonDecoder () {
            this.field = ModulusField.PDF417_GF;
        }

        public int decode(int[] received, int numEccCodewords, int[] erasures) throws ChecksumException {
            ModulusPolynomial poly = new ModulusPolynomial(this.field, received);
            int[] syndromeCoefficients = new int[numEccCodewords];
            boolean noError = true;

            // Syndrome i is the received polynomial evaluated at exp(i), stored highest power
            // first: with 4 EC codewords, index 0 holds the value at exp(4) and index 3 the value
            // at exp(1).
            for(int i = numEccCodewords; i > 0; --i) {
                int eval = poly.evaluateAt(this.field.exp(i));
                syndromeCoefficients[numEccCodewords - i] = eval;
                if (eval != 0) {
                    noError = false;
                }
            }

            // All syndromes zero means the block is already a codeword, so nothing is changed.
            if (noError) {
                return 0;
            } else {
                ModulusPolynomial knownErrors = this.field.getOne();
                if (erasures != null) {
                    int[] erasureList = erasures;
                    int erasureCount = erasures.length;

                    for (int j = 0; j < erasureCount; ++j) {
                        int erasure = erasureList[j];
                        int b = this.field.exp(received.length - 1 - erasure);
                        knownErrors = knownErrors.multiply(new ModulusPolynomial(this.field, new int[]{this.field.subtract(0, b), 1}));
                    }
                }

                ModulusPolynomial syndrome = new ModulusPolynomial(this.field, syndromeCoefficients);
                // Runs on x^numEccCodewords and the syndrome polynomial, stopping once the
                // remainder degree falls below numEccCodewords / 2.
                ModulusPolynomial[] sigmaOmega = this.runEuclideanAlgorithm(this.field.buildMonomial(numEccCodewords, 1), syndrome, numEccCodewords);
                ModulusPolynomial sigma = sigmaOmega[0];
                ModulusPolynomial omega = sigmaOmega[1];
                int[] errorLocations = this.findErrorLocations(sigma);
                int[] errorMagnitudes = this.findErrorMagnitudes(omega, sigma, errorLocations);

                for (int i = 0; i < errorLocations.length; ++i) {
                    // Each location is exp(k), with power k counted from the end of the array; for
                    // length 10 and k = 2 the index is 7.
                    int position = received.length - 1 - this.field.log(errorLocations[i]);
                    // A power beyond the array length cannot be a real position, so the block is
                    // rejected.
                    if (position < 0) {
                        throw ChecksumException.getChecksumInstance();
                    }

                    // Subtracting the magnitude in the field restores the codeword value.
                    received[position] = this.field.subtract(received[position], errorMagnitudes[i]);
                }

                return errorLocations.length;
            }
        }

        private ModulusPolynomial[] runEuclideanAlgorithm(ModulusPolynomial a, ModulusPolynomial b, int R) throws ChecksumException {
            // Puts the higher-degree polynomial first so it starts as the dividend.
            if (a.getDegree() < b.getDegree()) {
                ModulusPolynomial temp = a;
                a = b;
                b = temp;
            }

            ModulusPolynomial rLast = a;
            ModulusPolynomial r = b;
            ModulusPolynomial tLast = this.field.getZero();
            ModulusPolynomial t = this.field.getOne();

            // With R = 8 the loop goes on while the remainder degree is 4 or more.
            while (r.getDegree() >= R / 2) {
                ModulusPolynomial rLastLast = rLast;
                ModulusPolynomial tLastLast = tLast;
                rLast = r;
                tLast = t;
                // Dividing by a zero remainder is impossible, so the block is rejected here.
                if (r.isZero()) {
                    throw ChecksumException.getChecksumInstance();
                }

                r = rLastLast;
                ModulusPolynomial q = this.field.getZero();
                int denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree());
                // The divisor's leading inverse turns each long-division step into a field
                // multiplication.
                int dltInverse = this.field.inverse(denominatorLeadingTerm);
                int degreeDiff;
                int scale;

                // Each step cancels the remainder's leading term and adds that monomial to the
                // quotient q.
                for(; r.getDegree() >= rLast.getDegree() && !r.isZero(); r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale))) {
                    degreeDiff = r.getDegree() - rLast.getDegree();
                    scale = this.field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
                    q = q.add(this.field.buildMonomial(degreeDiff, scale));
                }

                // Extended-Euclid recurrence: the new t is tLastLast minus q times tLast, and the
                // final t becomes the error locator.
                t = q.multiply(tLast).subtract(tLastLast).negative();
            }

            int constantTerm = t.getCoefficient(0);
            // A zero constant term cannot be scaled to 1, so the block is rejected.
            if (constantTerm == 0) {
                throw ChecksumException.getChecksumInstance();
            } else {
                int inverse = this.field.inverse(constantTerm);
                // Both are scaled by the same inverse, which makes sigma's constant term 1 and
                // leaves the omega/sigma ratio used by Forney unchanged.
                return new ModulusPolynomial[]{t.multiplyByScalar(inverse), r.multiplyByScalar(inverse)};
            }
        }

        private int[] findErrorLocations(ModulusPolynomial errorLocator) throws ChecksumException {
            // The locator's degree is the expected error count, and each root found is stored as
            // its inverse, the error location.
            int numErrors = errorLocator.getDegree();
            int[] result = new int[numErrors];
            int e = 0;

            // Stops early once numErrors roots are found.
            for(int i = 1; i < this.field.getSize() && e < numErrors; ++i) {
                if (errorLocator.evaluateAt(i) == 0) {
                    result[e] = this.field.inverse(i);
                    ++e;
                }
            }

            // Fewer roots than the degree means not all errors can be located, so the block is
            // rejected.
            if (e != numErrors) {
                throw ChecksumException.getChecksumInstance();
            } else {
                return result;
            }
        }

        private int[] findErrorMagnitudes(ModulusPolynomial errorEvaluator, ModulusPolynomial errorLocator, int[] errorLocations) {
            int errorLocatorDegree = errorLocator.getDegree();
            int[] formalDerivativeCoefficients = new int[errorLocatorDegree];

            int errorLocationsCount;
            // The coefficient of x^k times k moves to x^(k-1), in a highest-first array: for
            // degree 3 the k = 1 term lands at index 2 and the k = 3 term at index 0.
            for(errorLocationsCount = 1; errorLocationsCount <= errorLocatorDegree; ++errorLocationsCount) {
                formalDerivativeCoefficients[errorLocatorDegree - errorLocationsCount] = this.field.multiply(errorLocationsCount, errorLocator.getCoefficient(errorLocationsCount));
            }

            ModulusPolynomial formalDerivative = new ModulusPolynomial(this.field, formalDerivativeCoefficients);
            errorLocationsCount = errorLocations.length;
            int[] errorMagnitudes = new int[errorLocationsCount];

            for(int i = 0; i < errorLocationsCount; ++i) {
                // Forney's formula: magnitude is -omega(X^-1) divided by sigma'(X^-1) at the
                // inverse of each location.
                int xiInverse = this.field.inverse(errorLocations[i]);
                int numerator = this.field.subtract(0, errorEvaluator.evaluateAt(xiInverse));
                int denominator = this.field.inverse(formalDerivative.evaluateAt(xiInverse));
                errorMagnitudes[i] = this.field.multiply(numerator, denominator);
            }

            return errorMagnitudes;
        }


    }
