/*
 * Checks PiiRedactor. redact swaps URL credentials, queries and fragments, auth and key=value
 * secrets, JWTs, emails, IPv4 and IPv6 addresses, home-directory user names, long token-like
 * strings and phone numbers for bracketed placeholders, and leaves look-alikes untouched.
 * isSensitiveKey matches whole words within a key. redactMap drops sensitive keys and redacts
 * values inside nested maps and lists.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class PiiRedactorTest {

    @Test
    public void redactsPersonalDataInText() {
        // URLs lose their user info, query and fragment but keep host and path. The value after
        // Authorization:, password= or api_key: is replaced whatever its form.
        assertEquals(
                "GET https://api.example.com/v1/items /api/items Authorization=[redacted] [redacted] password=[redacted],"
                        + " api_key=[redacted] [jwt] [email] [ip] [ip] /home/[user]/x /Users/[user] C:\\Users\\[user]\\d"
                        + " [redacted] /data/[redacted]/ok [phone]",
                PiiRedactor.redact(
                        "GET https://bob:pw@api.example.com/v1/items?token=abc#frag /api/items?id=5 Authorization: Bearer abcdefgh12345"
                                + " password=hunter2, api_key: xyz eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiIxIn0.sig john.doe+x@mail.example.org"
                                + " 192.168.1.20 fe80::1ff:fe23:4567:890a /home/alice/x /Users/bob C:\\Users\\Carol\\d"
                                + " QUJDREVGR0hJSktMTU5PUFFSU1RVVldYWVo0NTY3ODkw== /data/abcdefghijklmnopqrstuvwxyz0123456789AB/ok"
                                + " +1 (555) 123-4567"));
    }

    @Test
    public void keepsWhatOnlyLooksLikeSecrets() {
        // Each item only resembles a secret: a five-part dotted number, bare digits, a dashed
        // digit run, a UUID, a long word with no digits, a 31-character token (the 38-character
        // one above is redacted) and a lone "basic".
        String kept = "a/b?x 1.2.3.4.5 or 12345678 or 1-2-3-4-5 123e4567-e89b-12d3-a456-426614174000"
                + " ThisIsAVeryLongIdentifierNameWithoutDigitsAtAll abcdefghijklmnopqrstuvwxyz01234 basic short";
        assertEquals(kept, PiiRedactor.redact(kept));
        assertEquals("", PiiRedactor.redact(""));
        // Dashed hex that is not UUID-shaped, and a long word ending in '=', count as secrets.
        assertEquals("[redacted] [redacted]", PiiRedactor.redact(
                "0123456789ab-cdef-0123-4567-89abcdef0123x ThisIsAVeryLongIdentifierNameWithoutDigits="));
        // The value after token= is redacted as a whole, so the JWT shape inside it never becomes
        // [jwt].
        assertEquals("token=[redacted]", PiiRedactor.redact("token=eyJhbGciOiJIUzI1NiJ9.eyJzdWIi"));
    }

    @Test
    public void splitsKeysIntoWords() {
        // Every key here counts as sensitive, whatever its case style or separator: camel case,
        // runs of capitals, underscores or dashes.
        for (String key : new String[] {"userIPAddress", "api_key", "sessionKey", "HTMLBody", "e2ee_state", "X-Auth-Token", "Message"}) {
            assertTrue(key, PiiRedactor.isSensitiveKey(key));
        }
        // keyboardLayout and monkey contain "key" only as part of a longer word, so they are not
        // sensitive; neither are empty or underscore-only keys.
        for (String key : new String[] {"recipient", "userName", "keyboardLayout", "monkey", "__", ""}) {
            assertFalse(key, PiiRedactor.isSensitiveKey(key));
        }
    }

    @Test
    public void redactsMapsDroppingSensitiveKeys() {
        Map<Object, Object> nested = new HashMap<>();
        nested.put(7, "10.0.0.1");
        nested.put("token", "t");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", "a@b.co");
        map.put("password", "x");
        map.put("nested", nested);
        map.put("list", Arrays.asList("c@d.io", 5, Arrays.asList("e@f.io")));
        map.put("set", Set.of("g@h.io"));
        // password and the nested token disappear, the non-string key 7 and the number 5 pass
        // through, lists are redacted to any depth, and the set's element is left as it is.
        assertEquals("{name=[email], nested={7=[ip]}, list=[[email], 5, [[email]]], set=[g@h.io]}",
                PiiRedactor.redactMap(map).toString());
    }
}
