/*
 * Abstract base class holding a mutable qv4 status behind a plain getter and setter.
 */
package unnamed;

public abstract class StatusHolder {

   protected qv4 status;

   public qv4 getStatus() {
      return this.status;
   }

   public void setStatus(qv4 status) {
      this.status = status;
   }
}
