/*
 * Immutable value pairing a ResponseParams header with a serialized keyset body, a trailer and an
 * optional status; getParameters and getHeader return the same header object, and newBuilder
 * starts a fresh ResponseBuilder.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ResponseWrapper2 extends KeyBase {
  private final ResponseParams header;
  private final SerializedKeyset body;
  private final ByteString3 trailer;
  /**
   * Null when no status was supplied; getStatus returns it as is, so callers must handle null
   * before unboxing.
   */
  @Nullable private final Integer status;

  ResponseWrapper2(
      ResponseParams header,
      SerializedKeyset body,
      ByteString3 trailer,
      Integer status) {
    this.header = header;
    this.body = body;
    this.trailer = trailer;
    this.status = status;
  }

  @Override
  public final KeyParams getParameters() {
    return this.header;
  }

  @Override
  @Nullable
  public final Integer getStatus() {
    return this.status;
  }

  @Override
  public final ByteString3 getTrailer() {
    return this.trailer;
  }

  public final SerializedKeyset getBody() {
    return this.body;
  }

  public final ResponseParams getHeader() {
    return this.header;
  }

  public static ResponseBuilder newBuilder() {
    return new ResponseBuilder(0);
  }
}
