/*
 * Runs every code through ControllerManager.encode and decode with the argument lists its screens
 * pass. Each test checks the cipher text and the text that decoding gives back. check covers the
 * text codes, and symbols covers codes whose result is a Spanned with one image per letter. Hash
 * and RSA have their own tests, because Hash has no decryption and RSA needs a newly generated key
 * pair.
 */
package info.dordavan.decryptopro;

import static info.dordavan.decryptopro.controller.ControllerManager.*;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;

import info.dordavan.decryptopro.controller.ControllerManager;

import org.junit.Before;
import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each code encrypts and decrypts through ControllerManager with the arguments its screens pass. */
public class CodesTest extends AppTest {

    private ControllerManager c;

    @Before
    public void startApp() {
        start();
        c = controller();
    }

    private static List<Object> args(Object... values) {
        return values.length == 0 ? null : Arrays.asList(values);
    }

    /** Encrypts plain to cipher and decrypts cipher to back, with the same screen arguments. */
    private void check(int id, String plain, String cipher, String back, Object... values) throws Exception {
        assertEquals(cipher, c.encode(plain, id, args(values)).toString());
        assertEquals(back, c.decode(cipher, id, args(values)).toString());
    }

    /** Symbol codes: one image per letter over the lowercased text; decode gives the input back. */
    private void symbols(int id) throws Exception {
        Spanned s = (Spanned) c.encode("Hello world", id, null);
        assertEquals("hello world", s.toString());
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        // Hello world has ten letters, so there are ten spans; the space gets none.
        assertEquals(10, spans.length);
        for (ImageSpan span : spans) {
            assertEquals(1, s.getSpanEnd(span) - s.getSpanStart(span));
            assertEquals(true, Character.isLetter(s.charAt(s.getSpanStart(span))));
        }
        assertEquals("hello world", c.decode("hello world", id, null).toString());
    }

    @Test
    public void cesar() throws Exception {
        // A shift of 3 turns H into K and e into h, leaving punctuation and the space unchanged; a
        // shift of -3 wraps backward, so a becomes x.
        check(CESAR_CODE, "Hello, World", "Khoor, Zruog", "Hello, World", 3);
        check(CESAR_CODE, "abc xyz", "xyz uvw", "abc xyz", -3);
    }

    @Test
    public void binary() throws Exception {
        // Each character is written in base 2 followed by a space: H is 72, giving 1001000, and
        // the space is 32, giving 100000.
        check(BINARY_CODE, "Hi all", "1001000 1101001 100000 1100001 1101100 1101100 ", "Hi all");
    }

    @Test
    public void ascii() throws Exception {
        check(ASCII_CODE, "Hi all!", "72 105 32 97 108 108 33 ", "Hi all!");
    }

    @Test
    public void numeral() throws Exception {
        // In base 36, H is 72 = 2 times 36 + 0, written 20; i is 105 = 2 times 36 + 33, written 2x
        // because digits past 9 are letters.
        check(NUMERAL_CODE, "Hi all", "20 2x w 2p 30 30 ", "Hi all", 36);
    }

    @Test
    public void roman() throws Exception {
        check(ROMAN_CODE, "14 1990 2018 3999", "XIV MCMXC MMXVIII MMMCMXCIX", "14 1990 2018 3999");
    }

    @Test
    public void reverse() throws Exception {
        check(REVERSE_CODE, "Hello world", "dlrow olleH", "Hello world", false);
        check(REVERSE_CODE, "Hello world", "olleH dlrow", "Hello world", true);
    }

    @Test
    public void morse() throws Exception {
        check(MORSE_CODE, "Hello world", ".... . .-.. .-.. --- / .-- --- .-. .-.. -..", "hello world");
    }

    @Test
    public void vigenere() throws Exception {
        // Letters are shifted by the key letters in turn, and only letters use up the key: A plus
        // l gives L, k plus l gives v, and then the a of "at" takes e.
        check(VIGENERE_CODE, "Attack at dawn!", "Lxfopv ef rnhr!", "Attack at dawn!", "lemon");
    }

    @Test
    public void latinAlphabet() throws Exception {
        check(LATIN_CODE, "Hi you", "Hotel India / Yankee Oscar Uniform", "hi you");
    }

    @Test
    public void atbash() throws Exception {
        check(ATBASH_CODE, "Hello World", "Svool Dliow", "Hello World");
    }

    @Test
    public void affine() throws Exception {
        // With 5x+8 mod 26, A (0) gives 8, which is I; F (5) gives 33 mod 26 = 7, which is H.
        check(AFFINE_CODE, "AFFINE CIPHER", "IHHWVC SWFRCP", "AFFINE CIPHER", 5, 8);
    }

    @Test
    public void rotation() throws Exception {
        // Rotates over the 94 printable characters from ! to ~ and leaves the space alone: o (111)
        // plus 13 is 124, which is |; r (114) plus 13 is 127, past ~, so it wraps to !.
        check(ROTATION_CODE, "Hello, World!", "Uryy|9 d|!yq.", "Hello, World!", 13);
    }

