/*
 * Looks up which reply command to expect after sending a command. Commands with one fixed reply
 * are looked up in CMD_MAP by number alone. Commands whose reply depends on a reward subtype go
 * through COMPLEX_MAP, keyed by CmdKey (subtype plus command). Both maps are filled once in the
 * static initializer and only read afterwards, and both lookups return -1 when nothing is
 * registered. The nested UserCmdInType and UserCmdOutType classes hold the command numbers. The
 * same number can appear in both, so a code only has meaning together with the class it comes
 * from.
 */
package com.wx.desktop.common.bean.proto;

import com.wx.desktop.common.bean.WorkRewardSubType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractBase;

/**
 * 协议号对应的 cmd 统一管理
 */
public class ProtocolCmd {
    /**
     * 维护请求协议号及对应的响应协议号。
     * 集中式的数据结构，提供映射管理，对于简单类型适用，对于复杂类型不适用
     */
    private static final Map<Short, Short> CMD_MAP = new HashMap<>();

    /**
     * 需要按子类型区分响应协议号的请求
     */
    private static final Map<CmdKey, Short> COMPLEX_MAP = new HashMap<>();

    static {
        // ============ 简单类型（直接使用协议号） ============
        CMD_MAP.put(ProtocolCmd.UserCmdInType.ROLE_WAKE, ProtocolCmd.UserCmdInType.ROLE_TRAIN_WAKE_RETURN);

        // TRAIN_FEED and TRAIN_FEED_RETURN are both 0x7A, so this request and its reply carry the
        // same number.
        CMD_MAP.put(ProtocolCmd.UserCmdInType.TRAIN_FEED, ProtocolCmd.UserCmdOutType.TRAIN_FEED_RETURN);

        //任务、资源
        CMD_MAP.put(ProtocolCmd.UserCmdInType.TASK_REWARD, ProtocolCmd.UserCmdOutType.RESOURCE_SYN);

        // work/collection相关，work
        COMPLEX_MAP.put(
                new CmdKey(WorkRewardSubType.DIAMOND_OR_ENERGY.getValue(), ProtocolCmd.UserCmdInType.WORK_GET_REWARD),
                ProtocolCmd.UserCmdOutType.RESOURCE_SYN
        );
        // Same command as the entry above but a different subtype. Because CmdKey compares both
        // fields, WORK_GET_REWARD (183) resolves to RESOURCE_SYN (5) for DIAMOND_OR_ENERGY and to
        // ROLE_COLLECTION_DATA (399) for COLLECTION. A new subtype needs its own CmdKey entry; an
        // entry for 183 in CMD_MAP would not be seen by the two-argument lookup.
        COMPLEX_MAP.put(
                new CmdKey(WorkRewardSubType.COLLECTION.getValue(), ProtocolCmd.UserCmdInType.WORK_GET_REWARD),
                ProtocolCmd.UserCmdOutType.ROLE_COLLECTION_DATA
        );
    }

    /**
     * Resolves a command that has a single fixed reply. The short argument autoboxes to Short,
     * which matches the map's key type. For example, TASK_REWARD (0x187, which is 391) returns
     * RESOURCE_SYN (5). Commands registered only in COMPLEX_MAP, such as WORK_GET_REWARD, are not
     * found here and give -1.
     */
    public static short getExpectedResponseCode(short cmd) {
        Short expected = CMD_MAP.get(cmd);
        if (expected != null) {
            return expected;
        }
        // -1 means no reply is registered. None of the codes declared in this class is negative,
        // so the marker does not clash with any of them, but callers must test for it before using
        // the result.
        return -1;
    }

    /**
     * Resolves a command whose reply depends on a subtype. A fresh CmdKey is built on each call
     * and is never the stored instance, so the lookup succeeds only through CmdKey's value-based
     * equals and hashCode. Example: 183 with COLLECTION's value gives 399. A subtype with no entry
     * gives -1, and CMD_MAP is not consulted here.
     */
    public static short getExpectedResponseCode(short cmd, int subType) {
        CmdKey key = new CmdKey(subType, cmd);
        Short expected = COMPLEX_MAP.get(key);
        if (expected != null) {
            return expected;
        }
        return -1;
    }

