/*
 * Builds string predicates from lists: includes accepts only the listed strings, and excludes
 * accepts every string except the listed ones.
 */
package unnamed;

import java.util.Arrays;

public class StringFilters {
    public static StringPredicate2 includes(String... strArr) {
        return new ArrayFilter(strArr, (String[]) null);
    }

    public static StringPredicate2 excludes(String... strArr) {
        return new ArrayFilter((String[]) null, strArr);
    }

    private static class ArrayFilter implements StringPredicate2 {
        private String[] includeList = null;
        private String[] excludeList = null;

        /**
         * Each list is copied and then sorted, so binarySearch works and the caller's array keeps
         * its order.
         */
        public ArrayFilter(String[] include, String[] exclude) {
            if (include != null) {
                this.includeList = new String[include.length];
                System.arraycopy(include, 0, this.includeList, 0, include.length);
                Arrays.sort(this.includeList);
            }
            if (exclude != null) {
                this.excludeList = new String[exclude.length];
                System.arraycopy(exclude, 0, this.excludeList, 0, exclude.length);
                Arrays.sort(this.excludeList);
            }
        }

        @Override
        public boolean apply(String string) {
            // An exclude list takes precedence; for example, excludes("b","a") rejects "a" and
            // accepts "c".
            if (this.excludeList != null) {
                if (Arrays.binarySearch(this.excludeList, string) >= 0) {
                    return false;
                }
                return true;
            } else if (this.includeList == null || Arrays.binarySearch(this.includeList, string) < 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
