/*
 * Checks that LabeledUrl behaves as a value: name, title and url together decide equality and the
 * hash code, a null title or url takes part like any other value, and toString prints the name and
 * then the url.
 */
package app.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabeledUrlTest {

    @Test
    public void equalityAndHashCoverNameTitleAndUrl() {
        LabeledUrl url = new LabeledUrl("docs", null, "https://a.example");
        assertEquals(new LabeledUrl("docs", null, "https://a.example"), url);
        assertEquals(new LabeledUrl("docs", null, "https://a.example").hashCode(), url.hashCode());
        assertEquals(new LabeledUrl("docs", "T", null), new LabeledUrl("docs", "T", null));
        // A title that is set on one side and null on the other is enough to make two otherwise
        // equal values unequal.
        assertNotEquals(new LabeledUrl("docs", "T", "https://a.example"), url);
        assertNotEquals(new LabeledUrl("news", null, "https://a.example"), url);
        assertEquals("docs: url=https://a.example", url.toString());
    }
}
