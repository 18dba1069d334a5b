/*
 * Runs one reflective lookup as a PrivilegedAction, chosen by a type code: 0 and 1 pass the member
 * as a Field to ReflectionHelper, and any other code passes it as a Method.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

public final class ReflectiveAccessAction implements PrivilegedAction {
	public final int type;
	public final AccessibleObject member;

	public ReflectiveAccessAction(final AccessibleObject m, final int type) {
		this.type = type;
		member = m;
	}

	@Override
	public final Object run() {
		switch (type) {
			case 0:
				return ReflectionHelper.readField((Field) member);
			case 1:
				return ReflectionHelper.readFieldAsObject((Field) member);
			// Any other code, negatives included, casts member to Method, so a Field here throws
			// ClassCastException.
			default:
				return ReflectionHelper.getMethod((Method) member);
		}
	}
}
