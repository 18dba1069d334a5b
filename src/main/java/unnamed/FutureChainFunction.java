/*
 * Adapts a stored exchanger call to the AsyncTransformer interface: transformAsync returns the
 * future that exchanger.buildFuture makes from the three other stored values.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class FutureChainFunction implements AsyncTransformer {
  private final AdExchanger exchanger;

  private final AdConfig5 mapper;

  private final ConfigPair chainer;

  private final AdCreator owner;

  FutureChainFunction(
      AdExchanger exchanger, AdConfig5 mapper, ConfigPair chainer, AdCreator owner) {
    this.exchanger = exchanger;
    this.mapper = mapper;
    this.chainer = chainer;
    this.owner = owner;
  }

  /**
   * The input is discarded, so every call builds its future from the same fixed arguments.
   */
  @Override
  public final ListenableFuture transformAsync(Object input) {
    AdConfig5 mapper = this.mapper;
    ConfigPair chainer = this.chainer;
    return this.exchanger.buildFuture(mapper, chainer, this.owner);
  }
}
