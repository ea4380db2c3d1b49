/*
 * Runs a frequency-analysis attack on a substitution cipher. The Analyze button sends the typed
 * text to computeNbLetters, which counts each character, fills the parallel labels and entries
 * lists in ascending character order, and draws them as a bar chart. Decrypt and Alphabet then
 * rank the cipher symbols by count through findMax and pair them, in that order, with the letter
 * list that defineAlphabet builds from the device language. Both read the labels and entries from
 * the last analysis, so an analysis has to run before either button can produce output. The
 * remaining handlers only toggle which cards and buttons are visible.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import info.dordavan.decryptopro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Fragment for the frequency analysis.
 */
public class FrequencyAnalysisFragment extends SuperFragment {

    private CardView alphabetCardView, messageCardView, messageDecryptedCardView;
    private BarChart barChart;
    private EditText messageEditText;
    private TextView alphabetView, messageDecryptedView;
    private Button analyzeButton, retryButton, decryptButton, alphabetButton;
    private ImageButton infoButton;
    private LinearLayout buttonsLayout, chartLayout;

    /**
     * Count of each uppercased character in the last analysed message, rebuilt from scratch on
     * every analysis.
     */
    private Map<Character, Integer> alphabet;
    /**
     * Distinct characters as one-character strings in ascending order; index i always lines up
     * with entries index i.
     */
    private List<String> labels;
    private List<BarEntry> entries;
    /**
     * Target plaintext letters; the first is paired with the most frequent cipher symbol, the
     * second with the next, and so on.
     */
    private List<Character> characters;
    /**
     * One flag per position of the message being decrypted, so that replaceAll never rewrites a
     * position that an earlier mapping already set.
     */
    private boolean[] isReplaced;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Getting the id given in the arguments.
        this.id = getArguments().getLong("ID");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_frequency_analysis, container, false);

        messageEditText = (EditText) rootView.findViewById(R.id.message_view);
        messageCardView = (CardView) rootView.findViewById(R.id.message_card_view);
        analyzeButton = (Button) rootView.findViewById(R.id.analyze_button);
        retryButton = (Button) rootView.findViewById(R.id.retry_button);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        alphabetButton = (Button) rootView.findViewById(R.id.alphabet_button);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttons_layout);
        messageDecryptedView = (TextView) rootView.findViewById(R.id.message_decrypted_view);
        messageDecryptedCardView = (CardView) rootView.findViewById(R.id.message_decrypted_card_view);
        alphabetView = (TextView) rootView.findViewById(R.id.alphabet_view);
        alphabetCardView = (CardView) rootView.findViewById(R.id.alphabet_card_view);
        barChart = (BarChart) rootView.findViewById(R.id.bar_chart);
        infoButton = (ImageButton) rootView.findViewById(R.id.info_button);
        chartLayout = (LinearLayout) rootView.findViewById(R.id.layout_chart);

        // Chart description and legend are cleared and both value axes are hidden, leaving only
        // the bars and their character labels on the x axis.
        barChart.setDescription("");
        barChart.getLegend().setEnabled(false);  // Hide the legend
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));

        analyzeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = messageEditText.getText().toString();

                // Only an empty text or a single space is rejected; any other text, several spaces
                // included, is analysed.
                if (!message.equals("") && !message.equals(" ")) {
                    // The data must be set before the chart is shown and animated; animateY grows
                    // the bars upward over 2000 ms.
                    computeNbLetters();
                    barChart.setVisibility(View.VISIBLE);
                    barChart.animateY(2000);
                    messageCardView.setVisibility(View.GONE);
                    analyzeButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    // findViewById returns null when the inflated layout has no such view, so the
                    // chart container is shown only where it exists.
                    if (chartLayout != null) {
                        chartLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageEditText.setText("");
                barChart.setVisibility(View.GONE);
                messageCardView.setVisibility(View.VISIBLE);
                analyzeButton.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                messageDecryptedCardView.setVisibility(View.GONE);
                alphabetCardView.setVisibility(View.GONE);
                if (chartLayout != null) {
                    chartLayout.setVisibility(View.GONE);
                }
            }
        });

        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alphabetCardView.setVisibility(View.GONE);
                messageDecryptedView.setText(decrypt());
                messageDecryptedCardView.setVisibility(View.VISIBLE);
            }
        });

        alphabetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDecryptedCardView.setVisibility(View.GONE);
                alphabetView.setText(computeCorrespondances());
                alphabetCardView.setVisibility(View.VISIBLE);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchInfoAlertDialog();
            }
        });

        defineAlphabet();

        return rootView;
    }

    /**
     * To put the alphabet in the ArrayList.
     */
    private void defineAlphabet() {
        // To put the alphabet in the ArrayList.
        characters = new ArrayList<Character>();

        // getDisplayLanguage names the language in that language, so only a French default locale
        // yields "français"; every other language falls back to the English list.
        String language = Locale.getDefault().getDisplayLanguage();
        switch (language) {
            case "français":
                // The French list has 35 letters, accented ones included, against 26 in the
                // default list, so up to 35 cipher symbols can receive a mapping.
                characters.add('e'); characters.add('s'); characters.add('a'); characters.add('i'); characters.add('t');
                characters.add('n'); characters.add('r'); characters.add('u'); characters.add('l'); characters.add('o');
                characters.add('d'); characters.add('c'); characters.add('p'); characters.add('m'); characters.add('é');
                characters.add('v'); characters.add('q'); characters.add('f'); characters.add('b'); characters.add('g');
                characters.add('h'); characters.add('j'); characters.add('à'); characters.add('x'); characters.add('y');
                characters.add('è'); characters.add('ê'); characters.add('z'); characters.add('w'); characters.add('ç');
                characters.add('ù'); characters.add('k'); characters.add('î'); characters.add('ï'); characters.add('ë');
                break;
            default:
                characters.add('e'); characters.add('t'); characters.add('a'); characters.add('o'); characters.add('i');
                characters.add('n'); characters.add('s'); characters.add('h'); characters.add('r'); characters.add('d');
                characters.add('l'); characters.add('c'); characters.add('u'); characters.add('m'); characters.add('w');
                characters.add('f'); characters.add('g'); characters.add('y'); characters.add('p'); characters.add('b');
                characters.add('v'); characters.add('k'); characters.add('j'); characters.add('x'); characters.add('q');
                characters.add('z');
        }
    }

    /**
     * To find the correspondances between the letters and the values according to the frequency.
     * @return a string containing the correspondances.
     */
    private String computeCorrespondances() {
        StringBuilder builder = new StringBuilder();
        ArrayList<BarEntry> entriesTmp = new ArrayList<BarEntry>();
        ArrayList<String> labelsTmp = new ArrayList<String>();
        ArrayList<Character> charactersTmp = new ArrayList<Character>();

        entriesTmp.addAll(entries);
        labelsTmp.addAll(labels);
        charactersTmp.addAll(characters);

        // Stops when either list runs out, so symbols beyond the number of target letters are left
        // out of the listing.
        while (!labelsTmp.isEmpty() && !charactersTmp.isEmpty()) {
            // findMax takes the first of equal counts, and labels are sorted ascending, so on a
            // tie the lower character is mapped first.
            int index = findMax(entriesTmp);
            String label = labelsTmp.get(index);

            // Space, period and semicolon are kept as separators: they take no target letter and
            // are left out; any other character, digits and commas included, takes the next
            // letter.
            if (!label.equals(" ") && !label.equals(".") && !label.equals(";")) {
                if (labelsTmp.size() == 1 || charactersTmp.size() == 1) {
                    // Worked example in English for "XXY": labels [X, Y] with counts [2, 1] give
                    // "e = x, " then, with one label left, "t = y" with no trailing separator.
                    builder.append(charactersTmp.get(0)).append(" = ").append(label.toLowerCase().charAt(0));
                } else {
                    builder.append(charactersTmp.get(0)).append(" = ").append(label.toLowerCase().charAt(0)).append(", ");
                }
                charactersTmp.remove(0);
            }

            // Both lists lose the same index so labels and counts stay aligned for the next
            // findMax.
            labelsTmp.remove(index);
            entriesTmp.remove(index);
        }

        return builder.toString();
    }

    /**
     * To get the number of letters in the message and define the related chart with the MPAndroidChart API.
     */
    private void computeNbLetters() {
        alphabet = new HashMap<Character, Integer>();
        entries = new ArrayList<BarEntry>();
        labels = new ArrayList<String>();
        // Uppercasing merges both cases, so 'a' and 'A' are counted as one symbol.
        String text = messageEditText.getText().toString().toUpperCase();
        int length = text.length();

        // To get the quantity for each letter in the message.
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // The first occurrence stores 1; each later one replaces the entry with the count plus
            // one.
            if (alphabet.containsKey(c)) {
                int nb = alphabet.get(c);
                nb++;
                alphabet.remove(c);
                alphabet.put(c, nb);
            } else {
                alphabet.put(c, 1);
            }
        }

        int p = 0;
        ArrayList<Float> entriesTmp = new ArrayList<>();
        ArrayList<Character> labelsTmp = new ArrayList<>();

        // HashMap iteration order is unspecified, so keys and counts are first copied into
        // parallel lists and then sorted below.
        for (Map.Entry<Character, Integer> pair : alphabet.entrySet()) {
            float f = pair.getValue().floatValue();
            entriesTmp.add(f);

            char c = pair.getKey();
            labelsTmp.add(c);

            p++;
        }

        // Add the letters and their quantities sorted by character.
        p = 0;
        // Selection sort: the smallest remaining character is taken each pass and removed together
        // with its count at the same index. Example: "BAB" gives labels [A, B] with bars 1 at x 0
        // and 2 at x 1.
        while(!labelsTmp.isEmpty()) {
            int index = findMin(labelsTmp);
            labels.add(labelsTmp.get(index).toString());
            labelsTmp.remove(index);

            entries.add(new BarEntry(entriesTmp.get(index), p));
            entriesTmp.remove(index);

            p++;
        }

        BarDataSet dataset = new BarDataSet(entries, null);
        dataset.setColor(getResources().getColor(R.color.orange));
        // The labels become the x-axis values, one per bar position p.
        BarData data = new BarData(labels, dataset);
        barChart.setData(data);
        // A skip count of 0 draws every x label instead of letting the chart drop some when
        // crowded.
        barChart.getXAxis().setLabelsToSkip(0);
    }

    /**
     * To find the minimum character in the alphabet.
     * @param letters given to search the min.
     * @return the index of the minimum character.
     */
    private int findMin(List<Character> letters) {
        // Starting above every char value means the first element is always taken; the strict
        // comparison keeps the earliest on ties, and an empty list yields 0.
        int value = Integer.MAX_VALUE;
        int index = 0;
        int k = 0;

        for(Character letter : letters){
            if(letter < value){
                value = letter;
                index = k;
            }
            k++;
        }

        return index;
    }

    /**
     * To get the corresponding quantity in the ArrayList.
     * @param entriesTmp is the ArrayList to test.
     * @return the index of the max corresponding quantity.
     */
    private int findMax(List<BarEntry> entriesTmp) {
        int index = 0;
        int k = 0;
        // Any count beats this start value; the strict comparison keeps the first maximum, and an
        // empty list yields 0.
        float value = Integer.MIN_VALUE;

        for (BarEntry be : entriesTmp) {
            if (be.getVal() > value) {
                index = k;
                value = be.getVal();
            }

            k++;
        }

        return index;
    }

    /**
     * To decrypt the message thanks to decryption tips.
     * @return the decrypted message.
     */
    private String decrypt() {
        // Lowercased to match the lowercased labels used for each replacement.
        String message = messageEditText.getText().toString().toLowerCase();
        ArrayList<BarEntry> entriesTmp = new ArrayList<BarEntry>();
        ArrayList<String> labelsTmp = new ArrayList<String>();
        ArrayList<Character> charactersTmp = new ArrayList<Character>();

        entriesTmp.addAll(entries);
        labelsTmp.addAll(labels);
        charactersTmp.addAll(characters);

        int size = message.length();
        // Freshly allocated per call with the message length; replaceAll never changes the length,
        // so indices stay valid.
        isReplaced = new boolean[size];

        for (int i = 0; i < size; i++) {
            isReplaced[i] = false;
        }

        while (!labelsTmp.isEmpty() && !charactersTmp.isEmpty()) {
            int index = findMax(entriesTmp);
            String label = labelsTmp.get(index);

            if (!label.equals(" ") && !label.equals(".") && !label.equals(";")) {
                // The flags stop a produced letter from being replaced again. Example: "ae" has
                // labels [A, E] with equal counts, so 'a' becomes 'e' giving "ee" and position 0
                // is flagged; then 'e' becomes 't' only at position 1, giving "et" rather than
                // "tt".
                message = replaceAll(message, label.toLowerCase().charAt(0), charactersTmp.get(0));
                charactersTmp.remove(0);
            }

            labelsTmp.remove(index);
            entriesTmp.remove(index);
        }

        return message;
    }

    /**
     * To replace all the occurrences of the old character by the new one.
     * @param message on which the modifications will be done.
     * @param oldCharacter is the character which must be replaced.
     * @param newCharacter is the new not counted character.
     * @return the new message with modifications.
     */
    private String replaceAll(String message, char oldCharacter, char newCharacter) {
        int i, size = message.length();
        for (i = 0; i < size; i++) {
            // A flagged position is skipped even when its current character equals oldCharacter.
            if (!isReplaced[i] && message.charAt(i) == oldCharacter) {
                isReplaced[i] = true;
                char[] tabC = message.toCharArray();
                tabC[i] = newCharacter;
                // A new String is built for each hit, with the same length.
                message = String.valueOf(tabC);
            }
        }
        return message;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title comes from resources here, once the fragment is attached to its activity.
        this.title = getResources().getString(R.string.frequency_analysis);
    }

    @Override
    public SuperFragment newInstance() {
        // Returns a fragment with no arguments, while onCreateView needs an "ID" argument, so one
        // has to be attached before it is shown.
        return new FrequencyAnalysisFragment();
    }

    /**
     * Method to return the associated Navigation Drawer Item.
     */
    @Override
    public int getAssociatedItem() {
        return MainActivity.FREQUENCY_ITEM;
    }

    /**
     * To launch the alert dialog showing information about the frequency analysis.
     */
    public void launchInfoAlertDialog() {
        // Building the alert dialog with the builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Getting the layout of this alert dialog
        LayoutInflater li = getActivity().getLayoutInflater();
        // The root is null because the view goes into the dialog through setView, not into a
        // parent here.
        View layout = li.inflate(R.layout.alert_dialog_text_view, null);

        // Inflating the view of the general AlertDialog to our own preferences.
        alertDialogBuilder.setView(layout);

        // To set the title of this alert dialog.
        TextView titleView = (TextView) layout.findViewById(R.id.title_view_alert_dialog);
        titleView.setText(getResources().getString(R.string.info));

        // To set the text of this alert dialog.
        TextView textView = (TextView) layout.findViewById(R.id.text_alert_dialog);
        textView.setText(getResources().getString(R.string.frequency_info));

        // To set the negative button.
        alertDialogBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ID) {
                // Cancelling closes the dialog; nothing else happens on OK.
                dialog.cancel();
            }
        });

        // Creating the alert dialog.
        AlertDialog alertDialog = alertDialogBuilder.create();

        // Showing the alert dialog.
        alertDialog.show();
    }
}
