/*
 * Tests the controller's guard rules directly, without going through the screens. The tests cover
 * keys each code refuses and how it refuses them, decoding of characters outside a code's
 * alphabet, the parameter strings the screens parse, and the ids and weights after two starts.
 */
package info.dordavan.decryptopro;

import static info.dordavan.decryptopro.controller.ControllerManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.codes.CharsetCode;
import info.dordavan.decryptopro.controller.codes.Code;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the codes rest on: rejected input, parameters read by the screens, weights. */
public class CodeRulesTest extends AppTest {

    private ControllerManager c;

    /**
     * Turns an empty argument list into null, the form used for codes without parameters;
     * otherwise the values are kept in order.
     */
    private static List<Object> args(Object... values) {
        return values.length == 0 ? null : Arrays.asList(values);
    }

    /** Both directions give null after showing the toast. */
    private void nullWithToast(String toast, int id, Object... values) throws Exception {
        // The toast record is reset before each direction, so a toast left by encode cannot
        // satisfy the decode check.
        for (boolean encode : new boolean[] {true, false}) {
            ShadowToast.reset();
            assertNull(encode ? c.encode("Attack at dawn", id, args(values))
                    : c.decode("QXR0YWNrIGF0IGRhd24=", id, args(values)));
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private void throwsOnDecode(int id, String text) {
        assertThrows(Exception.class, () -> c.decode(text, id, null));
    }

    /** Keys a code cannot take: null with a toast, null for the -1 sentinels, or a throw. */
    @Test
    public void rejectsKeysItCannotTake() throws Exception {
        start();
        c = controller();
        String noKey = activity.getString(R.string.no_key);
        // An empty Vigenere key and a key with no letters are both refused by throwing.
        assertThrows(IllegalArgumentException.class, () -> c.encode("Attack", VIGENERE_CODE, args("")));
        assertThrows(IllegalArgumentException.class, () -> c.decode("Attack", VIGENERE_CODE, args("123")));
        // Affine multipliers 2 and 13 share a factor with 26, so neither has an inverse mod 26.
        assertThrows(IllegalArgumentException.class, () -> c.encode("Attack", AFFINE_CODE, args(2, 3)));
        assertThrows(IllegalArgumentException.class, () -> c.decode("Attack", AFFINE_CODE, args(13, 3)));
        // The -1 sentinel gives null without throwing, in both directions.
        assertNull(c.encode("Attack", AFFINE_CODE, args(-1, -1)));
        assertNull(c.decode("Attack", AFFINE_CODE, args(-1, -1)));
        assertNull(c.encode("Attack", ROTATION_CODE, args(-1)));
        assertNull(c.decode("Attack", ROTATION_CODE, args(-1)));
        // Multiplier 1 with offset 3 reduces Affine to a shift of 3: A becomes D and t becomes w.
        assertEquals("Dwwdfn", c.encode("Attack", AFFINE_CODE, args(1, 3)).toString());
        nullWithToast("Invalid key size", AES_CODE, "", "");
        // A 15-character AES key fails on key size; a 16-character key with a 15-character seed
        // fails on seed size instead.
        nullWithToast("Invalid key size", AES_CODE, "0123456789abcde", "fedcba9876543210");
        nullWithToast("Invalid seed size", AES_CODE, "0123456789abcdef", "fedcba987654321");
        nullWithToast("Invalid key size", BLOWFISH_CODE, "");
        // Ten copies of the ten digits make a 60-character Blowfish key, which is refused just as
        // the empty key is.
        nullWithToast("Invalid key size", BLOWFISH_CODE, String.join("", Collections.nCopies(6, "0123456789")));
        nullWithToast(noKey, STREAM_CODE, "");
        // The cast makes null a single argument, so args gives a list holding null rather than
        // receiving a null array.
        nullWithToast(noKey, RSA_CODE, (Object) null);
    }

    /** Decoding throws on characters outside the code, so the screen shows its toast. */
    @Test
    public void decodeThrowsOnInvalidCharacters() throws Exception {
        start();
        c = controller();
        // Each input is valid except its last token: the digit 2 in binary, x in decimal, IIII as
        // a numeral, an unknown Morse pattern, and g in hex.
        throwsOnDecode(BINARY_CODE, "1001000 1102");
        throwsOnDecode(ASCII_CODE, "72 10x");
        throwsOnDecode(ROMAN_CODE, "XIV IIII");
        throwsOnDecode(MORSE_CODE, ".... ..--..--.");
        throwsOnDecode(HEX_CODE, "48 6g");
        // Seven Base64 characters, not a multiple of four, also make decoding throw.
        throwsOnDecode(BASE64_CODE, "SGVsbG8");
        // Encoding throws too when input has no mapping: a word among Roman numbers, or # for
        // Morse.
        assertThrows(Exception.class, () -> c.encode("14 fourteen", ROMAN_CODE, null));
        assertThrows(Exception.class, () -> c.encode("Hi #1", MORSE_CODE, null));
    }

    /** Values the screens parse from construction on; set/get round-trips and null is ignored. */
    @Test
    public void parameterValuesReadByTheScreens() {
        start();
        c = controller();
        for (int id : new int[] {CESAR_CODE, NUMERAL_CODE, ROTATION_CODE, SCYTALE_CODE, RAIL_FENCE_CODE}) {
            // There is no assertion here: Integer.valueOf throws NumberFormatException if a
            // default is not a whole number, and that fails the test.
            Integer.valueOf(c.getCodes().get(id).getParameterValue());
        }
        for (int id : new int[] {AFFINE_CODE, CHARSET_CODE}) {
            String[] values = c.getCodes().get(id).getParameterValue().split(" - ");
            assertEquals(2, values.length);
            for (String value : values) {
                // Both halves must be valid indexes: Affine values below 26, and charset values
                // below the number of charset names.
                assertTrue(Integer.valueOf(value) < (id == AFFINE_CODE ? 26 : CharsetCode.CHARSETSTRINGS.length));
            }
        }
        // Pairs of a code id and a value in the form that code's screen saves, such as "5 - -8"
        // for a two-part key.
        String[][] saved = {{"0", "-3"}, {"3", "16"}, {"5", "true"}, {"7", "lemon"}, {"10", "5 - -8"},
                {"11", "47"}, {"12", "playfair"}, {"15", "4"}, {"16", "3"}, {"18", "0123456789abcdef"},
                {"19", "0 - 4"}, {"21", "SHA-256"}, {"26", "Key"}};
        for (String[] s : saved) {
            Code code = c.getCodes().get(Integer.parseInt(s[0]));
            code.setParameterValue(s[1]);
            assertEquals(s[1], code.getParameterValue());
            // Null must leave the stored value in place rather than clear it.
            code.setParameterValue(null);
            assertEquals(s[1], code.getParameterValue());
        }
    }

    /** Ids are list positions; 0..17 weighted, 18..27 not; the total is not summed twice. */
    @Test
    public void weightsAndTotalAfterTwoStarts() {
        // The app is started twice to check that the second start does not add the weights into
        // the total again; the sum below counts each code once.
        start();
        controller();
        start();
        c = controller();
        List<Code> codes = c.getCodes();
        assertEquals(28, codes.size());
        int sum = 0;
        for (int i = 0; i < codes.size(); i++) {
            Code code = codes.get(i);
            assertEquals(i, code.getId());
            assertEquals("weight of " + i, i < 18, code.getWeight() > 0);
            sum += code.getWeight();
        }
        assertEquals(sum, ControllerManager.getTotalWeight());
        assertEquals(27, c.getDecryptCodes().size());
        assertFalse(c.getDecryptCodes().contains(c.getCode(HASH_CODE)));
    }
}
