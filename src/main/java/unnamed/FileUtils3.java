/*
 * Renames the file at newName so that it ends up at path. If a file already exists at path, a
 * timestamp is first added to path to make it unique, and path's parent directories are created
 * when missing.
 */
package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FileUtils3 {
    /**
     * Returns the resulting file name on success, or an empty string if renameTo fails.
     */
    public static String renameFile(String path, String newName) {

        File oldf = new File(path);
        if (oldf.exists()) {
            // The target already exists, so append the current time to its name
            Calendar calendar = new GregorianCalendar();
            // The fields are not zero-padded, and the month is shifted from Calendar's 0-based
            // value. A path "dir/a.txt" becomes "dir/a(<time>).txt"; a path with no dot gets
            // "(<time>)" appended.
            String nowTime = calendar.get(GregorianCalendar.YEAR) + "-" +
                    (calendar.get(GregorianCalendar.MONTH) + 1) + "-" + calendar.get(GregorianCalendar.DAY_OF_MONTH) + " " +
                    calendar.get(GregorianCalendar.HOUR_OF_DAY) + "_" + calendar.get(GregorianCalendar.MINUTE) + "_" +
                    calendar.get(GregorianCalendar.SECOND);
            if (path.contains(".")) {
                path = path.substring(0, path.lastIndexOf(".")) + "(" + nowTime + ")" +
                        path.substring(path.lastIndexOf("."));
            } else {
                path = LogHelper2.join(path, "(", nowTime, ")");
            }

            oldf = new File(path);
        }
        File newf = new File(newName);

        // path must contain "/", or lastIndexOf returns -1 and substring throws.
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        if (newf.renameTo(oldf)) {
            return oldf.getName();

        }
        return "";
    }
}
