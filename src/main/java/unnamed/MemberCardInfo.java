/*
 * Holds a card's identification code together with its local name and icon resource ids. A lazily
 * built shared instance looks those ids up by code in EquityCardRegistry. Lookups return 0 when no
 * card matches or the registry throws. getLocalNameStr turns the name id into text through the
 * application resources and falls back to an empty string.
 */
package unnamed;

import com.hihonor.membercard.McSingle;

public class MemberCardInfo {
    /**
     * volatile is required so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile MemberCardInfo instance;

    private int localNameRes;

    private int localIconRes;

    private String code;

    private MemberCardInfo() {
        this.localNameRes = 0;
        this.localIconRes = 0;
    }

    private int getLocalIcon() {
        return this.localIconRes;
    }

    private int getLocalName() {
        return this.localNameRes;
    }

    public int getLocalIcon(String code) {
        try {
            MemberCardInfo info = EquityCardRegistry.getLocalCard(code);
            // Any exception from the registry is swallowed and 0 is returned, which matches the
            // result for an unknown code.
            return info != null ? info.getLocalIcon() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getLocalName(String code) {
        try {
            MemberCardInfo info = EquityCardRegistry.getLocalCard(code);
            return info != null ? info.getLocalName() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public MemberCardInfo(String identificationCode, int localNameRes) {
        this.localIconRes = 0;
        this.code = identificationCode;
        this.localNameRes = localNameRes;
    }

    public MemberCardInfo(String identificationCode, int localNameRes, int localIconRes) {
        this.code = identificationCode;
        this.localNameRes = localNameRes;
        this.localIconRes = localIconRes;
    }

    public static MemberCardInfo getInstance() {
        if (instance == null) {
            synchronized (MemberCardInfo.class) {
                if (instance == null) {
                    instance = new MemberCardInfo();
                }
            }
        }
        return instance;
    }

    public String getIdentificationCode() {
        return this.code;
    }

    public String getLocalNameStr(String code) {
        String name = "";
        try {
            MemberCardInfo info = EquityCardRegistry.getLocalCard(code);
            int resId = info != null ? info.getLocalName() : 0;
            // When no card matches, resId is 0, getString throws, and the empty catch leaves name
            // as "".
            name = McSingle.getApplication().getResources().getString(resId);
        } catch (Exception e) {
        }
        return name;
    }
}
