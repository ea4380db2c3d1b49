package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment used to check the strength of a password
 */
public class PasswordStrengthFragment extends SuperFragment {
    private TextView textView;
    private TextView hintView;
    private EditText passwordView;
    private Button checkButton;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_password_strength, container, false);

        passwordView = (EditText) rootView.findViewById(R.id.password_edit_text);
        checkButton = (Button) rootView.findViewById(R.id.password_button);
        textView = (TextView) rootView.findViewById(R.id.check_view);
        hintView = (TextView) rootView.findViewById(R.id.hint_view);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field is under six characters, so it always rates WEAK.
                Strength strength = computeStrength(passwordView.getText().toString());
                // Every Strength value has a case, so each press updates both the label and the
                // hint.
                switch (strength) {
                    case WEAK:
                        textView.setText(getString(R.string.weak));
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        hintView.setText(getString(R.string.weak_hint));
                        break;
                    case MEDIUM:
                        textView.setText(getString(R.string.medium));
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));
                        hintView.setText(getString(R.string.medium_hint));
                        break;
                    case STRONG:
                        textView.setText(getString(R.string.strong));
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        hintView.setText(getString(R.string.strong_hint));
                        break;
                }

            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.password_strength);
    }

    /**
     * Compute the strength of a password. The algorithm checks if the password:
     * - has a length of at least 6
     * - contains at least one number
     * - contains upper case characters
     * - contains at least one special character
     *
     * @param password password to test
     * @return password's strength
     */
    public Strength computeStrength(String password) {
        // WEAK means under 6 characters, or no upper case letter and no digit, where no upper case
        // means lowercasing changes nothing. For example, "abc" and "abcdef" are WEAK.
        if (password.length() < 6 || (password.toLowerCase().equals(password) && !containsNumbers(password))) {
            return Strength.WEAK;
        } else if (password.toLowerCase().equals(password) || !containsNumbers(password) || !containsSpecialCharacters(password)) {
            return Strength.MEDIUM;
        } else {
            // Reached only when all four checks hold, for example "Abc12!".
            return Strength.STRONG;
        }
    }

    /**
     * Check if the text contains any special character
     * @param text text to check for
     * @return true if a special character was found
     */
    public boolean containsSpecialCharacters(String text) {
        // Null or whitespace-only text counts as having none. Any character outside ASCII letters
        // and digits counts, including spaces and accented letters.
        if (text != null && !text.trim().isEmpty()) {
            Pattern p = Pattern.compile("[^A-Za-z0-9]");
            Matcher m = p.matcher(text);
            return m.find();
        }

        return false;
    }

    /**
     * Check if the text contains any numbers
     * @param text text to check for
     * @return true if a number is contained within the text
     */
    public boolean containsNumbers(String text) {
        // Null or whitespace-only text counts as having no digits. Only ASCII 0 to 9 match.
        if (text != null && !text.trim().isEmpty()) {
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(text);
            return m.find();
        }

        return false;
    }

    @Override
    public SuperFragment newInstance() {
        return new PasswordStrengthFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }

    private enum Strength {
        WEAK, MEDIUM, STRONG
    }
}
