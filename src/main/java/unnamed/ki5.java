/*
 * Subclass of zq with an empty keyframe list, whose value comes entirely from the ls2 held in e.
 * Each getValue calls getValueInternal with 0f twice, defaultValue twice and getProgress() three
 * times. The keyframe overload ignores its arguments. setProgress only stores into d, and
 * notifyListeners does nothing while e is null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

public class ki5<K, A> extends zq<K, A> {

    private final A defaultValue;

    public ki5(ls2<A> animatableValue) {
        this(animatableValue, null);
    }

    public ki5(ls2<A> animatableValue, @Nullable A defaultValue) {
        super(Collections.<gf2<K>>emptyList());
        setValueCallback(animatableValue);
        this.defaultValue = defaultValue;
    }

    @Override
    public A getValue() {
        ls2<A> animatableValue = e;
        float progress = getProgress();
        float progress1 = getProgress();
        float progress2 = getProgress();
        return (A) animatableValue.getValueInternal(0f, 0f, (A) defaultValue, (A) defaultValue, progress, progress1, progress2);
    }

    @Override
    final A getValue(gf2<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    final float b() {
        return 1f;
    }

    @Override
    public void notifyListeners() {
        if (e != null) {
            super.notifyListeners();
        }
    }

    @Override
    public void setProgress(float progress) {
        this.d = progress;
    }
}
