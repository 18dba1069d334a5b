/*
 * Maps a request-state code to a two-element array of resource ids, text first and icon second,
 * where most codes set only the text and keep a shared default icon.
 */
package unnamed;

public class EmptyStateResources {

    // Returns {text resource id, icon resource id} for the given request state
    public static int[] loadSirEmptyShow(int requestType){
        int msgTxtId;
        // Default icon, kept by codes 1, 3, 90, 91, 93, 95, 96, 98 and any unlisted code; the
        // other cases replace it.
        int msgIconId = 2131232559;
        // Example: requestType 2 gives {2132018778, 2131232561}, while an unlisted value such as 7
        // falls to default and gives {2132018772, 2131232559}.
        switch (requestType) {
            case 1:
                msgTxtId = 2132018775;
                break;
            case 2:
                msgTxtId = 2132018778;
                msgIconId = 2131232561;
                break;
            case 3:
                msgTxtId = 2132018756;
                break;
            case 4:
                msgTxtId = 2132018758;
                msgIconId = 2131232556;
                break;
            case 5:
                msgTxtId = 2132018760;
                msgIconId = 2131232561;
                break;
            case 10:
                msgTxtId = 2132019761;
                msgIconId = 2131232577;
                break;
            case 11:
                msgTxtId = 2132018712;
                msgIconId = 2131232577;
                break;
            case 12:
                msgTxtId = 2132017785;
                msgIconId = 2131232577;
                break;
            case 90:
                msgTxtId = 2132019571;
                break;
            case 91:
                msgTxtId = 2132019569;
                break;
            case 93:
                msgTxtId = 2132017914;
                break;
            case 95:
                msgTxtId = 2132019149;
                break;
            case 96:
                msgTxtId = 2132019726;
                break;
            case 98:
                msgTxtId = 2132017367;
                break;
            case 1001:
                msgTxtId = 2132019016;
                msgIconId = 2131233774;
                break;
            // Codes 1019 and 1020 fall through to one shared pair of ids.
            case 1019:
            case 1020:
                msgTxtId = 2132019621;
                msgIconId = 2131232528;
                break;
            default:
                msgTxtId = 2132018772;
                break;
        }
        // A new array is built on each call, so a caller may change it without affecting other
        // callers.
        return new int[] {msgTxtId,msgIconId};
    }
}
