/*
 * Mutable holder for a network quality type code that starts at 2 until setQualityType changes it;
 * toString prints the current code.
 */
package unnamed;

import com.hihonor.cloudservice.framework.netdiag.info.NetworkQualityType;

public class NetworkQualityTypeImpl implements NetworkQualityType {
    private int qualityType = 2;

    @Override
    public int getQualityType() {
        return this.qualityType;
    }

    public void setQualityType(int i) {
        this.qualityType = i;
    }

    @Override
    public String toString() {
        return "NetworkQualityTypeImpl{NetworkQualityType=" + this.qualityType + '}';
    }
}
