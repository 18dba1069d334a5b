/*
 * Picks a random entry from a fixed list of eight hex color strings. randomColor returns the
 * matching color resource ID and randomColorStr returns the string itself. The static block maps
 * each hex string to its resource, so both methods draw from the same list.
 */
package unnamed;

import com.hihonor.themes.imageloader.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class ColorPalette {
    private static final List<String> COLORS = Arrays.asList("#d9e6c3", "#ebd5be", "#d1e6de", "#e0ceeb",
            "#ebd3c7", "#e6dada", "#e3deeb", "#dedae6");

    /**
     * Keys must match the COLORS entries exactly. A string with no entry here makes randomColor
     * fall back to the default drawable.
     */
    private static final HashMap<String, Integer> COLOR_RES = new HashMap<>();

    static {
        int i = R.color.main_color_d9e6c3;
        COLOR_RES.put("#d9e6c3", Integer.valueOf(i));
        int i2 = R.color.main_color_ebd5be;
        COLOR_RES.put("#ebd5be", Integer.valueOf(i2));
        int i3 = R.color.main_color_d1e6de;
        COLOR_RES.put("#d1e6de", Integer.valueOf(i3));
        int i4 = R.color.main_color_e0ceeb;
        COLOR_RES.put("#e0ceeb", Integer.valueOf(i4));
        int i5 = R.color.main_color_ebd3c7;
        COLOR_RES.put("#ebd3c7", Integer.valueOf(i5));
        int i6 = R.color.main_color_e6dada;
        COLOR_RES.put("#e6dada", Integer.valueOf(i6));
        int i7 = R.color.main_color_e3deeb;
        COLOR_RES.put("#e3deeb", Integer.valueOf(i7));
        int i8 = R.color.main_color_dedae6;
        COLOR_RES.put("#dedae6", Integer.valueOf(i8));
    }

    public static int randomColor() {
        List<String> list = COLORS;
        int size = list.size();
        // Guards against an empty list, because nextInt(0) would throw IllegalArgumentException.
        if (size == 0) {
            return R.drawable.grid_item_defaults;
        }
        // nextInt(size) already returns 0 to size-1, so abs and % leave it unchanged. For example,
        // size 8 and a draw of 5 give index 5.
        int index = Math.abs(ThreadLocalRandom.current().nextInt(size)) % size;
        Integer colorRes = COLOR_RES.get(list.get(index));
        // The result is either a color resource or a drawable resource, so the type of ID the
        // caller gets can vary.
        return colorRes != null ? colorRes.intValue() : R.drawable.grid_item_defaults;
    }

    public static String randomColorStr() {
        List<String> list = COLORS;
        int size = list.size();
        if (size == 0) {
            // When the list is empty, the first palette color is returned.
            return "#d9e6c3";
        }
        return list.get(Math.abs(ThreadLocalRandom.current().nextInt(size)) % size);
    }
}
