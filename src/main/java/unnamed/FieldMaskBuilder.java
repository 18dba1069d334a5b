package unnamed;

/**
 * 用于创建 {@link ResultWrapper} 的构建器。
 */
public final class FieldMaskBuilder {

  // 存储已添加的字段值。
  private final SparseBooleanSetBuilder mask = new SparseBooleanSetBuilder();

  /**
   * 添加字段值。
   *
   * @param value 字段值。
   * @return 构建器本身。
   */
  public final FieldMaskBuilder addValue(int value) {
    mask.addFlag(value);
    return this;
  }

  /**
   * 如果给定条件为 true，则添加字段值。
   *
   * @param value 字段值。
   * @param condition 给定条件。
   * @return 构建器本身。
   */
  public final FieldMaskBuilder addValueIf(int value, boolean condition) {
    if (condition) {
      mask.addFlag(value);
    }
    return this;
  }

  /**
   * 添加数组中的所有字段值。
   *
   * @param values 字段值数组。
   * @return 构建器本身。
   */
  public final FieldMaskBuilder addValues(int... values) {
    // Adds every entry of the array, whatever its length.
    for (int i = 0; i < values.length; i++) {
      mask.addFlag(values[i]);
    }
    return this;
  }

  /**
   * 合并另一个 {@link ResultWrapper} 的字段值。
   *
   * @param другая 另一个 {@link ResultWrapper}。
   * @return 构建器本身。
   */
  public final FieldMaskBuilder merge(ResultWrapper другая) {
    SparseBoolSet otherMask = другая.getWrapped();
    // Copies only the keys of the other set, walking it by index.
    for (int i = 0; i < otherMask.size(); i++) {
      mask.addFlag(otherMask.getKeyAt(i));
    }
    return this;
  }

  /**
   * 创建 {@link ResultWrapper}。
   *
   * @return 构建好的 {@link ResultWrapper}。
   */
  public final ResultWrapper build() {
    return new ResultWrapper(mask.build());
  }
}
