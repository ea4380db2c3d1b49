/*
 * Converts text to and from Base64 using the 65-character table in CODES, where the final '='
 * marks padding. encode packs each group of three message bytes into four table characters, and
 * decode reverses this for input whose length is a multiple of four. decodeAll runs decode and
 * keeps the result only when the inherited dictionary recognises its lowercase form, returning
 * null otherwise. The remaining overrides report that the code takes no parameter and supply the
 * matching fragments.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.Base64CodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.Base64CodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base 64 Code
 */

public class Base64Code extends Code {


    /**
     * Indexes 0 to 63 are the six-bit digit values; '=' sits at index 64, so decode sees padding
     * as a value of 64 and stops emitting bytes there.
     */
    private final static String CODES =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    private List<Character> symbols;

    public Base64Code(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,  mainActivity.getResources().getString(R.string.base64),
                mainActivity.getResources().getString(R.string.base64_operation),
                mainActivity.getResources().getString(R.string.base64_description),
                mainActivity.getResources().getString(R.string.base64_author),
                mainActivity.getResources().getString(R.string.base64_creation),
                R.drawable.base64, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.BASE64_CODE, 1,
                "https://en.wikipedia.org/wiki/Base64");
        // Fills symbols at construction, so the list is ready before any other method runs.
        generateLists();
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        // getBytes uses the platform default charset, so a non-ASCII character becomes several
        // bytes, each encoded separately.
        byte[] in = message.getBytes();
        // Initial capacity only; the builder grows past it when rounding or padding needs more
        // room.
        StringBuilder out = new StringBuilder((in.length * 4) / 3);
        int b;
        // Each pass consumes up to three bytes and appends exactly four characters, padding with
        // '=' when fewer than three remain. Example: "Man" is bytes 77, 97, 110, giving indexes
        // 19, 22, 5, 46 and so "TWFu".
        for (int i=0; i<in.length; i+=3) {
            // The & masks also strip the sign extension Java applies to negative bytes, so every
            // index stays in 0 to 63.
            b = (in[i] & 252) >> 2;
            out.append(CODES.charAt(b));
            // The low two bits of the first byte become the high bits of the second index; the
            // next byte's top four bits are OR-ed in below them.
            b = (in[i] & 3) << 4;
            if (i + 1 < in.length) {
                b |= (in[i+1] & 240) >> 4;
                out.append(CODES.charAt(b));
                b = (in[i+1] & 15) << 2;
                if (i + 2 < in.length) {
                    b |= (in[i+2] & 192) >> 6;
                    out.append(CODES.charAt(b));
                    b = in[i+2] & 63;
                    out.append(CODES.charAt(b));
                }
                else {
                    // Two bytes remain: the third index holds the second byte's low four bits
                    // shifted left by two, and one '=' fills the fourth slot, so "Ma" gives
                    // "TWE=".
                    out.append(CODES.charAt(b));
                    out.append('=');
                }
            }
            else {
                // One byte remains: its low two bits shifted left by four form the second index,
                // followed by "==".
                out.append(CODES.charAt(b));
                out.append("==");
            }
        }
        return out.toString();
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // Lengths that are not a multiple of four are rejected, which also guarantees inChars[i+3]
        // exists for every group.
        if (message.length()%4 != 0) {//Sanity check
            throw new IllegalArgumentException("Invalid base64 input");
        }
        // Output size is three bytes per four characters minus one for each character from the
        // first '=' to the end; "TWE=" gives 3 - 1 = 2 bytes.
        byte[] decoded=new byte[((message.length()*3)/4)-
                (message.indexOf('=')>0?(message.length()-message.indexOf('=')):0)];
        char[] inChars=message.toCharArray();
        int j=0;
        int[] b=new int[4];
        for (int i=0;i<inChars.length;i+=4) {
            // This could be made faster (but more complicated) by precomputing these index locations.
            b[0]=CODES.indexOf(inChars[i]);
            b[1]=CODES.indexOf(inChars[i+1]);
            b[2]=CODES.indexOf(inChars[i+2]);
            b[3]=CODES.indexOf(inChars[i+3]);
            decoded[j++]=(byte)((b[0]<<2)|(b[1]>>4));
            // A third index of 64 means '=', so the group carried only one byte; likewise a fourth
            // index of 64 ends the group after two bytes.
            if (b[2]<64) {
                // b[1]<<4 can exceed eight bits; the byte cast discards the overflow so only the
                // low four bits of b[1] remain.
                decoded[j++]=(byte)((b[1]<<4)|(b[2]>>2));
                if (b[3]<64) {
                    decoded[j++]=(byte)((b[2]<<6)|b[3]);
                }
            }
        }

        // Bytes become text with the platform default charset, matching the getBytes call in
        // encode.
        return new String(decoded);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // A malformed length makes decode throw, and decodeAll lets that exception propagate to
        // its caller.
        CharSequence decodeMessage = decode(message);
        if (decodeMessage == null) { // Failed to decode

            decodeMessage = null;
        }
        else if (! dictionary.exist(decodeMessage.toString().toLowerCase())) {

            // The result is kept only when the dictionary knows its lowercase form; null tells the
            // caller no plausible plaintext was found.
            decodeMessage = null;
        }
        return decodeMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new Base64CodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new Base64CodeEncryptFragment();
    }

    /**
     * Base64 needs no key, so the parameter getters return null and the setters ignore their
     * input.
     */
    @Override
    public boolean hasParameter() {
        return false;
    }

    @Override
    public String getParameterName() {
        return null;
    }

    @Override
    public String getParameterValue() {
        return null;
    }

    @Override
    public void setParameterValue(String value) {

    }

    /**
     * Generate the list of base64 symbols
     */
    private void generateLists() {
        // Adds the 64 digit characters in the same order as CODES, leaving out '='.
        symbols = new ArrayList<>();

        symbols.add('A');
        symbols.add('B');
        symbols.add('C');
        symbols.add('D');
        symbols.add('E');
        symbols.add('F');
        symbols.add('G');
        symbols.add('H');
        symbols.add('I');
        symbols.add('J');
        symbols.add('K');
        symbols.add('L');
        symbols.add('M');
        symbols.add('N');
        symbols.add('O');
        symbols.add('P');
        symbols.add('Q');
        symbols.add('R');
        symbols.add('S');
        symbols.add('T');
        symbols.add('U');
        symbols.add('V');
        symbols.add('W');
        symbols.add('X');
        symbols.add('Y');
        symbols.add('Z');
        symbols.add('a');
        symbols.add('b');
        symbols.add('c');
        symbols.add('d');
        symbols.add('e');
        symbols.add('f');
        symbols.add('g');
        symbols.add('h');
        symbols.add('i');
        symbols.add('j');
        symbols.add('k');
        symbols.add('l');
        symbols.add('m');
        symbols.add('n');
        symbols.add('o');
        symbols.add('p');
        symbols.add('q');
        symbols.add('r');
        symbols.add('s');
        symbols.add('t');
        symbols.add('u');
        symbols.add('v');
        symbols.add('w');
        symbols.add('x');
        symbols.add('y');
        symbols.add('z');
        symbols.add('0');
        symbols.add('1');
        symbols.add('2');
        symbols.add('3');
        symbols.add('4');
        symbols.add('5');
        symbols.add('6');
        symbols.add('7');
        symbols.add('8');
        symbols.add('9');
        symbols.add('+');
        symbols.add('/');
    }
}
