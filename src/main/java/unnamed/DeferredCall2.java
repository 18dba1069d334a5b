/*
 * Packages one of three calls so it can run later through Function0.invoke. The constructor chosen
 * fixes kind, and invoke switches on kind to cast target and extra back to the types that
 * constructor stored. It then passes them, with position, to the matching static method.
 */
package unnamed;

import com.hihonor.android.thememanager.common.redPoint.RedPoint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

public final class DeferredCall2 implements Function0 {
	public final int kind;
	public final int position;
	public final Object target;
	public final Object extra;

	public DeferredCall2(int position, String fieldName, EnumDescriptor finder) {
		kind = 0;
		this.position = position;
		target = fieldName;
		extra = finder;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				return EnumDescriptor.e(position, (String) target, (EnumDescriptor) extra);
			}
			case 1: {
				return RedPoint.applyCount((RedPoint) target, position, (Function1) extra);
			}
			// Only kind 2, set by the Regex constructor, reaches here, since kind is final and no
			// constructor sets another value.
			default: {
				return Regex.a((Regex) target, (CharSequence) extra, position);
			}
		}
	}

	public DeferredCall2(RedPoint owner, int tag, Function1 onNext) {
		kind = 1;
		target = owner;
		position = tag;
		extra = onNext;
	}

	public DeferredCall2(Regex instance, CharSequence arg, int flags) {
		kind = 2;
		target = instance;
		extra = arg;
		position = flags;
	}
}
