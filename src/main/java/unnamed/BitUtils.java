package unnamed;

public class BitUtils {

    /**
     * Vérifie si un bit est positionné à <i>true</i>.
     * @param var La variable contenant le bit
     * @param pos La position du bit
     * @return <i>true</i> si le bit spécifié est positionné à <i>true</i>, sinon <i>false</i>
     */
    public static boolean isBitSet(byte var, int pos) {

        // The byte is sign-extended to long. For example, isBitSet((byte)-128, 9) returns true.
        return ((var & (1L << pos)) != 0L);
    }


    /**
     * Position le bit à <i>true</i>.
     * @param var La variable contenant le bit
     * @param pos La position du bit
     * @return La variable avec le bit spécifié positionné à <i>true</i>
     */
    public static byte setBit(byte var, int pos) {

        // Positions of 8 or more are lost by the byte cast. For example, setBit(1, 2) = 5, but
        // setBit(b, 8) returns b.
        return (byte) (var|(1 << pos));
    }


    /**
     * Position le bit à <i>false</i>.
     * @param var La variable contenant le bit
     * @param pos La position du bit
     * @return La variable avec le bit spécifié positionné à <i>false</i>
     */
    public static byte unsetBit(byte var, int pos) {

        // Positions of 8 or more leave the value unchanged. For example, unsetBit(5, 0) = 4.
        return (byte) (var&(~(1 << pos)));
    }

}
