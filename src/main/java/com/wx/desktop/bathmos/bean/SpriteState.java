/*
 * Maps sprite mood states to fixed int codes and back; the codes run 1 to 6, then 8.
 */
package com.wx.desktop.bathmos.bean;

public enum SpriteState {
    SLEEP(1),   // 睡觉
    IDEL(2),    // 发呆
    HUNGRY(3),  // 饿
    SICK(4),    // 生病
    SAD(5),     // 心情不好
    WORK(6),
    EMBRACE_DIAMONDS(8);

    // 定义私有变量
    private int value;

    // 构造函数，不允许外部对象调用
    SpriteState(int value) {
        this.value = value;
    }

    // 获取响应的int类型值
    public int getValue() {
        return value;
    }

    // 由value获取对应的SpriteState对象
    public static SpriteState getStateFromInteger(int state) {
        // Linear scan over every constant; an unmatched code such as 7 or 0 returns null, so
        // callers must check.
        for (SpriteState s : SpriteState.values()) {
            if (s.value == state) {
                return s;
            }
        }
        return null;
    }
}
