/*
 * Builds the settings screen. onCreateView reads the "ID" argument, inflates the layout and wires
 * click handlers on a set of cards. onActivityCreated then binds the duration switch to the stored
 * user setting, using the controller that SuperFragment obtains. Most cards open an outside
 * activity: a social page, a store listing or an email chooser. One card resets the database and
 * one swaps the main pane to LicenceFragment. The card handlers share the hasLeft flag, so only
 * the first card that launches an outside activity gets highlighted, and the info button shows a
 * dialog built in launchInfoAlertDialog.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.UserController;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class OptionsFragment extends SuperFragment {

    //Views
    private CardView facebookCardView;
    private CardView resetCardView;
    private CardView googleCardView;
    private CardView mailCardView;
    private CardView licenceCardView;
    private CardView twitterCardView;
    private CardView runtoEscapeCardView;
    private Switch durationSwitch;
    private ImageButton infoButton;

    /**
     * Starts false and is set true by every handler that launches an outside activity. Once it is
     * true, no card handler changes card colours again, so the first such card stays highlighted
     * for the life of this fragment instance.
     */
    private boolean hasLeft = false;

    /**
     * Filled in onActivityCreated, after SuperFragment has set controllerManager, so it is still
     * null while onCreateView runs.
     */
    private UserController userController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, since getArguments returns null
        // otherwise and this line throws. A bundle without an "ID" entry yields 0.
        id = getArguments().getLong("ID");

// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_options, container, false);
        // All views are looked up before any listener is attached, because each card handler
        // recolours the other cards and needs every one of these fields set.
        facebookCardView = (CardView) rootView.findViewById(R.id.facebook_card_view);
        resetCardView = (CardView) rootView.findViewById(R.id.reset_card_view);
        googleCardView = (CardView) rootView.findViewById(R.id.google_card_view);
        mailCardView = (CardView) rootView.findViewById(R.id.mail_card_view);
        licenceCardView = (CardView) rootView.findViewById(R.id.licence_card_view);
        twitterCardView = (CardView) rootView.findViewById(R.id.twitter_card_view);
        runtoEscapeCardView = (CardView) rootView.findViewById(R.id.runtoescape_card_view);
        durationSwitch = (Switch) rootView.findViewById(R.id.duration_button);
        infoButton = (ImageButton) rootView.findViewById(R.id.info_button);

        //Listeners
        facebookCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped card and whites out the other five, but only while no card
                // has yet launched an outside activity.
                if (!hasLeft) {
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                // Set even when the highlight was skipped, so a second tap on any link card leaves
                // the colours as they are.
                hasLeft = true;
                Uri uri = Uri.parse("https://www.facebook.com/sample-app-page");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the launched activity once the user leaves it. NEW_DOCUMENT
                // together with MULTIPLE_TASK opens it in its own task rather than on top of this
                // app's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        twitterCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Applies the same highlight rule as the first card, with this card as the
                // coloured one.
                if (!hasLeft) {
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                hasLeft = true;
                Uri uri = Uri.parse("https://twitter.com/sample_app_account");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        resetCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colours follow the same rule, but this handler never sets hasLeft. Until a link
                // card has been used, each reset re-highlights this card.
                if (!hasLeft) {
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                // Uses the ControllerManager assigned in SuperFragment.onActivityCreated. The
                // toast confirms the reset without checking any result.
                controllerManager.resetDatabase();
                Toast.makeText(getActivity(), getResources().getString(R.string.databse_reseted), Toast.LENGTH_SHORT).show();
            }
        });

        googleCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasLeft) {
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                hasLeft = true;
                // The market scheme targets an installed store app, and the URI is built from this
                // app's own package name, so the listing shown is this app's.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "http://play.google.com/store/apps/details?id="
                                            + getActivity().getPackageName())));
                }
            }
        });

        mailCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasLeft) {
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                hasLeft = true;
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email rather than
                // every share target.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-mail.example"});
                // The subject is pre-filled with the app name and the body is left empty for the
                // user to write.
                i.putExtra(Intent.EXTRA_SUBJECT, "DecryptoPro");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // The chooser lists the matching email apps. If none exist, the catch below
                    // shows a toast instead of crashing.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        runtoEscapeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasLeft) {
                    runtoEscapeCardView.setCardBackgroundColor(getResources().getColor(R.color.click));
                    resetCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    googleCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    facebookCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    mailCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    twitterCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                hasLeft = true;
                // Unlike the store card above, this opens a fixed listing for another package over
                // https, and on failure it only logs.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


        licenceCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacement goes through the static MainActivity held by SuperFragment, so
                // initializeMainActivity must already have run.
                replaceMainFragment(0, new LicenceFragment(), MainActivity.TRANSITION_START);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built anew on each press, so repeated taps create separate
                // dialogs.
                launchInfoAlertDialog();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The superclass call must come first because it assigns controllerManager, which the next
        // lines dereference.
        super.onActivityCreated(savedInstanceState);
        // Because the title is set here, getTitle returns its fallback until the host activity has
        // been created.
        this.title = getResources().getString(R.string.settings);
        userController = controllerManager.getUserController();
        // The stored value is applied before the listener is attached, so restoring it does not
        // write the same value back to the user record.
        durationSwitch.setChecked(userController.getUser().getShortDuration());

        durationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once through the user controller, with no separate save
                // step.
                userController.updateUserShortDuration(isChecked);
            }
        });

    }

    @Override
    public SuperFragment newInstance() {

        // Returns a fresh instance with no arguments bundle. Whoever shows it must set arguments
        // holding "ID" before onCreateView runs, or the lookup there fails.
        return new OptionsFragment();
    }

    @Override
    public int getAssociatedItem() {
        // OptionsFragment answers with MainActivity.OPTIONS_ITEM.
        return MainActivity.OPTIONS_ITEM;
    }


    /**
     * Inflates a custom layout with its own title and text views into a standard AlertDialog. The
     * dialog's single negative button simply cancels it.
     */
    public void launchInfoAlertDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the dialog attaches the view itself through setView.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_text_view, null);
        alertDialogBuilder.setView(layout);
        TextView titleView = (TextView) layout.findViewById(R.id.title_view_alert_dialog);
        titleView.setText(getResources().getString(R.string.info));
        TextView textView = (TextView) layout.findViewById(R.id.text_alert_dialog);
        textView.setText(getResources().getString(R.string.fast_info));
        alertDialogBuilder
                .setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        //Show AlertDialog
        alertDialog.show();

    }

}