    /**
     * Composite HashMap key made of subtype and command number. Equality and hashing both come
     * from fieldValues(), so two keys holding the same pair are interchangeable. The fields are
     * final, so a key's hash cannot change after it is inserted.
     */
    private static final class CmdKey extends AbstractBase {
        private final int subType;
        private final short cmdId;

        public short cmdId() {
            return cmdId;
        }

        public int subType() {
            return subType;
        }

        /**
         * Arguments come in (subType, cmdId) order, the reverse of fieldValues() and toString(),
         * so call sites must pass the subtype first.
         */
        CmdKey(int subType, short cmdId) {
            this.cmdId = cmdId;
            this.subType = subType;
        }

        /**
         * Boxes the two fields in one fixed order, cmdId then subType, which equals, hashCode and
         * toString all rely on. The names string in toString must list them in this same order.
         */
        private Object[] fieldValues() {
            return new Object[]{cmdId, subType};
        }

        @Override
        public final boolean equals(Object o) {
            // Requires exactly the CmdKey class rather than an instanceof test, so a subclass
            // instance never compares equal. Null is rejected before the cast.
            if (o == null || o.getClass() != CmdKey.class) {
                return false;
            }
            // Compares the boxed values element by element. A Short matches only a Short and an
            // Integer only an Integer; that holds here because both arrays come from
            // fieldValues().
            return Arrays.equals(fieldValues(), ((CmdKey) o).fieldValues());
        }

        @Override
        public final int hashCode() {
            // Equal keys have equal field arrays and the same class, so they always get the same
            // hash. The class part comes from Object.hashCode, so the number can differ between
            // runs and is only meaningful inside this process.
            return Arrays.hashCode(fieldValues()) * 31 + CmdKey.class.hashCode();
        }

        @Override
        public final String toString() {
            Object[] values = fieldValues();
            // Splits the names into a two-element array parallel to fieldValues(). A key with
            // cmdId 183 prints as CmdKey[cmdId=183, subType=...], with the subtype's number in
            // place of the dots.
            String[] names = "cmdId;subType".length() == 0 ? new String[0] : "cmdId;subType".split(";");
            StringBuilder sb = new StringBuilder();
            sb.append(CmdKey.class.getSimpleName());
            sb.append("[");
            for (int i = 0; i < names.length; i++) {
                sb.append(names[i]);
                sb.append("=");
                sb.append(values[i]);
                // Puts the separator only between entries, never after the last one.
                if (i != names.length - 1) {
                    sb.append(", ");
                }
            }
            return sb.append("]").toString();
        }
    }

    /**
     * Command numbers used as CMD_MAP and COMPLEX_MAP keys. Hex and decimal literals are mixed:
     * TASK_GET_DATA, TASK_REWARD and TASK_EVENT are 390, 391 and 392.
     */
    public static class UserCmdInType {
        public static final short USER_LOGIN =  0x01;
        public static final short USER_PING = 0x02;

        // 创角结果通知
        public static final short ROLE_WAKE = 0x41;
        /**
         * Declared in this class, yet CMD_MAP uses it as the reply value for ROLE_WAKE.
         */
        public static final short ROLE_TRAIN_WAKE_RETURN = 0x91;

        public static final short LOGIN_EXTRA_INFO = 1001;
        public static final short TEST_DATA = 0x6D;

        public static final short TRAIN_FEED = 0x7A;//有回复

        //任务，资源
        public static final short TASK_GET_DATA = 0x186;
        public static final short TASK_REWARD = 0x187;
        public static final short TASK_EVENT = 0x188;//有回复

        //工作指令
        public static final short WORK_GET_REWARD = 183;

        // 整个场景奖励宝箱领取，有回复
        public static final short SCENE_REWARD = 73;//有回复
        public static final short SCENE_REWARD_STATE = 74;//有回复

