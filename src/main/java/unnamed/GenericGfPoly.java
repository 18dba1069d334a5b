/*
 * Represents a polynomial whose coefficients are elements of a GenericGF field and implements
 * evaluation, addition (identical to subtraction), multiplication, monomial multiplication and
 * scaling. The constructor normalises each array by stripping leading zeros, and isZero, getDegree
 * and getCoefficient all rely on that normal form. Apart from shortcut cases that return an
 * existing polynomial or field.getZero(), the arithmetic methods build a fresh array and pass it
 * back through the constructor. Field elements are multiplied with field.multiply and added with
 * XOR. Methods combining two polynomials throw IllegalArgumentException unless both fields are
 * equal.
 */
package unnamed;

final class GenericGfPoly
{
    // `coefficients` holds the coefficients of a polynomial. Coefficients are in order of
    // decreasing power, and the last coefficient is the constant coefficient. In particular,
    // the zero polynomial for any field is represented by a one-element coefficient array
    // equal to {0}.
    private final int[] coefficients;
    /**
     * Used for element multiplication, for the zero polynomial returned by shortcuts, and for log
     * in toString.
     */
    private final GenericGF field;

    // Construct a polynomial over GenericGF 'field' with the given 'coefficients'
    GenericGfPoly(GenericGF field, int[] coefficients) {

      // 分别是最高指数的系数、高一位指数的系数等
      // 如 x^4+2x+5,则coid = (1,0,0,2,5)

      if (coefficients.length == 0) {
        // An empty array has no constant term, so it cannot represent even the zero polynomial.
        throw new IllegalArgumentException();
      }
      this.field = field;

      int coefficientsLength = coefficients.length;
      // The scan below starts at index 1 because index 0 is already known to be zero.
      if (coefficientsLength > 1 && coefficients[0] == 0) {
        // 如果首位（高次）为0，则去掉前导的0，如 coid=（0，0，1）变为 coid=（1）
        // 全为0时则为 f(x)=0，coid=（0）

        // Leading term must be non-zero for anything except the constant polynomial "0"
        int firstNonZero = 1;
        while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
          firstNonZero++;
        }
        // 找到了第一个非零数firstNonZero

        if (firstNonZero == coefficientsLength) {

          // 全是0
          this.coefficients = new int[]{0};
        } else {

          // 把第一个非0数开始，到最后一个系数放到新的coefficients
          this.coefficients = new int[coefficientsLength - firstNonZero];
          System.arraycopy(coefficients,
              firstNonZero,
              this.coefficients,
              0,
              this.coefficients.length);
        }
      } else {
        // The caller's array is kept, not copied, so later writes to it change this polynomial.
        this.coefficients = coefficients;
      }
    }

    /**
     * The index is counted from the end. For {1, 0, 2, 5} (x^3+2x+5), degree 1 reads index 4-1-1 =
     * 2, giving 2. A degree above getDegree() or a negative degree throws
     * ArrayIndexOutOfBoundsException.
     */
    int getCoefficient(int degree) {
      return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * @return evaluation of this polynomial at a given point
     */
    int evaluateAt(int a) {
      if (a == 0) {
        // Just return the x^0 coefficient
        // 若为0就是执行f(x)=a_0x^{0}+0+0+0+...
        return getCoefficient(0);
      }

      if (a == 1) {
        // Just the sum of the coefficients
        // 若为1，则表示将coid所有值加在一起（有限域中的加法即异或）

        int result = 0;
        for (int coefficient : coefficients) {
          result ^= coefficient;

        }
        return result;
      }
      // For x^2+1 ({1,0,1}) at point a: result starts at 1, becomes a·1 ^ 0 = a, then a·a ^ 1,
      // which is a^2+1 evaluated in the field.
      int result = coefficients[0];
      int size = coefficients.length;
      for (int i = 1; i < size; i++) {

        // 霍纳法则：result = a * result + 下一个系数
        result = field.multiply(a, result) ^ coefficients[i];
      }

      return result;
    }

    GenericGfPoly addOrSubtract(GenericGfPoly other) {
      if (!field.equals(other.field)) {
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }

      // 相加相异
      if (isZero()) {
        // The shortcut returns the existing operand object itself.
        return other;
      }
      if (other.isZero()) {
        return this;
      }

      // 找最长的多置式
      int[] smallerCoefficients = this.coefficients;
      int[] largerCoefficients = other.coefficients;

      if (smallerCoefficients.length > largerCoefficients.length) {
        int[] temp = smallerCoefficients;
        smallerCoefficients = largerCoefficients;
        largerCoefficients = temp;
      }

      // 建立一个结果数组
      int[] sumDiff = new int[largerCoefficients.length];
      // With lengths 5 and 2, lengthDiff is 3: the top three coefficients of the longer polynomial
      // are copied unchanged and the last two are XORed pairwise.
      int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
      System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

      // 求和运算模2
      for (int i = lengthDiff; i < largerCoefficients.length; i++) {
        sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
      }

      // Equal leading terms cancel under XOR, so the constructor may strip new leading zeros here.
      return new GenericGfPoly(field, sumDiff);
    }

    GenericGfPoly multiply(GenericGfPoly other) {
      if (!field.equals(other.field)) {
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }
      if (isZero() || other.isZero()) {

        // 任何乘以0都是空置式
        return field.getZero();
      }
      int[] aCoefficients = this.coefficients;
      int aLength = aCoefficients.length;
      int[] bCoefficients = other.coefficients;
      int bLength = bCoefficients.length;

      // 以aLength和bLength在x轴上的宽度计算补齐位数
      int[] product = new int[aLength + bLength - 1];
      for (int i = 0; i < aLength; i++) {
        int aCoeff = aCoefficients[i];
        for (int j = 0; j < bLength; j++) {
          product[i + j] ^= field.multiply(aCoeff, bCoefficients[j]);

        }
      }
      return new GenericGfPoly(field, product);
    }

    // 乘以单项式 coefficient * x^degree
    GenericGfPoly multiplyByMonomial(int degree, int coefficient) {
      if (degree < 0) {
        throw new IllegalArgumentException();
      }
      if (coefficient == 0) {
        return field.getZero();
      }

      int size = coefficients.length;
      // The extra degree slots at the end stay 0 from Java array initialisation, which shifts
      // every term up by degree.
      int[] product = new int[size + degree];

      // 各系数乘以 coefficient，末尾 degree 位保持为0
      for (int i = 0; i < size; i++) {
        product[i] = field.multiply(coefficients[i], coefficient);

      }
      return new GenericGfPoly(field, product);
    }

    int getDegree() {
      // The zero polynomial {0} reports degree 0, the same as a non-zero constant.
      return coefficients.length - 1;
    }

    boolean isZero() {
      // This check is valid only because the constructor guarantees a non-zero leading coefficient
      // for every polynomial other than {0}.
      return coefficients[0] == 0;
    }


    GenericGfPoly scale(int scalar) {
      if (scalar == 0) {
        // 若数字为0则 返回0
        return field.getZero();
      }
      if (scalar == 1) {
        // 若数字为1则 返回被乘多式
        return this;
      }
      int size = coefficients.length;
      int[] product = new int[size];
      // 只乘系数
      for (int i = 0; i < size; i++) {

        // 这个数组里都是阶数从高到低的项
        // 这个i是数组的下标，数组的下标也标识阶数
        // 乘每个阶上的系数（计算值）
        product[i] = field.multiply(coefficients[i], scalar);
      }
      return new GenericGfPoly(field, product);
    }

    @Override
    public String toString() {
      if (isZero()) {
        return "0";
      }
      // The capacity is only a size hint: a constant gives initial capacity 0, and the builder
      // grows as needed.
      StringBuilder result = new StringBuilder(8 * getDegree());
      for (int degree = getDegree(); degree >= 0; degree--) {

        int coefficient = getCoefficient(degree);
        if (coefficient != 0) {
          if (coefficient < 0) {
            if (degree == getDegree()) {
              result.append("-");
            } else {
              result.append(" - ");
            }
            coefficient = -coefficient;
          } else {
            if (result.length() > 0) {
              result.append(" + ");
            }
          }
          // A coefficient equal to 1 is left implicit except on the constant term. Other
          // coefficients are written as a power of a via field.log, so a coefficient whose log is
          // 3 at degree 2 prints as a^3x^2.
          if (degree == 0 || coefficient != 1) {
            int alphaPower = field.log(coefficient);
            if (alphaPower == 0) {
              result.append('1');
            } else if (alphaPower == 1) {
              result.append('a');
            } else {
              result.append("a^");
              result.append(alphaPower);
            }
          }
          if (degree != 0) {
            if (degree == 1) {
              result.append('x');
            } else {
              result.append("x^");
              result.append(degree);
            }
          }
        }
      }
      return result.toString();
    }

  }
