/*
 * Holds one monitored reading as a mutable value object. The constructor sets sub type, item type
 * and value, and the device id is attached afterwards through setDevId. toString renders all four
 * fields.
 */
package unnamed;

public class MonitorResponse {

    /**
     * The constructor does not set this field, so it stays null until setDevId is called.
     */
    private String devId;
    private int subType;
    private int itemType;
    private int value;

    public MonitorResponse(int subType, int itemType, int value) {
        this.subType = subType;
        this.itemType = itemType;
        this.value = value;
    }

    public String getDevId() {
        return this.devId;
    }

    public int getItemType() {
        return this.itemType;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getValue() {
        return this.value;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MonitorResponse{subType=");
        sb.append(this.subType);
        sb.append(", itemType=");
        sb.append(this.itemType);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", devId='");
        return StringBuilderUtils.appendToString(sb, this.devId, "'}");
    }
}
