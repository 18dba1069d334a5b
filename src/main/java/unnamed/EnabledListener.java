/*
 * Single-method callback contract; implementers receive one boolean and decide its effect.
 */
package unnamed;

// 用于设置enabled状态
public interface  EnabledListener {
    void setEnabled(final boolean enabled);
}
