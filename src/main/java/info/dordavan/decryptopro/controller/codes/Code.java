package info.dordavan.decryptopro.controller.codes;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.Dictionary;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 *     Abstract class that defines a code: its texts, its image, its kind, and how it encodes,
 *     decodes and breaks a message. Its id is also its position in ControllerManager's list.
 * </p>
 */

public abstract class Code {

    public enum Category {HISTORICAL, MODERN, SECURE, ENCODING}
    public enum Type {NUMBERS, SUBSTITUTION, WORDS, TRANSPOSITION, SYMMETRIC_KEY, ASYMMETRIC_KEY, HASH}
    public enum Difficulty {EASY, MEDIUM, HARD}

    /**
     * Shared by all codes, set by ControllerManager before any code is built.
     */
    protected static MainActivity mainActivity;
    protected static Dictionary dictionary;

    protected ControllerManager controllerManager;
    private String name;
    private String operation;
    private String description;
    private String author;
    private String creation;
    private int ressourceId;
    private Difficulty difficulty;
    private Type type;
    private List<Category> categories;
    private int id;
    private int weight;
    private String link;
    private volatile int percentage = 0;
    private volatile ControllerManager.Process process = ControllerManager.Process.WAITING;
    private volatile CharSequence decryptedMessage;

    public Code() {

    }

    public Code(ControllerManager controllerManager, String name, String operation, String description,
                String author, String creation, int ressourceId, Difficulty difficulty, Type type,
                List<Category> categories, int id, int weight, String link) {
        this.controllerManager = controllerManager;
        this.name = name;
        this.operation = operation;
        this.description = description;
        this.author = author;
        this.creation = creation;
        this.ressourceId = ressourceId;
        this.difficulty = difficulty;
        this.type = type;
        this.categories = categories;
        this.id = id;
        this.weight = weight;
        this.link = link;
    }

    public static void setMainActivity(MainActivity m_mainActivity) {
        mainActivity = m_mainActivity;
    }

    public static void setDictionary(Dictionary m_dictionary) {
        dictionary = m_dictionary;
    }

    public abstract CharSequence encode(String message) throws Exception;

    public abstract CharSequence decode(String message) throws Exception;

    /**
     * Breaks the message without its key. Runs on a worker thread; null when nothing reads as words.
     */
    public abstract CharSequence decodeAll(String message) throws Exception;

    /**
     * The arguments that the code's screen passes, or null to keep the current ones.
     */
    public abstract void addArguments(List<Object> arguments);

    public abstract DecryptFragment getDecryptFragment();

    public abstract EncryptFragment getEncryptFragment();

    public abstract boolean hasParameter();

    public abstract String getParameterName();

    public abstract String getParameterValue();

    public abstract void setParameterValue(String value);

    /**
     * For the codes with no key to search: the decoded text when the dictionary finds a word in
     * it, else null, also when the text can't be decoded.
     */
    protected CharSequence decodeIfInDictionary(String message) throws Exception {
        CharSequence decodeMessage;
        try {
            decodeMessage = decode(message);
        } catch (IllegalArgumentException e) { // Failed to decode
            return null;
        }
        if (decodeMessage == null || !dictionary.exist(decodeMessage.toString().toLowerCase())) {
            return null;
        }
        return decodeMessage;
    }

    /**
     * For the symbol codes: the lowercased text, accents dropped, with one image over each
     * character that has one. Other characters stay as text, and toString() gives the plain text.
     */
    protected CharSequence drawSymbols(String message, Map<Character, Integer> imagesMapping) {
        String s = message.toLowerCase().replace("é","e").replace("è","e").replace("ê","e").replace("à","a").replace("â","a").replace("û","u").replace("ô","o").replace("î","i").replace("ù","u");
        SpannableString ss = new SpannableString(s);
        for (int i=0; i<s.length(); i++) {
            Integer ressourceId = imagesMapping.get(s.charAt(i));
            if (ressourceId == null) {
                continue;
            }
            Drawable d = mainActivity.getResources().getDrawable(ressourceId);
            d.setBounds(10, 10, 45, 60);
            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * For the codes that write each character as a code word (Morse, spelling alphabet): the
     * words of a letter are separated by a space, the words of the text by " / ", and each line
     * stays a line. A character without a code word throws.
     */
    protected String encodeLetters(String message, Map<Character, String> encodeMapping) {
        StringBuilder encryptedMessage = new StringBuilder();
        String[] lines = message.split("\r?\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                encryptedMessage.append("\n");
            }
            String line = lines[l].trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+");
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    encryptedMessage.append(" / ");
                }
                String word = words[w];
                for (int i = 0; i < word.length(); i++) {
                    String code = encodeMapping.get(Character.toUpperCase(word.charAt(i)));
                    if (code == null) {
                        throw new IllegalArgumentException("No code for: " + word.charAt(i));
                    }
                    if (i > 0) {
                        encryptedMessage.append(" ");
                    }
                    encryptedMessage.append(code);
                }
            }
        }
        return encryptedMessage.toString();
    }

    /**
     * The inverse of encodeLetters, in lower case. The decode mapping's keys are lower case; an
     * unknown code word throws.
     */
    protected String decodeLetters(String message, Map<String, Character> decodeMapping) {
        StringBuilder decryptedMessage = new StringBuilder();
        String[] lines = message.trim().split("\r?\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                decryptedMessage.append("\n");
            }
            String line = lines[l].trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("/", -1);
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    decryptedMessage.append(" ");
                }
                String word = words[w].trim();
                if (word.isEmpty()) {
                    continue;
                }
                for (String letter : word.split("\\s+")) {
                    Character c = decodeMapping.get(letter.toLowerCase(Locale.ROOT));
                    if (c == null) {
                        throw new IllegalArgumentException("Unknown code: " + letter);
                    }
                    decryptedMessage.append(Character.toLowerCase(c));
                }
            }
        }
        return decryptedMessage.toString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOperation() {
        return operation;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreation() {
        return creation;
    }

    public String getLink() {
        return link;
    }

    public int getRessourceId() {
        return ressourceId;
    }

    public Type getType() {
        return type;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public boolean isFromCateogy(Category category) {
        return categories.contains(category);
    }

    public int getWeight() {
        return weight;
    }

    public ControllerManager.Process getProcess() {
        return process;
    }

    public void setProcess(ControllerManager.Process process) {
        this.process = process;
    }

    /**
     * The code has finished its search.
     */
    public void setPercentage() {
        percentage = 100;
    }

    public void resetPercentage() {
        percentage = 0;
    }

    public int getPercentage() {
        return percentage;
    }

    public CharSequence getDecryptedMessage() {
        return decryptedMessage;
    }

    public void setDecryptedMessage(CharSequence decryptedMessage) {
        this.decryptedMessage = decryptedMessage;
    }
}
