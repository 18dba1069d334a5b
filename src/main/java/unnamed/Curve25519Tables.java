/*
 * Builds, once at class load, the constant field and point tables for Edwards25519 arithmetic,
 * working in BigInteger and converting each result with Curve25519Field.unpack. It derives the
 * prime p, the curve constant d, 2d and a square root of -1, then recovers the base point B from y
 * = 4/5. From B it fills a 32-by-8 table of scaled base-point multiples and a list of odd
 * multiples using affine point addition. Every table point is stored in precomputed (y+x, y-x,
 * 2dxy) form.
 */
package unnamed;

import java.math.BigInteger;

final class Curve25519Tables {
    private static final BigInteger fieldPrime;

    private static final BigInteger curveD;

    private static final BigInteger curveD2;

    static final long[] dTable;

    static final long[] twoDTable;

    static final long[] sqrtMinusOneTable;


    static final PrecompPoint[][] basePointTable;

    static final PrecompPoint[] basePointPowers;

    static {
        fieldPrime = BigInteger.valueOf(2L).pow(255).subtract(BigInteger.valueOf(19L));
        // d = -121665/121666 mod p, computed as -121665 times the modular inverse of 121666.
        curveD = BigInteger.valueOf(-121665L).multiply(BigInteger.valueOf(121666L)
                .modInverse(fieldPrime)).mod(fieldPrime);
        curveD2 = BigInteger.valueOf(2L).multiply(curveD).mod(fieldPrime);
        // Because p is 5 mod 8, 2 is a non-residue, so 2^((p-1)/4) squares to -1 mod p.
        BigInteger sqrtMinusOne =
                BigInteger.valueOf(2L).modPow(fieldPrime.subtract(BigInteger.ONE)
                        .divide(BigInteger.valueOf(4L)), fieldPrime);
        // Base point: y = 4/5, x recovered from the curve equation with even sign
        ExtPoint extPoint = new ExtPoint(0);
        extPoint.setY(
                BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).
                        modInverse(fieldPrime)).mod(fieldPrime));
        BigInteger y = extPoint.getY();
        // u = (y^2 - 1)/(d·y^2 + 1), the value x^2 must equal for the point to lie on the curve.
        BigInteger modInverse =
                y.pow(2).subtract(BigInteger.ONE)
                        .multiply(curveD.multiply(y.pow(2)).add(BigInteger.ONE).
                                modInverse(fieldPrime));
        // Since p is 5 mod 8, u^((p+3)/8) squares to either u or -u; in the second case
        // multiplying by sqrt(-1) gives the true root.
        BigInteger modPow = modInverse.modPow(
                fieldPrime.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), fieldPrime);
        if (!modPow.pow(2).subtract(modInverse).mod(fieldPrime).equals(BigInteger.ZERO)) {
            modPow = modPow.multiply(sqrtMinusOne).mod(fieldPrime);
        }
        // Of the two roots x and p - x, the even one is kept.
        if (modPow.testBit(0)) {
            modPow = fieldPrime.subtract(modPow);
        }
        extPoint.setX(modPow);
        dTable = Curve25519Field.unpack(toFixedBytes(curveD));
        twoDTable = Curve25519Field.unpack(toFixedBytes(curveD2));
        sqrtMinusOneTable = Curve25519Field.unpack(toFixedBytes(sqrtMinusOne));
        // basePointTable[i][j] holds (j+1)·256^i·B: the inner loop stores temp, 2·temp, up to
        // 8·temp, and the eight doublings then multiply temp by 256. For example, row 1 runs from
        // 256B to 2048B.
        basePointTable = new PrecompPoint[32][8];
        ExtPoint temp = extPoint;
        int i = 0;
        while (i < 32) {
            ExtPoint temp3 = temp;
            for (int i2 = 0; i2 < 8; i2++) {
                basePointTable[i][i2] = toPrecompPoint(temp3);
                temp3 = addPoints(temp3, temp);
            }
            for (int i3 = 0; i3 < 8; i3++) {
                temp = addPoints(temp, temp);
            }
            i++;
        }
        // Odd multiples of the base point: B, 3B, 5B, ...
        ExtPoint temp4 = addPoints(extPoint, extPoint);
        basePointPowers = new PrecompPoint[8];
        for (int i4 = 0; i4 < 8; i4++) {
            basePointPowers[i4] = toPrecompPoint(extPoint);
            extPoint =
                    addPoints(extPoint, temp4);
        }
    }

    /**
     * Affine twisted Edwards addition with a = -1, where t = d·x1·x2·y1·y2: x3 = (x1y2 + x2y1)/(1
     * + t) and y3 = (y1y2 + x1x2)/(1 - t). Passing the same point twice performs doubling.
     */
    private static ExtPoint addPoints(ExtPoint extPoint, ExtPoint extPoint2) {
        ExtPoint extPoint3 = new ExtPoint(0);
        BigInteger modInverse =
                curveD.multiply(extPoint.getX().multiply(extPoint2.getX()).multiply(extPoint.getY())
                        .multiply(extPoint2.getY())).mod(fieldPrime);
        extPoint3.setX(
                extPoint.getX().multiply(extPoint2.getY()).add(extPoint2.getX().multiply(extPoint.getY()))
                        .multiply(BigInteger.ONE.add(modInverse).modInverse(
                                fieldPrime)).mod(fieldPrime));
        extPoint3.setY(extPoint.getY().multiply(extPoint2.getY()).add(extPoint.getX().multiply(extPoint2.getX()))
                .multiply(BigInteger.ONE.subtract(modInverse).modInverse(
                        fieldPrime)).mod(fieldPrime));
        return extPoint3;
    }

    // 32-byte little-endian encoding
    private static byte[] toFixedBytes(BigInteger bigInteger) {
        byte[] bArr = new byte[32];
        byte[] byteArray = bigInteger.toByteArray();
        int length = byteArray.length;
        // toByteArray is big-endian and can be shorter than 32 bytes, so it is right-aligned
        // before the swap loop reverses it; 1 becomes byte 01 followed by 31 zero bytes. Inputs
        // here are reduced below p and fit, while a longer array would make arraycopy throw.
        System.arraycopy(byteArray, 0, bArr, 32 - length, byteArray.length);
        for (int i = 0; i < 16; i++) {
            byte b2 = bArr[i];
            int i2 = 31 - i;
            bArr[i] = bArr[i2];
            bArr[i2] = b2;
        }

        return bArr;
    }

    /**
     * Stores y + x, y - x and 2d·x·y, each reduced mod p and unpacked, the precomputed form used
     * for mixed point addition.
     */
    private static PrecompPoint toPrecompPoint(ExtPoint extPoint) {
        BigInteger y = extPoint.getY();
        BigInteger bigInteger = fieldPrime;
        return new PrecompPoint(Curve25519Field.unpack(
                toFixedBytes(y.add(extPoint.getX()).mod(bigInteger))),
                Curve25519Field.unpack(
                        toFixedBytes(
                                extPoint
                                        .getY()
                                        .subtract(extPoint.getX())
                                        .mod(bigInteger))),
                Curve25519Field.unpack(
                        toFixedBytes(
                                curveD2
                                        .multiply(extPoint.getX())
                                        .multiply(extPoint.getY())
                                        .mod(bigInteger))));
    }
}
