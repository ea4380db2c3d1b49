/*
 * Shows the results of decoding one message with many codes and lets the user pick one and save
 * it. onCreateView binds the views and handlers, and onActivityCreated builds the result list. The
 * decrypt button starts controllerManager.decodeAll and a lock icon animation on its own thread.
 * Reports come back through notifyCodeFinished and notifyCodeProgression, which update the
 * percentage, the bar and the adapter. The processPaused flag is shared by the stop button, the
 * lifecycle hooks and list clicks, and a finished run sets it too.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.MessageController;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.adapters.CodeDecryptedAdapter;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;
import info.dordavan.decryptopro.ui.utils.LockUnlockRunnable;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class DecryptAllFragment extends SuperFragment {

    private MessageController messageController;

    private EditText messageEditText;
    private TextView messageTextView;
    private TextView progressionView;

    private Button decryptButton;
    private Button stopButton;
    private Button saveButton;
    private Button quitButton;
    private CardView messageWrittenCardView;
    private CardView messageDisplayedCardView;
    private LinearLayout buttonsLayout;
    private LinearLayout buttonsDecryptLayout;
    private FrameLayout stopFrameLayout;
    private RelativeLayout topLockLayout;

    private RecyclerView recyclerView;
    private ImageView iconView;
    private ProgressBar progressBar;

    /**
     * Holds only the codes with a nonzero weight, filtered in onActivityCreated; adapter positions
     * index this same list.
     */
    private List<Code> codes;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private LockUnlockRunnable lockUnlockRunnable;
    /**
     * Index in codes of the next code whose completion notifyCodeFinished expects; the list
     * scrolls to it after each report.
     */
    private int processPosition = 0;
    /**
     * True while the user has stopped the run and once the run has finished; list clicks only act
     * while it is true, and onResume only resumes decoding while it is false.
     */
    private boolean processPaused;
    /**
     * Accumulated percentage: each finished code adds its weight's share of the total weight.
     */
    private float progression;

    /**
     * Optional text from the "send_message" argument, used to prefill the message field.
     */
    private String sendMessage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getLong("ID");
        sendMessage = getArguments().getString("send_message");

        final View rootView = inflater.inflate(R.layout.fragment_decrypt_all, container, false);


        topLockLayout = (RelativeLayout) rootView.findViewById(R.id.top_lock_layout);

        messageWrittenCardView = (CardView) rootView.findViewById(R.id.message_card_view);
        messageDisplayedCardView = (CardView) rootView.findViewById(R.id.message_card_view_top);
        messageEditText = (EditText) rootView.findViewById(R.id.message_view);
        messageTextView = (TextView) rootView.findViewById(R.id.message_text_view);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        stopButton = (Button) rootView.findViewById(R.id.stop_button);
        saveButton = (Button) rootView.findViewById(R.id.save_button);
        quitButton = (Button) rootView.findViewById(R.id.quit_button);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttons_layout);
        buttonsDecryptLayout = (LinearLayout) rootView.findViewById(R.id.buttons_decrypt_layout);
        stopFrameLayout = (FrameLayout) rootView.findViewById(R.id.frame_stop_layout);

        progressionView = (TextView) rootView.findViewById(R.id.progression_text_view);
        iconView = (ImageView) rootView.findViewById(R.id.icon_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_codes);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Clicks are ignored during a run, and only a code whose process is FOUND
                        // has a decrypted message to show.
                        if (processPaused) {
                            Code code = codes.get(position);
                            if (code.getProcess() == ControllerManager.Process.FOUND) {
                                ((CodeDecryptedAdapter) adapter).setItemSelected(position);

                                // The first selection swaps the lock area for the decrypted
                                // message card; later selections only change the text.
                                if (messageDisplayedCardView.getVisibility() == View.GONE) {
                                    messageDisplayedCardView.setVisibility(View.VISIBLE);
                                    topLockLayout.setVisibility(View.GONE);
                                }
                                messageTextView.setText(code.getDecryptedMessage());
                            }
                        }
                    }
                }));




        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerManager.setDuration(50);
                launchDecodeAll();
            }
        });



        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press halts both the decoding and the icon animation and turns the
                // button into a continue button; the next press resumes both and hides any message
                // opened during the pause, bringing back the lock area.
                if (!processPaused) {
                    controllerManager.stopDecoding();
                    lockUnlockRunnable.pause();
                    processPaused = true;
                    stopButton.setText(getString(R.string.continue_thread));
                }
                else {
                    controllerManager.continueDecoding();
                    lockUnlockRunnable.unPause();
                    processPaused = false;
                    stopButton.setText(getString(R.string.stop));

                    if (messageDisplayedCardView.getVisibility() == View.VISIBLE) {
                        messageDisplayedCardView.setVisibility(View.GONE);
                        topLockLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no result is selected, so the press does nothing until a FOUND result
                // has been clicked.
                int messageItem = ((CodeDecryptedAdapter) adapter).getIntemSelected();
                if (messageItem != -1) {
                    launchAlertDialog(messageItem);
                }
            }
        });

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceMainFragment(id, new MenuFragment(), MainActivity.TRANSITION_BACK);
            }
        });

        // Without the argument the field keeps the text the layout gives it.
        if (sendMessage != null) {
            messageEditText.setText(sendMessage);
        }

        // A new view starts in the running state, which keeps list clicks inert until a run is
        // stopped or finishes.
        processPaused = false;

        return rootView;

    }

    /**
     * Starts a run: clears each code's percentage, starts the icon animation cycling lock and
     * unlock and ending on unlock_performed, swaps the input card and decrypt buttons for the list
     * and stop button, then hands the typed message to the controller.
     */
    public void launchDecodeAll() {
        List<Integer> ressources = new ArrayList<>();

        ressources.add(R.drawable.lock);
        ressources.add(R.drawable.unlock);

        for (Code code : codes) {
            code.resetPercentage();
        }

        // This is the only place lockUnlockRunnable is set, so the stop button and the lifecycle
        // hooks rely on a run having started.
        lockUnlockRunnable = new LockUnlockRunnable(getActivity(), iconView, ressources, R.drawable.unlock_performed);
        new Thread(lockUnlockRunnable).start();

        messageWrittenCardView.setVisibility(View.GONE);
        buttonsDecryptLayout.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        stopFrameLayout.setVisibility(View.VISIBLE);

        controllerManager.decodeAll(messageEditText.getText().toString());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.decrypt);

        // The dictionary is loaded only when the controller does not have one yet, so later visits
        // skip loading it.
        if (!controllerManager.isDictionarySetted()) {
            controllerManager.setDictionary();
        }
        this.messageController = controllerManager.getMessageController();

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Codes with zero weight would add nothing to the progression, so they are left out; the
        // adapter and every later lookup share this filtered list.
        codes = controllerManager.getCodes();
        List<Code> weightedCodes = new ArrayList<>();
        for (Code code : codes) {
            if (code.getWeight() != 0) {
                weightedCodes.add(code);
            }
        }
        codes = weightedCodes;
        adapter = new CodeDecryptedAdapter(this, codes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Goes through the same path as the save button.
        if (item.getItemId() == R.id.save) {
            int messageItem = ((CodeDecryptedAdapter) adapter).getIntemSelected();
            if (messageItem != -1) {
                launchAlertDialog(messageItem);
            }
            returnValue = true;
        }
        else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Called once per finished code and walks codes in list order, so it assumes results arrive in
     * that order. It is synchronized so that two reports cannot read the same processPosition.
     * Example: weights 3, 1 and 1 with a total of 5 give 60, 80 and 100 percent.
     */
    public synchronized void notifyCodeFinished() {
        try {
            Code code = codes.get(processPosition);
            // The cast to float comes before the division so integer division cannot truncate:
            // weight 1 of a total of 3 adds 33.33.
            progression += (float) code.getWeight() / ControllerManager.getTotalWeight() * 100;
            progressionView.setText((int) progression + " %");
            progressBar.setProgress((int) progression);
            ((CodeDecryptedAdapter) adapter).notifyCodeFinished(code);
            processPosition++;
            // After the last code the animation stops and processPaused is set, so results become
            // clickable and onResume will not restart decoding. The stop area then gives way to
            // the save and quit buttons.
            if (processPosition >= codes.size()) {
                lockUnlockRunnable.stop();
                processPaused = true;

                stopFrameLayout.setVisibility(View.GONE);
                buttonsDecryptLayout.setVisibility(View.GONE);

                buttonsLayout.setVisibility(View.VISIBLE);

                // The summed floats can fall just short of 100, so the text and the bar are set
                // explicitly.
                progressionView.setText("100 %");
                progressBar.setProgress(100);
                progressionView.setTextColor(getResources().getColor(R.color.light_green));
            }
            layoutManager.scrollToPosition(processPosition);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (processPosition >= codes.size()) {
                lockUnlockRunnable.stop();
                processPaused = true;

                stopFrameLayout.setVisibility(View.GONE);
                buttonsDecryptLayout.setVisibility(View.GONE);

                buttonsLayout.setVisibility(View.VISIBLE);
                progressionView.setTextColor(getResources().getColor(R.color.light_green));
            }
        }
    }

    /**
     * Tells controllerManager, through UIEnded, that the interface has taken in its latest update.
     */
    public void adapterIsUpdated() {
        controllerManager.UIEnded();
    }

    /**
     * Passes a progress update to the adapter without changing the overall percentage.
     */
    public void notifyCodeProgression() {
        ((CodeDecryptedAdapter) adapter).notifyCodeProgression();
    }


    /**
     * Decoding only runs while the fragment is in the foreground. Both checks skip this before any
     * run has started, and a run that the user stopped stays stopped on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (lockUnlockRunnable != null && controllerManager != null) {
            controllerManager.stopDecoding();
            lockUnlockRunnable.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lockUnlockRunnable != null && controllerManager != null && !processPaused) {
            controllerManager.continueDecoding();
            lockUnlockRunnable.unPause();
        }
    }

    /**
     * messageItem is an index into codes. The file option opens ChooseFileLocationFragment with
     * the chosen code's id as its id, and the message option opens a second dialog that asks for a
     * title.
     */
    protected void launchAlertDialog(final int messageItem) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);

        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.where_store_message));

        alertDialogBuilder.setNegativeButton(R.string.save_as_file, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                replaceMainFragment(codes.get(messageItem).getId(), new ChooseFileLocationFragment(), MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.save_as_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                launchMessageAlertDialog(messageItem);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    protected void launchMessageAlertDialog(final int messageItem) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);

        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));

        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                Code code = codes.get(messageItem);
                // Stores the title typed in the dialog, the original input, the decrypted text,
                // the current time, the DECRYPTED type and the code's id and parameter value, then
                // returns to the menu with id 0.
                messageController.createMessage(editText.getText().toString(), messageEditText.getText().toString(), code.getDecryptedMessage(),
                        System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                replaceMainFragment(0L, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    public SuperFragment newInstance() {
        // The new fragment has no arguments, and onCreateView reads ID and send_message from them,
        // so the caller must supply arguments before the view is created.
        return new DecryptAllFragment();
    }

    @Override
    public int getAssociatedItem() {
        return MainActivity.DECRYPT_ALL_ITEM;
    }
}
