/*
 * Getter-only bean whose private fields have no setters or value constructor, so they are filled
 * by reflective deserialization; message nests a text and style pair.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

/**
 * HomeBase 的设备驱动：名字、图标，以及可为空的状态提示
 */
public class DriverBean {

    private String id;
    private String name;
    private String icon;
    private MessageBean message;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public MessageBean getMessage() {
        return message;
    }

    /**
     * 状态提示：文字和样式（{@link MessageStyle} 的名字）
     */
    public static class MessageBean {

        private String text;
        /**
         * Kept as a plain string, not as MessageStyle, so a style name outside the enum still
         * deserializes.
         */
        private String style;

        public String getText() {
            return text;
        }

        public String getStyle() {
            return style;
        }
    }
}
