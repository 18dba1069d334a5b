/*
 * Binds a target and an argument at construction, and on invoke forwards them with the received
 * listener object to a yads.za0 call chosen by kind. The a method ignores kind and always hands
 * the argument, listener and flags to the target's own a method.
 */
package unnamed;

import java.util.List;

public final class ConsumerDispatcher implements yads.fe1, yads.ge1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConsumerDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public void a(Object obj, yads.yt0 flags) {
        yads.kd listener = (yads.kd) obj;
        yads.zm0 value = (yads.zm0) this.argument;
        ((yads.za0) this.target).a(value, listener, flags);
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 0, 2, 3 and 4 each cast the argument to their own type, and kind 1 or any other
        // value falls to default with a yads.a73 cast. A kind that does not match the stored
        // argument fails with ClassCastException.
        switch (this.kind) {
            case 0: {
                List list = (List) this.argument;
                yads.za0.a((yads.id) this.target, list, (yads.kd) obj);
                return;
            }
            case 2: {
                yads.rk1 value = (yads.rk1) this.argument;
                yads.za0.a((yads.id) this.target, value, (yads.kd) obj);
                return;
            }
            case 3: {
                yads.pk1 value = (yads.pk1) this.argument;
                yads.za0.a((yads.id) this.target, value, (yads.kd) obj);
                return;
            }
            case 4: {
                String str = (String) this.argument;
                yads.za0.b((yads.id) this.target, str, (yads.kd) obj);
                return;
            }
            default: {
                yads.a73 value = (yads.a73) this.argument;
                yads.za0.a((yads.id) this.target, value, (yads.kd) obj);
                return;
            }
        }
    }
}
