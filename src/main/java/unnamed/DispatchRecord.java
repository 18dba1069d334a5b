/*
 * Immutable record of source parameters, two KeyLengths parts, a SignatureSource kind and an
 * optional integer code, exposed through RecordBase accessors plus part-specific getters.
 */
package unnamed;

import javax.annotation.Nullable;

public final class DispatchRecord extends RecordBase {
  private final RecordParams source;
  private final KeyLengths first;
  private final KeyLengths second;
  private final SignatureSource kind;

  @Nullable private final Integer code;

  DispatchRecord(
      RecordParams source,
      KeyLengths first,
      KeyLengths second,
      SignatureSource kind,
      Integer code) {
    this.source = source;
    this.first = first;
    this.second = second;
    this.kind = kind;
    this.code = code;
  }

  /**
   * Returns the same RecordParams object as getPrimary, typed as KeyParams for the RecordBase
   * contract.
   */
  @Override
  public KeyParams getSource() {
    return this.source;
  }

  /**
   * Null when the record was built without a code.
   */
  @Override
  @Nullable
  public Integer getCode() {
    return this.code;
  }

  @Override
  public SignatureSource getKind() {
    return this.kind;
  }

  public KeyLengths getFirstPart() {
    return this.first;
  }

  public  KeyLengths getSecondPart() {
    return this.second;
  }

  public RecordParams getPrimary() {
    return this.source;
  }

  public static DispatchRecordBuilder newBuilder() {
    return new DispatchRecordBuilder(0);
  }

}
