/*
 * Lets the user build a plain-text message on an on-screen a–z keyboard while seeing it rendered
 * in the selected cipher, then reveal it and save it. Each letter button appends its letter to
 * decryptedMessage and passes the entire string to controllerManager.encode, together with the
 * code id and the inherited arguments, and the result replaces the cipher view. The decrypt button
 * copies the accumulated plain text into the result view and swaps the keyboard for the result
 * card. launchAlertDialog later stores that same text as a DECRYPTED message, updating an existing
 * record or creating a new one, and then returns to the menu.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Most working state is inherited rather than declared here: rootView, id, messageId, arguments,
 * controllerManager, messageController and modifiedMessage. The fields below only hold views and
 * the text typed so far.
 */
public class PigPenDecryptFragment extends DecryptFragment {

    /**
     * Shows the cipher rendering of decryptedMessage, rewritten in full after every successful key
     * press.
     */
    private TextView messageViewPigpen;
    /**
     * Hidden by the decrypt button, which removes it from the layout.
     */
    private LinearLayout keyboardLayout;
    /**
     * Made visible by the decrypt button so the plain text in messageDecryptedView can be seen.
     */
    private CardView messageDecryptedCard;

    /**
     * Holds the plain text typed so far. It starts empty and only grows, because no key here
     * removes a letter. It is the input to every encode call and also the text that is revealed
     * and saved.
     */
    private String decryptedMessage = "";

    /**
     * One button per lowercase letter, each bound in onCreateView and given its listener in
     * initButtons. The letter in the field name is the letter the button appends.
     */
    private Button aButton;
    private Button bButton;
    private Button cButton;
    private Button dButton;
    private Button eButton;
    private Button fButton;
    private Button gButton;
    private Button hButton;
    private Button iButton;
    private Button jButton;
    private Button kButton;
    private Button lButton;
    private Button mButton;
    private Button nButton;
    private Button oButton;
    private Button pButton;
    private Button qButton;
    private Button rButton;
    private Button sButton;
    private Button tButton;
    private Button uButton;
    private Button vButton;
    private Button wButton;
    private Button xButton;
    private Button yButton;
    private Button zButton;

    /**
     * Android re-creates fragments through a public no-argument constructor, so all setup comes
     * from the argument Bundle instead.
     */
    public PigPenDecryptFragment() {}

