/*
 * Runs one call chosen by kind, casting target and argument to the types that call expects. Kinds
 * 0 to 11 each select their own call; any other value, negatives included, reaches the default
 * branch, which treats target as yads.zy1 and argument as a View. If kind does not match the
 * runtime types of target and argument, the cast throws ClassCastException only when run executes,
 * not at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public final class SwitchRunnable implements Runnable {
    /**
     * Chooses the branch in run; callers must pair it with target and argument of the matching
     * types.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ((yads.sj)this.target).b((String)this.argument);
                break;
            }
            case 0: {
                yads.sg1.a((yads.sg1)this.target, (String)this.argument);
                break;
            }
            case 2: {
                ((yads.sj)this.target).c((yads.fa0)this.argument);
                break;
            }
            case 3: {
                ((yads.ug3)this.target).c((yads.fa0)this.argument);
                break;
            }
            case 4: {
                ((yads.ug3)this.target).b((String)this.argument);
                break;
            }
            case 5: {
                yads.uz1.a((yads.uz1)this.target, (yads.b4)this.argument);
                break;
            }
            case 6: {
                yads.uz1.a((yads.uz1)this.target, (yads.vz1)this.argument);
                break;
            }
            case 7: {
                yads.wk.a((yads.wk)this.target, (yads.b4)this.argument);
                break;
            }
            case 8: {
                yads.xa1.a((yads.xa1)this.target, (Activity)this.argument);
                break;
            }
            case 9: {
                yads.yr1.a((yads.yr1)this.target, (Throwable)this.argument);
                break;
            }
            case 10: {
                yads.yr1.a((yads.yr1)this.target, (Map)this.argument);
                break;
            }
            case 11: {
                ((yads.zm0)this.target).a((yads.dn0)this.argument);
                break;
            }
            default: {
                yads.zy1.a((yads.zy1)this.target, (View)this.argument);
            }
        }
    }
}
