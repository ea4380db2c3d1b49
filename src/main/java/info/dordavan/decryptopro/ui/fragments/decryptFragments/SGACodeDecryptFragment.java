/*
 * Lets the user type a guess letter by letter on a 26-key on-screen keyboard, shows it re-encoded
 * after each key press, then reveals the plain text and saves it. onCreateView inflates the
 * layout, reads the ids from the fragment arguments, binds the views and calls initButtons.
 * initButtons gives every letter key a listener that appends its letter to decryptedMessage and
 * re-encodes the whole string through controllerManager. The decrypt button swaps the keyboard for
 * a card showing the typed text. launchAlertDialog later stores that same decryptedMessage as a
 * DECRYPTED message, updating or creating it, and then moves to the menu.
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

public class SGACodeDecryptFragment extends DecryptFragment {
    /**
     * One field per letter key, each bound in onCreateView to the matching a_button to z_button
     * id. All 26 ids must exist in the layout: findViewById returns null for a missing id, and
     * initButtons would then throw a NullPointerException.
     */
    private Button aButton, bButton, cButton, dButton, eButton, fButton, gButton, hButton, iButton, jButton,
            kButton, lButton, mButton, nButton, oButton, pButton, qButton, rButton, sButton, tButton,
            uButton, vButton, wButton, xButton, yButton, zButton;

    /**
     * Shows the encoded form of decryptedMessage. It is rewritten after each successful key press
     * and left as it was when encoding throws.
     */
    private TextView messageViewSGA;
    /**
     * Hidden by the layout until the decrypt button is pressed, when it takes the place of
     * keyboardLayout.
     */
    private CardView messageDecryptedCard;
    /**
     * Holds the letter keys. It is set to GONE, not INVISIBLE, so it stops taking layout space
     * once the result card appears.
     */
    private LinearLayout keyboardLayout;

    /**
     * The only state that the keyboard, the decrypt button and the save dialog share. It only
     * grows, because nothing in this class shortens or resets it.
     */
    private String decryptedMessage = "";

    /**
     * Reads the message ids, binds every view, then wires the keys and the decrypt button. Nothing
     * is encoded until the first key press, so messageViewSGA starts with whatever text the layout
     * gives it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_decrypt_sga, container, false);

        // getArguments() must be non-null here or this throws. A missing long key yields 0L and a
        // missing string key yields null.
        id = getArguments().getLong("ID");
        messageId = getArguments().getLong("message_id");
        sendMessage = getArguments().getString("send_message");

        messageViewSGA = (TextView) rootView.findViewById(R.id.message_view);
        // The view under message_encrypted_view is the one that later receives the typed plain
        // text, not its encoding.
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

        // Must run after every letter field above is assigned, because the listeners are attached
        // to those fields.
        initButtons();

        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the raw decryptedMessage, not the encoded text, and then swaps visibility.
                // Pressing the button again just writes the same text again.
                messageDecryptedView.setText(decryptedMessage);
                keyboardLayout.setVisibility(View.GONE);
                messageDecryptedCard.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    /**
     * Each listener follows one pattern: append its letter, then encode the whole accumulated
     * string rather than only the new letter. For example, pressing h then i calls encode with "h"
     * and then with "hi". A change to this pattern has to be made in all 26 blocks alike.
     */
    private void initButtons() {
        aButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The letter is appended before encoding and stays even if encode throws, so the
                // next successful encode includes it.
                decryptedMessage += "a";
                try {
                    // id is a long but encode takes an int, and the cast keeps the low 32 bits, so
                    // 5L is passed as 5. arguments is passed as the inherited field holds it.
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "b";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "c";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "d";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        eButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "e";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "f";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "g";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "h";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "i";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        jButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "j";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        kButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "k";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "l";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "m";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "n";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        oButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "o";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "p";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        qButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "q";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "r";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "s";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "t";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "u";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "v";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "w";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "x";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        yButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "y";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Last key. Like the others it writes to the shared decryptedMessage, so keys pressed in
        // any order build one string in press order.
        zButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decryptedMessage += "z";
                try {
                    messageViewSGA.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for a title and stores the typed guess under that title using the code at position
     * codeId.
     */
    @Override
    protected void launchAlertDialog(final int codeId) {
        // getActivity() is used here, so this must be called while the fragment is attached to an
        // activity.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because setView hands the layout to the dialog, which
        // supplies its own container.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));

        // final so that the save listener can read the title at click time rather than when the
        // dialog opens.
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        // The negative slot carries the save label and the positive slot carries the cancel label,
        // so the saving handler sits on setNegativeButton.
        alertDialogBuilder.setNegativeButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                // codeId must be a valid index into getCodes(), or get() throws when save is
                // pressed.
                Code code = controllerManager.getCodes().get(codeId);
                // A non-null modifiedMessage selects an update of the message with messageId;
                // otherwise a new message is created. Both paths store the typed title,
                // decryptedMessage, the code's getDecryptedMessage result, the current time in
                // milliseconds, type DECRYPTED, and the code's id and parameter value.
                if (modifiedMessage != null) {
                    messageController.updateMessage(messageId, editText.getText().toString(), decryptedMessage, code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(),
                            code.getParameterValue());
                } else {
                    messageController.createMessage(editText.getText().toString(), decryptedMessage, code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED,
                            code.getId(), code.getParameterValue());
                }
                // Runs after either branch, so pressing save always leaves this screen for a new
                // MenuFragment.
                replaceMainFragment(0L, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                // Closes the dialog without saving. decryptedMessage is kept, so saving can be
                // tried again if launchAlertDialog runs again.
                dialog.cancel();
            }
        });

        // The dialog is built only now, after both buttons are set, so each button carries its
        // listener when it is shown.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Does nothing here. The letter listeners pass arguments to encode as they find it.
     */
    @Override
    protected void addArguments() {

    }

    /**
     * Returns a fresh instance with no arguments set. The caller must supply the ID, message_id
     * and send_message arguments before onCreateView runs, since onCreateView reads them.
     */
    @Override
    public SuperFragment newInstance() {
        return new SGACodeDecryptFragment();
    }
}
