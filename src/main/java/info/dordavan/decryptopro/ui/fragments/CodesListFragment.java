/*
 * Shared screen for picking a code to encrypt or decrypt, in text or file mode. The runtime
 * subclass decides which lists controllerManager supplies and whether a tap opens the code's
 * encrypt or decrypt fragment; the file argument instead routes taps to ChooseFileFragment, and in
 * decrypt text mode an extra card opens DecryptAllFragment. Category buttons and the All button
 * swap the codes field and push the same list to the adapter, so a tapped position indexes what is
 * shown. Any send_message argument is forwarded to the next fragment.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.adapters.CodeNameAdapter;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseFileFragment;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.util.List;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public abstract class CodesListFragment extends SuperFragment {

    private Button allButton, oldButton, modernButton, secureButton, encodingButton;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private CardView unknownCodeCard;
    private TextView unknownCodeView;

    private List<Code> codes;
    /**
     * Optional text carried through to the next fragment; Bundle.getString leaves it null when the
     * argument is absent, and then nothing is forwarded.
     */
    private String sendMessage;
    /**
     * Stays false until onCreateView reads the arguments.
     */
    protected boolean file = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getLong("ID");
        sendMessage = getArguments().getString("send_message");
        // The containsKey check means a missing file key gives text mode.
        file = getArguments().containsKey("file") && getArguments().getBoolean("file");

        View rootView;

        // Only decrypt text mode inflates the layout with the unknown-code card; every other case
        // uses the plain layout, and both layouts must hold the five buttons and the recycler view
        // looked up below.
        if (this instanceof CodesListDecryptFragment && !file) {
            rootView = inflater.inflate(R.layout.fragment_codes_unknown, container, false);

            unknownCodeCard = (CardView) rootView.findViewById(R.id.card_view_unknown_code);
            unknownCodeView = (TextView) rootView.findViewById(R.id.code_unknown_name_view);

            unknownCodeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is tinted before navigation, and DecryptAllFragment gets 0L as its
                    // id rather than a listed code's id.
                    unknownCodeCard.setCardBackgroundColor(getResources().getColor(R.color.click));
                    Bundle b = new Bundle();
                    if (sendMessage != null)
                        b.putString("send_message", sendMessage);
                    replaceMainFragment(0L, new DecryptAllFragment(), MainActivity.TRANSITION_START_NOT_SAVED, b);
                }
            });

            unknownCodeView.setText(getString(R.string.code_unknown));
            unknownCodeView.setTextColor(getResources().getColor(R.color.orange));
        } else
            rootView = inflater.inflate(R.layout.fragment_codes, container, false);

        allButton = (Button) rootView.findViewById(R.id.all_button);
        oldButton = (Button) rootView.findViewById(R.id.old_button);
        modernButton = (Button) rootView.findViewById(R.id.modern_button);
        secureButton = (Button) rootView.findViewById(R.id.secure_button);
        encodingButton = (Button) rootView.findViewById(R.id.encoding_button);

        // All starts highlighted because onActivityCreated loads the unfiltered list.
        allButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));

        // Each listener stores at construction whether this is the decrypt list, so its choice
        // between decrypt and encrypt lists is fixed for its life.
        oldButton.setOnClickListener(new OnCategoryClickListener((this instanceof CodesListDecryptFragment), Code.Category.HISTORICAL, oldButton));
        modernButton.setOnClickListener(new OnCategoryClickListener((this instanceof CodesListDecryptFragment), Code.Category.MODERN, modernButton));
        secureButton.setOnClickListener(new OnCategoryClickListener((this instanceof CodesListDecryptFragment), Code.Category.SECURE, secureButton));
        encodingButton.setOnClickListener(new OnCategoryClickListener((this instanceof CodesListDecryptFragment), Code.Category.ENCODING, encodingButton));
        allButton.setOnClickListener(new OnAllClickListener((this instanceof CodesListDecryptFragment)));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.codes_list_recycler_view);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((CodeNameAdapter) adapter).setItemSelected(position);
                        // The position indexes the current codes field, which the filter buttons
                        // replace together with the adapter's data, so both stay in step.
                        launchTranslatorFragment(position);
                    }
                })
        );

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.codes_list);

        recyclerView.setHasFixedSize(true);
        // Two columns of code names.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Any subclass other than CodesListDecryptFragment gets the encrypt list.
        if (this instanceof CodesListDecryptFragment)
            codes = controllerManager.getDecryptCodes();
        else
            codes = controllerManager.getEncryptCodes();

        adapter = new CodeNameAdapter(this, codes);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the arguments and opens the next screen for the tapped code. For example, on the
     * decrypt list in file mode, tapping position 2 opens ChooseFileFragment with encrypt false
     * and the id of codes.get(2); in text mode it opens that code's own decrypt fragment instead.
     */
    private void launchTranslatorFragment(int position) {

        Bundle b = new Bundle();
        if (sendMessage != null)
            b.putString("send_message", sendMessage);

        Code c = codes.get(position);

        if (file) {
            // Tied to CodesListEncryptFragment, so any other subclass, the decrypt list included,
            // counts as decrypting.
            boolean encrypt = this instanceof CodesListEncryptFragment;
            b.putBoolean("encrypt", encrypt);
            replaceMainFragment(c.getId(), new ChooseFileFragment(), MainActivity.TRANSITION_START, b);
        } else {
            if (this instanceof CodesListDecryptFragment)
                replaceMainFragment(c.getId(), c.getDecryptFragment(), MainActivity.TRANSITION_START, b);
            else
                replaceMainFragment(c.getId(), c.getEncryptFragment(), MainActivity.TRANSITION_START, b);
        }
    }

    /**
     * Filters the list to one category: every button is reset to blue, its own button turns
     * orange, and the matching decrypt or encrypt list for that category replaces both the codes
     * field and the adapter data.
     */
    private class OnCategoryClickListener implements View.OnClickListener {

        private Code.Category category;
        private Button button;
        private boolean decryptFragment;

        public OnCategoryClickListener(boolean decryptFragment, Code.Category category, Button button) {
            this.decryptFragment = decryptFragment;
            this.category = category;
            this.button = button;
        }

        @Override
        public void onClick(View v) {

            allButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            oldButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            modernButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            secureButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            encodingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            button.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));

            if (decryptFragment)
                codes = controllerManager.getDecryptCodesForCategory(category);
            else
                codes = controllerManager.getEncryptCodesForCategory(category);

            ((CodeNameAdapter) adapter).updateData(codes);
        }
    }

    /**
     * Undoes a category filter by restoring the full decrypt or encrypt list and highlighting All
     * again.
     */
    private class OnAllClickListener implements View.OnClickListener {

        private boolean decryptFragment;

        public OnAllClickListener(boolean decryptFragment) {
            this.decryptFragment = decryptFragment;
        }

        @Override
        public void onClick(View v) {

            allButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));
            oldButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            modernButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            secureButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            encodingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));

            if (decryptFragment)
                codes = controllerManager.getDecryptCodes();
            else
                codes = controllerManager.getEncryptCodes();

            ((CodeNameAdapter) adapter).updateData(codes);
        }
    }
}
