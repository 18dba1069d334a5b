/*
 * Creates arrays of a fixed component type on request. Mode 0 delegates to ItemStore.createArray
 * and any other mode to a_2.b, each given the component class and the requested length.
 */
package unnamed;

import com.badlogic.gdx.utils.a_2;

public final class ReflectiveArrayGetter implements ArrayFactory {
      public final int mode;
      public final Class componentType;

      public ReflectiveArrayGetter(Class componentClass,int mode) {
          this.mode=mode;
        this.componentType = componentClass;
      }

      @Override
      public final Object get(int length) {
        switch (mode){
            case 0:
                return ItemStore.createArray(componentType, length);
            default:
                return a_2.b(componentType, length);
        }

      }
}
