/*
 * Holds an int code and tests its low three bytes separately. For example, code 0x010200 gives
 * isIdaDg false, isAsDg true and isTraceridDg true.
 */
package unnamed;

public class ResultCode2 {
    private int code;

    /**
     * 错误码第2个字节是否非零
     */
    public boolean isAsDg() {
        return ((code >> 8) & 0xFF) != 0 ;
    }

    /**
     * 错误码第1个字节是否非零
     */
    public boolean isIdaDg() {
        return (code & 0xFF) !=0 ;
    }

    /**
     * 错误码第3个字节是否非零
     */
    public boolean isTraceridDg() {
        return ((code >> 16) & 0xFF) != 0 ;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
