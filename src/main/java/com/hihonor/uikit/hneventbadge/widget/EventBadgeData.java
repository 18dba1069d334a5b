/*
 * Holds one badge's content plus optional style overrides. The content is a dot, count, text or
 * icon made by a static factory, and the overrides are set by chainable methods that change this
 * instance and return it. Overrides that are not set stay null, and BadgeHandle skips them, except
 * for the offsets, which it always passes on. Because the setters change the object in place,
 * changing an instance already passed to BadgeDelegate also changes what its onLayout applies
 * again.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.graphics.drawable.Drawable;

/**
 * 角标数据容器。
 */
public class EventBadgeData {

    /**
     * When this is null the content getters return 0 or null. Type 0 means no badge, and
     * BadgeHandle then hides it.
     */
    private Content content;          // 内容（数字 / 文本 / 点 / 图标）
    private Integer backgroundColor;  // 可选
    private Integer textColor;        // 可选
    private Integer textSizeSp;       // 可选
    private Integer offsetX;          // 可选
    private Integer offsetY;          // 可选

    private EventBadgeData(Content content) {
        this.content = content;
    }

    public static EventBadgeData count(int count) {
        return new EventBadgeData(Content.ofCount(count));
    }

    public static EventBadgeData dot() {
        return new EventBadgeData(Content.ofDot());
    }

    public static EventBadgeData icon(Drawable icon) {
        return new EventBadgeData(Content.ofIcon(icon));
    }

    public static EventBadgeData text(String text) {
        return new EventBadgeData(Content.ofText(text));
    }

    /** 背景色。 */
    public EventBadgeData backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** 清空自定义偏移。 */
    public EventBadgeData clearOffset() {
        // Resets both axes to null, the unset state, which the handle still passes on.
        this.offsetX = null;
        this.offsetY = null;
        return this;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Only meaningful for TYPE_NUMBER; the other types give 0.
     */
    public int getCount() {
        return content != null ? content.count : 0;
    }

    public Drawable getIcon() {
        return content != null ? content.icon : null;
    }

    public Integer getOffsetX() {
        return offsetX;
    }

    public Integer getOffsetY() {
        return offsetY;
    }

    public String getText() {
        return content != null ? content.text : null;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getTextSizeSp() {
        return textSizeSp;
    }

    public int getType() {
        return content != null ? content.type : 0;
    }

    /** X 偏移。 */
    public EventBadgeData offsetX(int px) {
        this.offsetX = px;
        return this;
    }

    public EventBadgeData offsetY(int px) {
        this.offsetY = px;
        return this;
    }

    public EventBadgeData textColor(int color) {
        this.textColor = color;
        return this;
    }

    /** 文字尺寸（sp）。 */
    public EventBadgeData textSizeSp(int sp) {
        this.textSizeSp = sp;
        return this;
    }

    @Override
    public String toString() {
        return "EventBadgeData{"
                + "content=" + content
                + ", bg=" + backgroundColor
                + ", textColor=" + textColor
                + ", textSize=" + textSizeSp
                + ", offset=(" + offsetX + "," + offsetY + ")"
                + '}';
    }

    /**
     * 简单内容描述。
     */
    public static class Content {

        /**
         * Types run from 1 to 4. No constant here uses 0, which getType returns when there is no
         * content.
         */
        public static final int TYPE_DOT = 1; // 点
        public static final int TYPE_NUMBER = 2;  // 数字
        public static final int TYPE_TEXT = 3;
        public static final int TYPE_ICON = 4;

        /**
         * Only the field that matches the type is set; the others keep 0 or null.
         */
        final int type;
        String text; // for TYPE_TEXT
        int count;   // for TYPE_NUMBER
        Drawable icon; // for TYPE_ICON

        private Content(int type, int count, String text) {
            this.type = type;
            this.count = count;
            this.text = text;
        }

        static Content ofDot() {
            return new Content(TYPE_DOT, 0, null);
        }

        static Content ofCount(int count) {
            return new Content(TYPE_NUMBER, count, null);
        }

        static Content ofText(String text) {
            return new Content(TYPE_TEXT, 0, text);
        }

        /**
         * Icons use a separate constructor because they carry no count or text.
         */
        static Content ofIcon(Drawable icon) {
            return new Content(TYPE_ICON, icon);
        }

        private Content(int type, Drawable icon) {
            this.type = type;
            this.icon = icon;
        }

        @Override
        public String toString() {
            // Any type other than number, text or dot prints as ICON.
            if (type == TYPE_NUMBER) {
                return "NUMBER" + "(" + count + ")";
            }
            if (type == TYPE_TEXT) {
                return "TEXT" + "(" + text + ")";
            }
            if (type == TYPE_DOT) {
                return "DOT";
            }
            return "ICON";
        }
    }
}
