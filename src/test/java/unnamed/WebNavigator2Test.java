package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A cookie lookup by name returns the cookie with exactly that name, not one whose name merely contains it. */
public class WebNavigator2Test {
    @Test
    public void cookieLookupMatchesExactName() {
        // CookieSingle looks up "euid"; "myhonor_euid" comes first in the header but is another cookie.
        assertEquals("B", WebNavigator2.getSpecifiedCookie("myhonor_euid=A; euid=B", "euid"));
    }
}