    /**
     * Left empty because this screen sends no parameter of its own. encode therefore receives
     * whatever the inherited arguments field already holds.
     */
    @Override
    protected void addArguments() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_decrypt_pigpen_code, container, false);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle.
        // getLong yields 0 for a missing key and getString yields null. id selects the code passed
        // to encode, and messageId selects the record updated on save.
        id = getArguments().getLong("ID");
        messageId = getArguments().getLong("message_id");
        sendMessage = getArguments().getString("send_message");
        messageViewPigpen = (TextView) rootView.findViewById(R.id.message_view);
        // The result view is looked up under message_encrypted_view, yet it receives the plain
        // text when decrypt is pressed.
        messageDecryptedView = (TextView) rootView.findViewById(R.id.message_encrypted_view);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.keyboard);
        messageDecryptedCard = (CardView) rootView.findViewById(R.id.message_decrypted_card_view);
        aButton = (Button) rootView.findViewById(R.id.a_button);
        bButton = (Button) rootView.findViewById(R.id.b_button);
        cButton = (Button) rootView.findViewById(R.id.c_button);
        dButton = (Button) rootView.findViewById(R.id.d_button);
        eButton = (Button) rootView.findViewById(R.id.e_button);
        fButton = (Button) rootView.findViewById(R.id.f_button);
        gButton = (Button) rootView.findViewById(R.id.g_button);
        hButton = (Button) rootView.findViewById(R.id.h_button);
        iButton = (Button) rootView.findViewById(R.id.i_button);
        jButton = (Button) rootView.findViewById(R.id.j_button);
        kButton = (Button) rootView.findViewById(R.id.k_button);
        lButton = (Button) rootView.findViewById(R.id.l_button);
        mButton = (Button) rootView.findViewById(R.id.m_button);
        nButton = (Button) rootView.findViewById(R.id.n_button);
        oButton = (Button) rootView.findViewById(R.id.o_button);
        pButton = (Button) rootView.findViewById(R.id.p_button);
        qButton = (Button) rootView.findViewById(R.id.q_button);
        rButton = (Button) rootView.findViewById(R.id.r_button);
        sButton = (Button) rootView.findViewById(R.id.s_button);
        tButton = (Button) rootView.findViewById(R.id.t_button);
        uButton = (Button) rootView.findViewById(R.id.u_button);
        vButton = (Button) rootView.findViewById(R.id.v_button);
        wButton = (Button) rootView.findViewById(R.id.w_button);
        xButton = (Button) rootView.findViewById(R.id.x_button);
        yButton = (Button) rootView.findViewById(R.id.y_button);
        zButton = (Button) rootView.findViewById(R.id.z_button);

        // Must come after every lookup above, since initButtons dereferences each button field and
        // would throw on any left null.
        initButtons();

        // Reveals the result without encoding again: the plain text is shown exactly as typed.
        // decryptedMessage is not cleared, so pressing decrypt again shows the same text.
        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDecryptedView.setText(decryptedMessage);
                keyboardLayout.setVisibility(View.GONE);
                messageDecryptedCard.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    /**
     * Gives all 26 buttons the same listener body, differing only in the letter appended.
     */
    private void initButtons(){
        aButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter is appended before encoding, so the whole prefix is re-encoded on
                // each press. For example, after pressing a and then b, encode receives "ab", and
                // its output replaces the earlier rendering of "a".
                decryptedMessage += "a";
                try {
                    // The long id is narrowed to int for the code lookup, so values outside the
                    // int range would wrap.
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    // A failed encode is only logged. The letter stays appended while the view
                    // keeps the earlier rendering, so the two can differ until a later press
                    // succeeds.
                    e.printStackTrace();
                }
            }
        });

        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "b";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "c";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "d";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        eButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "e";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "f";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "g";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "h";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "i";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        jButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "j";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        kButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "k";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "l";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "m";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "n";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        oButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "o";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "p";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        qButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "q";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "r";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "s";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "t";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "u";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "v";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "w";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "x";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        yButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "y";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Last key of the keyboard. There is no key for spaces, digits or deletion, so the message
        // can contain only lowercase a–z.
        zButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "z";
                try {
                    messageViewPigpen.setText(controllerManager.encode(decryptedMessage, (int)id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for a title and, on save, stores decryptedMessage together with details of the chosen
     * code, then returns to the menu. codeId is final so the anonymous listener can capture it.
     */
    @Override
    protected void launchAlertDialog(final int codeId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // The custom layout supplies both the prompt text and the title field that is read when
        // save is pressed.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        alertDialogBuilder.setNegativeButton(R.string.
                save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The code is fetched when save is pressed, not when the dialog opens. Its
                // decrypted message, id and parameter value are stored alongside the typed title
                // and text.
                Code code = controllerManager.getCodes().get(codeId);
                // A non-null inherited modifiedMessage means an existing record is being edited,
                // so messageId picks the row to update. Otherwise a new message is created. Both
                // paths stamp the current time and the DECRYPTED type.
                if (modifiedMessage != null) {
                    messageController.updateMessage(messageId, editText.getText().toString(), decryptedMessage,
                            code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                } else {
                    messageController.createMessage(editText.getText().toString(), decryptedMessage,
                            code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                }
                // Runs after either save path and replaces this screen with a fresh MenuFragment.
                replaceMainFragment(0L, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog without saving; decryptedMessage and the current screen stay
                // as they were.
                dialog.cancel();
            }
        });

        // show() does not block, so this method returns before the user chooses a button, and all
        // saving happens later in the listener.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns a fresh instance with no arguments Bundle. The caller must attach one before
     * onCreateView runs, because that method reads from it.
     */
    @Override
    public SuperFragment newInstance() {
        return new PigPenDecryptFragment();
    }
}
