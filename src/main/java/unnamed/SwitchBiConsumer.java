/*
 * BiConsumer that picks one of two static calls by kind, casting its stored pair and the accepted
 * pair to the types each call expects.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.hihonor.mcs.intelligence.visionkit.data.facegenerate.FaceGenerateData;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class SwitchBiConsumer implements BiConsumer {
  public final int kind;
  public final Object first;
  public final Object second;

  public SwitchBiConsumer(int kind, Object parm1, Object parm2) {
    this.kind = kind;
    this.first = parm1;
    this.second = parm2;
  }

  @Override  // java.util.function.BiConsumer
  public final void accept(Object t, Object u) {
    switch (this.kind) {
      case 0 -> {
        // Kind 0 needs two stored ArrayLists and a String and an Integer passed in.
        FaceGenerateData.a(((ArrayList)this.first), ((ArrayList)this.second), ((String)t), ((Integer)u));
        return;
      }
      default -> {
      }
    }

    // Reached for every kind except 0, because case 0 returns; first and second must then be a
    // Function and a ToIntFunction, or the casts throw ClassCastException.
    ImmutableSortedMultiset.c(((Function)this.first), ((ToIntFunction)this.second), ((com.google.common.collect.i2)t), u);
  }
}