        public static final short NEW_GOD_REWARD = 260;
        public static final short NEW_GOD_SWITCH = 0x105;

        // 主页老板气泡icon的 信息更新
        public static final short RED_UPDATE = 470;
    }

    /**
     * Reply command numbers. Several reuse values from UserCmdInType: WORK_GET_REWARD_RETURN and
     * WORK_GET_REWARD are both 183, and TASK_CHANGE equals TASK_GET_DATA at 0x186. Only
     * RESOURCE_SYN, TRAIN_FEED_RETURN and ROLE_COLLECTION_DATA appear in the maps above.
     */
    public static class UserCmdOutType {
        public static final short USER_LOGIN_RESULT = 0x01;  // 登录结果
        public static final short USER_LOGIN_OVER = 0x04;  // 登录结束

        public static final short ALL_MESSSAGE_RESULT = 0x00;  // 服务器的各种所有返回协议
        public static final short PING_RESULT = 0x02;  // ping结果
        public static final short KICK_USER = 0x03;  // 强制下线
        public static final short ERROR_MSG = 0x06;  // 下发的错误消息
        public static final short RESOURCE_SYN = 5;


        public static final short GLOBAL_CONFIG = 19;

        public static final short ACTIVITY_SERVER_UPDATE_RETURN = 85;

        public static final short ROLE_ROLE_UNLOCK_RETURN = 0x3C;  // 人物解锁
        public static final short ROLE_WALLPAPER_DATA = 0x34;//角色信息下发

        public static final short TRAIN_FEED_RETURN = 0x7A;

        public static final short ROLE_STOP_TRAIN_REASON = 0x92;
        public static final short TRAIN_FIRST_EXPLORE = 0x93;

        public static final short BAG_ITEM_LIST = 1000;
        public static final short BAG_ITEM_UPDATE = 1005;

        public static final short HOME_ADDRESS_ERROR_DATA = 25;
        public static final short PAGE_BOX_DATA = 0x1B;


        public static final short MAIL_LIST_UPDATE = 11;

        public static final short CHARGE_MONTH_SYN = 0x1f;//月卡下发

        //新增三个红点文件，返回
        public static final short RED_UPDATE_RETURN = 397;
        public static final short TASK_CHANGE = 0x186;
        public static final short TASK_REWARD_RETURN = 392;
        public static final short TASK_DATA = 393;

        // --训练房
        public static final short TRAIN_DATA = 0x6E;   // 进入训练房
        public static final short TRAIN_PRO_DATA = 0x6F;   // 进度回复
        public static final short TRAIN_WAIT_CHANGE = 0x70;
        public static final short TRAIN_STATE_DATA = 0x75;
        public static final short TRAIN_ROLE_CHANGE_RETURN = 0x83;
        public static final short TRAIN_ROLE_TIME = 0x82;
        public static final short TRAIN_ROLE_CHANGE_POS = 0x87;
        public static final short TRAIN_BOX_DATA = 0xC0;
        public static final short TRAIN_BOX_ADD = 0xC1;
        public static final short TRAIN_GET_BOX_RETURN = 0xC6;

        public static final short WORK_GET_REWARD_RETURN = 183;
        public static final short WORK_ADD_REWARD = 186;

        public static final short SCENE_REWARD_DATA = 75;
        public static final short SCENE_REWARD_RETURN = 76;

        public static final short NEW_GOD_REWARD_DATA = 0x10F;
        public static final short NEW_GOD_REWARD_RETURN = 0x110;

        //图标特殊的几个协议：
        public static final short PAGE_ICON_NEW_GOD = 394;
        /**
         * 0x18B is 395, which fills the gap between PAGE_ICON_NEW_GOD (394) and PAGE_ICON_DEL
         * (396).
         */
        public static final short PAGE_ICON_DATA = 0x18B;
        public static final short PAGE_ICON_DEL = 396;
        public static final short PAGE_ICON_SPECIAL = 398;
        //获取人物收集信息
        public static final short ROLE_COLLECTION_DATA = 399;
    }
}
