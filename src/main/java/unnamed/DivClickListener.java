/*
 * Holds a view, an expression, a binding context, an action binder and a list of actions fixed at
 * construction. On every click it passes all of them, plus the view that was clicked, to the
 * static DivActionBinder.c, which does the actual work.
 */
package unnamed;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivClickListener implements View.OnClickListener {
    public final Expression expression;
    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final View view;
    public final List actions;

    public DivClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = divActionBinder;
        this.view = view;
        this.actions = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BindingContext bindingContext = this.bindingContext;
        DivActionBinder divActionBinder = this.actionBinder;
        // Both the view captured at construction and the clicked view are passed. They need not be
        // the same object if this listener is set on another view.
        DivActionBinder.c(this.expression, bindingContext, divActionBinder, this.view, this.actions, view);
    }
}
