/*
 * A stream cipher keyed once in the constructor. applyKeystream XORs bytes in place and keeps the
 * i and j indexes and the permuted table between calls. Splitting data across several calls
 * therefore gives the same output as one call over the whole data.
 */
package unnamed;

public final class Rc4Cipher {
  private final byte[] sBox = new byte[256];
  private int i;
  private int j;

  public Rc4Cipher(byte[] key) {
    for (int i = 0; i < 256; i++) {
      sBox[i] = (byte) i;
    }
    int j = 0;
    for (int i = 0; i < 256; i++) {
      // A zero-length key throws ArithmeticException from the modulo.
      j = (j + sBox[i] + key[i % key.length]) & 255;
      byte temp = sBox[i];
      sBox[i] = sBox[j];
      sBox[j] = temp;
    }
    this.i = 0;
    this.j = 0;
  }

  public final void applyKeystream(byte[] data) {
    int i = this.i;
    int j = this.j;
    for (int k = 0; k < data.length; k++) {
      i = (i + 1) & 255;
      j = (j + sBox[i]) & 255;
      byte temp = sBox[i];
      sBox[i] = sBox[j];
      sBox[j] = temp;
      data[k] = (byte) (data[k] ^ sBox[(sBox[i] + temp) & 255]);
    }
    this.i = i;
    this.j = j;
  }
}
