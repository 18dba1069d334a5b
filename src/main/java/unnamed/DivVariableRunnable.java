/*
 * Runs one of two static DivVariableController calls on the stored controller and variable array,
 * chosen by mode.
 */
package unnamed;

import com.yandex.div.core.expression.variables.DivVariableController;
import com.yandex.div.data.Variable;

public final class DivVariableRunnable implements Runnable {

    public final int mode;

    public final DivVariableController controller;

    public final Variable[] variables;

    public DivVariableRunnable(DivVariableController divVariableController, Variable[] variableArr, int i) {
        this.mode = i;
        this.controller = divVariableController;
        this.variables = variableArr;
    }

    @Override
    public final void run() {
        // Mode 0 calls a; every other value, negatives included, calls c with the same arguments.
        switch (mode) {
            case 0:
                DivVariableController.a(this.controller, this.variables);
                return;
            default:
                DivVariableController.c(this.controller, this.variables);
                return;
        }
    }
}
