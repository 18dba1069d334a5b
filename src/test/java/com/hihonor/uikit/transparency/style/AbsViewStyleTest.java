/*
 * Checks that unBindColorUpdateListener asks the effect strategy to remove the COLOR_PICK effect.
 * An anonymous AbsViewStyle has empty color-mode hooks and reports COLOR_PICK as its only
 * supported effect. A dynamic proxy takes the place of IVisualEffectStrategy and records the list
 * it receives in removeEffects.
 */
package com.hihonor.uikit.transparency.style;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.strategy.EmptyComposedEffect;
import com.hihonor.uikit.transparency.effect.material.strategy.IVisualEffectStrategy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsViewStyleTest {
    @Test
    public void unbindRemovesColorPickFromStrategy() {
        List<Object> removed = new ArrayList<>();
        ArrayList<ViewEffectType> supported = new ArrayList<>(Collections.singletonList(ViewEffectType.COLOR_PICK));
        // The constructor gets null and 0; the fields set directly below give the style its type,
        // its composed effect and its strategy.
        AbsViewStyle style = new AbsViewStyle(null, null, null, 0) {
            @Override
            protected void doColorMode() {
            }

            @Override
            protected void initColorModeAlgorithm() {
            }

            @Override
            public ArrayList<ViewEffectType> supportEffects() {
                return supported;
            }
        };
        style.mStyleType = StyleType.TRANSPARENCY;
        style.compositeEffect = new EmptyComposedEffect(new View(RuntimeEnvironment.getApplication()));
        // The proxy returns null for every call and only acts when the method is named
        // removeEffects; every other strategy call is ignored.
        style.effectStrategy = (IVisualEffectStrategy) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {IVisualEffectStrategy.class}, (proxy, method, args) -> {
                if (method.getName().equals("removeEffects")) {
                    // The passed list is copied into removed, so the assertion sees exactly what
                    // the style asked to remove.
                    removed.addAll((List<?>) args[0]);
                }
                return null;
            });

        // A null listener is passed, so the result depends only on the style's supported effects.
        style.unBindColorUpdateListener(null);
        assertEquals(Collections.singletonList(ViewEffectType.COLOR_PICK), removed);
    }
}
