/*
 * Lets Room store dates as yyyy-MM-dd text in English locale and StatMethod values by enum name,
 * converting in both directions.
 */
package unnamed;

import androidx.room.TypeConverter;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.Date;
import java.util.Locale;

public class StatConverters {

    @TypeConverter
    public Date fromDateString(String dateString) {
        // Any parse failure, such as "2024/01/05" or null, is swallowed and yields null.
        Date date = null;
        try {
            date = SafeDateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString);
        } catch (Exception e) {
        }
        return date;
    }

    @TypeConverter
    public String fromStatMethod(StatInfo.StatMethod statMethod) {
        return statMethod.name();
    }

    @TypeConverter
    public String toDateString(Date date) {
        return SafeDateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    @TypeConverter
    public StatInfo.StatMethod toStatMethod(String name) {
        // valueOf needs an exact constant name; any other string throws IllegalArgumentException.
        return StatInfo.StatMethod.valueOf(name);
    }
}
