package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The holiday images are saved under the name taken from the last path segment of their URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtils6SplitFileNameTest {
    @Test
    public void nameIsTheLastPathSegmentEvenWhenTheQueryHoldsASlash() {
        assertEquals("day.png", FileUtils6.splitFileNameByUrl("https://cdn.example.com/holiday/day.png?sign=ab/cd"));
        assertEquals("day.png", FileUtils6.splitFileNameByUrl("https://cdn.example.com/holiday/day.png?v=1"));
        assertEquals("day.png", FileUtils6.splitFileNameByUrl("https://cdn.example.com/holiday/day.png"));
    }
}
