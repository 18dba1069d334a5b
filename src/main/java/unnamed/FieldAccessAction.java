/*
 * Runs one of three field operations as a privileged action, chosen by kind: 0 opens the field, 1
 * resolves it, and any other value, negative ones included, accesses it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class FieldAccessAction implements PrivilegedAction {
    public final int kind;
    public final Field field;

    public FieldAccessAction(Field field, int i) {
        this.kind = i;
        this.field = field;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        int i = this.kind;
        Field field = this.field;
        switch (i) {
            case 0:
                return FieldSupport.open(field);
            case 1:
                return FieldSupport.resolve(field);
            default:
                return FieldSupport.access(field);
        }
    }
}
