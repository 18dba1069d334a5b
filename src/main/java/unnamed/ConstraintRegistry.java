package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d;

/**
 * A lightweight interface that allows to update constraint of a widget hierarchy.
 */
public interface ConstraintRegistry {
  void removeAllIds();

  /**
   * The parameter type d comes from the constraint layout core widgets package.
   */
  void updateConstraints(d container);

  void add(ConstraintWidget widget);
}
