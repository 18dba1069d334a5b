/*
 * Mutable holder for one sample of motion: its time, position x, velocity and acceleration. The
 * short accessor names map T, X, V and A to those fields.
 */
package unnamed;

public class OutputData {
    private float acceleration;
    private float time;
    private float velocity;
    private float x;

    /**
     * Arguments come in the order time, x, velocity, acceleration, which differs from the field
     * declaration order.
     */
    public OutputData(float time, float x, float velocity, float acceleration) {
        this.time = time;
        this.x = x;
        this.velocity = velocity;
        this.acceleration = acceleration;
    }

    public float getA() {
        return this.acceleration;
    }

    public float getT() {
        return this.time;
    }

    public float getV() {
        return this.velocity;
    }

    public float getX() {
        return this.x;
    }

    public void setA(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setT(float time) {
        this.time = time;
    }

    public void setV(float velocity) {
        this.velocity = velocity;
    }

    public void setX(float x) {
        this.x = x;
    }

    @Override
    public String toString() {
        // For example, time 0.5, x 1.0, velocity 2.0 and acceleration 0.0 print as
        // OutputData{time=0.5, x=1.0, v=2.0, a=0.0}.
        return "OutputData{time=" + this.time + ", x=" + this.x + ", v=" + this.velocity + ", a=" + this.acceleration + '}';
    }
}