    @Test
    public void playFair() throws Exception {
        // Decryption gives upper case with no spaces, and an X between the two E's of "tree",
        // which fell into one pair.
        check(PLAYFAIR_CODE, "Hide the gold in the tree stump", "BMODZBXDNABEKUDMUIXMMOUVIF",
                "HIDETHEGOLDINTHETREXESTUMP", "playfair example");
    }

    @Test
    public void polybiusSquare() throws Exception {
        // Each letter becomes its row and column in the 5 by 5 square: H is 23 and E is 15. Words
        // are separated by / and decoding gives upper case.
        check(POLYBIUS_SQUARE_CODE, "Hello world", "23 15 31 31 34 / 52 34 42 31 14", "HELLO WORLD");
    }

    @Test
    public void base64() throws Exception {
        check(BASE64_CODE, "Hello world", "SGVsbG8gd29ybGQ=", "Hello world");
    }

    @Test
    public void scytale() throws Exception {
        // With 3, the output reads positions 0,3,6,9 then 1,4,7,10 then 2,5,8, giving HLWL, EOOD
        // and "L R".
        check(SCYTALE_CODE, "HELLO WORLD", "HLWLEOODL R", "HELLO WORLD", 3);
    }

    @Test
    public void railFence() throws Exception {
        // On three zigzag rails, the first rail takes positions 0,4,8 (HOR), the second 1,3,5,7,9
        // (EL OL) and the third 2,6,10 (LWD).
        check(RAIL_FENCE_CODE, "HELLO WORLD", "HOREL OLLWD", "HELLO WORLD", 3);
    }

    @Test
    public void hex() throws Exception {
        // Hex of the UTF-8 bytes, separated by spaces with none at the end; é takes two bytes, c3
        // a9.
        check(HEX_CODE, "Hi é!", "48 69 20 c3 a9 21", "Hi é!");
    }

    @Test
    public void aes() throws Exception {
        check(AES_CODE, "Attack at dawn, then retreat", "jxO4QEjElm2QAvw0ClLpSh9s4Ye/6PykqDAhqyrrmyo=\n",
                "Attack at dawn, then retreat", "0123456789abcdef", "fedcba9876543210");
    }

    @Test
    public void charset() throws Exception {
        // The two values are indexes into CharsetCode.CHARSETSTRINGS; each accented letter comes
        // out as two characters, one for each byte of its UTF-8 form.
        check(CHARSET_CODE, "café crème", "cafÃ© crÃ¨me", "café crème", 0, 4);
    }

    @Test
    public void pigpen() throws Exception {
        symbols(PIGPEN_CODE);
    }

    /** Hash has no decrypt: its encrypt gives the digest of the chosen algorithm. */
    @Test
    public void hash() throws Exception {
        // One digest for each algorithm index from 0 to 3, with 32, 40, 64 and 128 hex digits,
        // which is 128, 160, 256 and 512 bits.
        String[] digests = {"900150983cd24fb0d6963f7d28e17f72", "a9993e364706816aba3e25717850c26c9cd0d89d",
                "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                "4e2448a4c6f486bb16b6562c73b4020bf3043e3a731bce721ae1b303d97e6d4c"
                        + "7181eebdb6c57e277d0e34957114cbd6c797fc9d95d8b582d225292076d4eef5"};
        for (int algo = 0; algo < digests.length; algo++) {
            assertEquals(digests[algo], c.encode("abc", HASH_CODE, args(algo)).toString());
        }
    }

    @Test
    public void blowfish() throws Exception {
        check(BLOWFISH_CODE, "Attack at dawn", "hBjsicxhRnEA1qRaj+PkxA==\n", "Attack at dawn", "0123456789abcdef");
    }

    @Test
    public void templar() throws Exception {
        symbols(TEMPLAR_CODE);
    }

    /** Public X.509 key to encrypt, private PKCS#8 key to decrypt; a long text takes two blocks. */
    @Test
    public void rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key works in 128-byte blocks; the 150-character text needs two of them, so
        // the cipher decodes to 256 bytes.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String text = String.join("", Collections.nCopies(10, "Attack at dawn "));
        String cipher = c.encode(text, RSA_CODE, args((Object) pair.getPublic().getEncoded())).toString();
        assertEquals(256, Base64.decode(cipher, Base64.DEFAULT).length);
        assertEquals(text, c.decode(cipher, RSA_CODE, args((Object) pair.getPrivate().getEncoded())).toString());
    }

    @Test
    public void braille() throws Exception {
        symbols(BRAILLE_CODE);
    }

    @Test
    public void stream() throws Exception {
        check(STREAM_CODE, "Attack at dawn", "RaKdDP/BGmv8JnMMj/O=\n", "Attack at dawn", "Secret");
    }

    @Test
    public void sga() throws Exception {
        symbols(SGA_CODE);
    }
}
