/*
 * Describes spring motion through getters for start and current position, velocity and
 * acceleration, with time-based overloads. Its two setters return a SpringState, so calls can be
 * chained.
 */
package unnamed;

public interface SpringState {

  float getStartTime();

  /** 获取当前位置 */
  float getPosition();

  /** 获取起始位置 */
  float getStartPosition();

  /** 获取最终位置 */
  float getEndPosition();

  /** 获取当前速度 */
  float getVelocity();

  float getStartVelocity();

  /** 获取当前加速度 */
  float getAcceleration();

  boolean isAtEquilibrium();

  float getMaxAbsX();

  /** 获取指定时间的位置 */
  float getPosition(float time);

  /** 获取指定时间的速度 */
  float getVelocity(float time);

  /** 获取指定时间的的加速度 */
  float getAcceleration(float time);

  /**
   * The three isAtEquilibrium overloads check the current state, a given value, or a value
   * together with a velocity.
   */
  boolean isAtEquilibrium(float value);

  boolean isAtEquilibrium(float value, float velocity);

  /** 获取预估的动画时长 */
  float getEstimatedDuration();

  /** 设定最终位置 */
  SpringState setEndPosition(float position);

  /** 设定数值阈值 */
  SpringState setValueThreshold(float maxAbsX);
}
