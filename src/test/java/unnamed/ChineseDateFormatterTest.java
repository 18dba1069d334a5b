package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Solar-term dates in a leap year. */
public class ChineseDateFormatterTest {

    @Test
    public void leapYearCorrectionOnlyMovesJanuaryAndFebruaryTerms() {
        String[] terms = ChineseDateFormatter.getInstance().generateSolarTerm(2024);
        assertEquals("02-04", terms[0]);  // 立春
        assertEquals("07-06", terms[10]); // 小暑
        assertEquals("07-22", terms[11]); // 大暑
        assertEquals("01-06", terms[22]); // 小寒
        assertEquals("01-20", terms[23]); // 大寒
    }
}
