package unnamed;

/** Holds a request together with its response. */
public final class RequestPair {
  /**
   * Both references are stored as given, without copies, and never reassigned.
   */
  public final DataBundle request;
  public final ExecutorProvider3 response;

  /** Instantiates a RequestPair. */
  public RequestPair(DataBundle request, ExecutorProvider3 response) {
    this.request = request;
    this.response = response;
  }
}
