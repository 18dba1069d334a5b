package unnamed;

/**
 * Symbol table is a simple hash array that is used to intern certain {@link String} instances,
 * mostly intended to optimize handling of JSON property names.
 */
public class StringInterner {
  /**
   * With tableSize a power of two, mask keeps the low bits. For 512 the mask is 511, and indexes
   * run 0 to 511.
   */
  private final int mask;

  private final String[] symbols;

  public String addSymbol(char[] buffer, int start, int len) {
    return addSymbol(buffer, start, len, hash(buffer, start, len));
  }

  /**
   * One symbol per bucket, with no chaining. On a hash, length or character mismatch, a fresh
   * uninterned String is returned and the occupant stays.
   */
  public String addSymbol(char[] buffer, int start, int len, int h) {
    int index = h & mask;
    String sym = symbols[index];
    if (sym != null) {
      if (h == sym.hashCode() && len == sym.length()) {
        for (int i = 0; i < len; ++i) {
          if (buffer[start + i] != sym.charAt(i)) {
            return new String(buffer, start, len);
          }
        }
        return sym;
      } else { // bucket already taken
        return new String(buffer, start, len);
      }
    }
    sym = new String(buffer, start, len).intern();
    symbols[index] = sym;
    return sym;
  }

  public String addSymbol(String sk, int start, int len, int h) {
    return addSymbol(sk, start, len, h, false);
  }

  public String addSymbol(String sk, int start, int len, int h, boolean checkEquals) {
    int index = h & mask;
    String sym = symbols[index];
    if (sym == null) {
      if (len != sk.length()) {
        sk = subString(sk, start, len);
      }
      sym = sk.intern();
      symbols[index] = sym;
    } else { // bucket already taken
      // Unlike the char[] form, checkEquals lets the colliding string take over the bucket.
      if (h != sym.hashCode()
          || len != sym.length()
          || !sk.startsWith(sym, start)) {
        String tmp = subString(sk, start, len);
        if (checkEquals) {
          symbols[index] = tmp;
        }
        return tmp;
      }
    }
    return sym;
  }

  /**
   * Creates a table with {@code tableSize} buckets; the bucket index is the hash masked
   * with {@code tableSize - 1}.
   */
  public StringInterner(int tableSize) {
    mask = tableSize - 1;
    symbols = new String[tableSize];

    // initialize with some practical symbols
    addSymbol("$ref", 0, 4, 1185263);
    addSymbol(JsonUtils.DEFAULT_TYPE_KEY, 0, JsonUtils.DEFAULT_TYPE_KEY.length(), JsonUtils.DEFAULT_TYPE_KEY.hashCode());
  }

  /** 以31为乘数的简单质数加权累加 */
  public static int hash(char[] buffer, int start, int len) {
    int h = 0;
    for (int i = 0; i < len; ++i) {
      h = (h * 31) + buffer[start];
      ++start;
    }
    return h;
  }

  private static String subString(String source, int start, int len) {
    char[] buf = new char[len];
    source.getChars(start, start+len, buf, 0);
    return new String(buf);
  }
}
