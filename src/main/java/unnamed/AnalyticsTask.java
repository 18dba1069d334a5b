/*
 * Deferred analytics call. It holds a key, an int code and a value, and apply() passes them to one
 * of seven static methods, chosen by the action number.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsTask implements Function1 {
    public final int action;
    public final String key;
    public final int code;
    public final String value;

    /**
     * The two constructors differ only in parameter order: key, value, code here, and key, code,
     * value below. In both, the last int is the action selector.
     */
    public AnalyticsTask(String str, String str2, int i, int i2) {
        this.action = i2;
        this.key = str;
        this.value = str2;
        this.code = i;
    }

    public AnalyticsTask(String str, int i, String str2, int i2) {
        this.action = i2;
        this.key = str;
        this.code = i;
        this.value = str2;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        String key = this.key;
        int code = this.code;
        String value = this.value;
        // Actions 0 and 1 go to b3 and actions 2 through 5 go to w2. Any other value, including a
        // negative one, falls through to w2.k. Arguments are always passed in the order code, key,
        // value.
        switch (this.action) {
            case 0:
                return com.hihonor.hianalytics.hnha.b3.i(code, key, value);
            case 1:
                return com.hihonor.hianalytics.hnha.b3.e(code, key, value);
            case 2:
                return com.hihonor.hianalytics.hnha.w2.G(code, key, value);
            case 3:
                return com.hihonor.hianalytics.hnha.w2.K(code, key, value);
            case 4:
                return com.hihonor.hianalytics.hnha.w2.g(code, key, value);
            case 5:
                return com.hihonor.hianalytics.hnha.w2.h(code, key, value);
            default:
                return com.hihonor.hianalytics.hnha.w2.k(code, key, value);
        }
    }
}
