/*
 * Lets the user build a plaintext by tapping 26 lowercase letter buttons, and after each tap shows
 * the whole text run through the encoder for the code chosen by the ID argument. It can then
 * reveal the plaintext and store it as a message. onCreateView reads the code ID and message IDs
 * from the fragment arguments, binds the views, wires the letter listeners through initButtons and
 * then attaches the decrypt listener. The decryptedMessage string is the state all handlers share:
 * letter listeners append to it and re-encode it, the decrypt listener shows it, and
 * launchAlertDialog saves it. Saving either updates an existing message or creates a new one, then
 * returns to the menu.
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
 * Assigns fields it does not declare (rootView, id, messageId, sendMessage, messageDecryptedView,
 * decryptButton) and uses controllerManager, arguments, modifiedMessage and messageController, all
 * reached through the DecryptFragment superclass chain.
 */
public class BrailleCodeDecryptFragment extends DecryptFragment {

    /**
     * Shows the encoded form of decryptedMessage; its text is replaced in full on every letter
     * tap, never appended to.
     */
    private TextView messageViewBraille;
    private CardView messageDecryptedCard;
    /**
     * Plaintext typed so far; it starts empty so the first tap yields a one-letter string, and
     * nothing in this class removes characters, so it only grows while this instance lives.
     */
    private String decryptedMessage = "";

    /**
     * One button per letter, a to m here and n to z on the next line; each is looked up in
     * onCreateView before initButtons attaches its listener.
     */
    private Button aButton, bButton, cButton, dButton, eButton, fButton, gButton, hButton, iButton, jButton, kButton, lButton, mButton;
    private Button nButton, oButton, pButton, qButton, rButton, sButton, tButton, uButton, vButton, wButton, xButton, yButton, zButton;

    /**
     * Hidden when the decrypt button is pressed so the result card can take its place.
     */
    private LinearLayout keyboardLayout;

    /**
     * Adds no code arguments, so each letter listener passes the arguments field to encode exactly
     * as it already is.
     */
    @Override
    protected void addArguments() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_decrypt_braille, container, false);
        // The fragment must have an arguments Bundle; a missing key yields 0 for ID and message_id
        // and null for send_message, per Bundle's defaults.
        id = getArguments().getLong("ID");
        messageId = getArguments().getLong("message_id");
        sendMessage = getArguments().getString("send_message");

        // message_view receives the encoded output, while message_encrypted_view is the view that
        // later receives the plaintext when decrypt is pressed.
        messageViewBraille = (TextView) rootView.findViewById(R.id.message_view);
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

        // Needs every letter field assigned above; a button ID missing from the layout would leave
        // a field null and make this call throw.
        initButtons();

        // No decoding happens here: the plaintext was built directly from the taps, so pressing
        // decrypt just reveals decryptedMessage, e.g. taps h then i show "hi".
        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDecryptedView.setText(decryptedMessage);
                // GONE rather than INVISIBLE removes the keyboard from layout so the card can use
                // its space; nothing in this class makes it visible again.
                keyboardLayout.setVisibility(View.GONE);
                messageDecryptedCard.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    /**
     * Gives every letter button the same two-step handler: append its letter to decryptedMessage,
     * then encode the whole accumulated string and replace messageViewBraille's text. Re-encoding
     * from the start each time keeps the output matched to the full plaintext, e.g. tapping c, a,
     * t calls encode on "c", then "ca", then "cat".
     */
    private void initButtons() {
        aButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appended before encoding, so if encode throws, the letter stays in
                // decryptedMessage while messageViewBraille keeps the previous output.
                decryptedMessage += "a";
                try {
                    // encode takes the code ID as an int, so the long read from the arguments is
                    // narrowed here.
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    // Failures only print a stack trace; the user sees no error, and the next tap
                    // encodes the longer string again from scratch.
                    e.printStackTrace();
                }
            }
        });

        // Same handler as the a button; only the appended letter differs, and the same holds for
        // every listener down to z.
        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "b";
                try {
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The n to z buttons from the second field row follow the identical append-then-encode
        // pattern.
        nButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "n";
                try {
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Last of the 26 listeners; any further input character such as a space or digit would
        // need its own field, layout lookup and listener following this pattern.
        zButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "z";
                try {
                    messageViewBraille.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a dialog that asks for a title and, on save, stores decryptedMessage as a DECRYPTED
     * message for the code at index codeId in getCodes(). codeId is final so the anonymous save
     * listener can capture it.
     */
    @Override
    protected void launchAlertDialog(final int codeId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog hosts the view, so the layout params on
        // the XML root are not applied.
        View layout = inflater.inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));

        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        // The save action is registered on the negative button slot; cancel uses the positive slot
        // below.
        alertDialogBuilder.setNegativeButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // codeId must be a valid index into getCodes().
                // Otherwise this throws when save is tapped, before anything is stored.
                Code code = controllerManager.getCodes().get(codeId);

                // When modifiedMessage is non-null the message at messageId is updated in place,
                // otherwise a new one is created; both calls take the entered title (possibly
                // empty), the tapped plaintext, the code's getDecryptedMessage value, the current
                // epoch time in milliseconds, the DECRYPTED type, the code's ID and its parameter
                // value.
                if(modifiedMessage != null){
                    messageController.updateMessage(messageId, editText.getText().toString(), decryptedMessage, code.getDecryptedMessage(), System.currentTimeMillis(),  Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                }else{
                    messageController.createMessage(editText.getText().toString(), decryptedMessage, code.getDecryptedMessage(), System.currentTimeMillis(),  Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                }

                // Runs after whichever store call was made, so the menu replaces this fragment
                // only once that call has returned.
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog without storing anything and leaves the fragment, including
                // the typed plaintext, as it was.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show does not block: this method returns at once and all further work happens in the two
        // button handlers.
        alertDialog.show();
    }

    /**
     * Returns a fresh instance with no arguments Bundle, so the caller must set one before
     * onCreateView runs, or getArguments() returns null there and the first getLong throws.
     */
    @Override
    public SuperFragment newInstance() {
        return new BrailleCodeDecryptFragment();
    }
}
