/*
 * A directive is a Header plus a payload. Because payload is declared as Object, whatever fills it
 * decides its runtime type, and a reader must check or cast it before use.
 */
package com.rd.rdhttp.bean.http.chatgpt;

/**
 * DuerOS 指令: header 描述指令, payload 为指令内容
 */
public class DirectiveInfo {
    private Header header;
    private Object payload;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Header has getters only, so its four strings can only be filled by reflection and cannot be
     * changed through this class.
     */
    public static class Header {
        private String namespace;
        private String name;
        private String messageId;
        private String dialogRequestId;

        public String getNamespace() {
            return namespace;
        }

        public String getName() {
            return name;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getDialogRequestId() {
            return dialogRequestId;
        }
    }
}
