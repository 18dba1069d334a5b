package unnamed;

public interface ThrowingBiConsumer<T1, T2> {

  /**
   * Performs this operation on the given arguments, possibly throwing an exception.
   *
   * @param unused the first input argument
   * @param mView the second input argument
   * @throws Exception if the operation fails
   */
  void accept(T1 unused, T2 mView) throws Exception;
}
