/*
 * A mutable carrier for a message: string payload, numeric id, version and type, each with a plain
 * getter and setter and no checks.
 */
package unnamed;

public class MessagePacket {
    public String data;
    public long msgId;
    /**
     * 初始版本为1
     */
    public int version = 1;
    /**
     * Type starts at 0, msgId defaults to 0, and data stays null until set.
     */
    public int type = 0;

    public String getData() {
        return this.data;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public int getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
