/*
 * Abstract base for a scene2d Actor action that subclasses drive through act. setActor, setTarget
 * and reset manage the acting actor, the target it affects and the Pool2 it may return to. Calling
 * setActor(null) hands the action back to its pool, and reset clears every link and then runs the
 * restart hook.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Null;

public abstract class ActorAction implements Pool2.Poolable {

   protected Actor actor;
   private @Null Pool2 pool;
   protected Actor target;

   public abstract boolean act(float delta);

   public Actor getActor() {
      return this.actor;
   }

   public @Null Pool2 getPool() {
      return this.pool;
   }

   public Actor getTarget() {
      Actor current = this.target;
      return current;
   }

   @Override
   public void reset() {
      this.actor = null;
      this.target = null;
      this.pool = null;
      this.restart();
   }

   public void restart() {
   }

   /**
    * A null target defaults to the new actor. Passing a null actor frees this action to its pool
    * once and then drops the pool.
    */
   public void setActor(Actor newActor) {
      this.actor = newActor;
      Actor currentTarget = this.target;
      if(currentTarget == null) {
         this.setTarget(newActor);
      }

      if(this.actor == null) {
         Pool2 currentPool = this.pool;
         if(currentPool != null) {
            currentPool.free(this);
            this.pool = null;
         }
      }

   }

   public void setPool(@Null Pool2 pool) {
      this.pool = pool;
   }

   public void setTarget(Actor target) {
      this.target = target;
   }

   @Override
   public String toString() {
      String name = this.getClass().getName();
      // Char 46 is '.', so everything up to the last dot is cut off.
      int dotIndex = name.lastIndexOf(46);
      if(dotIndex != -1) {
         name = name.substring(dotIndex + 1);
      }

      if(name.endsWith("Action")) {
         name = CodeSwitchAdapter.trimSuffix(6, 0, name);
      }

      return name;
   }
}
