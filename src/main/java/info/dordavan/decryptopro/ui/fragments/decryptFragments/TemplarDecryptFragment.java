/*
 * Provides a screen where the user spells text on a 26-letter on-screen keyboard, sees its encoded
 * form refreshed after every key press, and saves the result as a decrypted message. onCreateView
 * reads the code id, message id and send_message string from the fragment arguments, binds the
 * views and wires every key through initButtons. Each key appends one letter to decryptedMessage,
 * the only state shared by the key handlers, the decrypt button and the save dialog. The save
 * dialog updates the stored message when the base class holds a modifiedMessage and otherwise
 * creates a new one, then returns to the menu.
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

public class TemplarDecryptFragment extends DecryptFragment {

    /**
     * Shows the encoded form of decryptedMessage; it is rewritten in full after every key press.
     */
    private TextView messageViewTemplar;
    /**
     * Container of the letter keys; it is hidden once the decrypt button is pressed.
     */
    private LinearLayout keyboardLayout;
    /**
     * Card that holds messageDecryptedView; it is made visible when the decrypt button is pressed.
     */
    private CardView messageDecryptedCard;
    /**
     * One key per lower-case letter a to z, each bound in onCreateView and given its listener in
     * initButtons.
     */
    private Button
            aButton, bButton, cButton, dButton, eButton,
            fButton, gButton, hButton, iButton, jButton,
            kButton, lButton, mButton, nButton, oButton,
            pButton, qButton, rButton, sButton, tButton,
            uButton, vButton, wButton, xButton, yButton,
            zButton;
    /**
     * Letters typed so far, in order; it starts empty, and the shown code only appends to it and
     * never shortens it.
     */
    private String decryptedMessage = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_decrypt_templar, container, false);
        // getArguments() is dereferenced, so arguments must be set on the instance (for example
        // one from newInstance) before it is shown, or this throws a NullPointerException;
        // Bundle.getLong returns 0 for a missing key.
        id = getArguments().getLong("ID");
        messageId = getArguments().getLong("message_id");
        // Bundle.getString returns null when send_message is absent.
        sendMessage = getArguments().getString("send_message");

        // message_view holds the live encoded text, while message_encrypted_view receives the
        // plain typed text once decrypt is pressed.
        messageViewTemplar = (TextView) rootView.findViewById(R.id.message_view);
        messageDecryptedView = (TextView) rootView.findViewById(R.id.message_encrypted_view);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.keyboard);
        messageDecryptedCard = (CardView) rootView.findViewById(R.id.message_decrypted_card_view);

        // Each key must be found before initButtons runs, because initButtons calls
        // setOnClickListener on all 26 fields.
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

        // Called after every findViewById above, so that no key field is still null.
        initButtons();

        // Decrypt shows the letters as typed, not their encoding, and swaps the keyboard for the
        // result card; pressing it again simply shows the current text again.
        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDecryptedView.setText(decryptedMessage);
                keyboardLayout.setVisibility(View.GONE);
                messageDecryptedCard.setVisibility(View.VISIBLE);
            }
        });

        // The same view is kept in rootView for the base class.
        return rootView;
    }

    /**
     * Gives each of the 26 keys an identical handler that differs only in the letter it appends.
     */
    private void initButtons() {
        aButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation builds a new String on each press, so the field always
                // holds the full sequence: after pressing a and then b it is "ab".
                decryptedMessage += "a";
                try {
                    // The whole string is encoded again on each press, not just the new letter:
                    // after a then b, encode receives "ab"; the long id is narrowed to int, so
                    // only ids within int range keep their value.
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "b";
                try {
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each remaining key follows the same pattern: append its letter, re-encode the full
        // string, and display the result.
        jButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "j";
                try {
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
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
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Last handler; a new letter key needs a field, a findViewById line and a handler like
        // this one.
        zButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptedMessage += "z";
                try {
                    messageViewTemplar.setText(controllerManager.encode(decryptedMessage, (int) id, arguments));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a dialog that asks for text and, on save, stores decryptedMessage together with data
     * taken from the chosen code.
     */
    @Override
    protected void launchAlertDialog(final int codeId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // A null parent is passed because the dialog supplies its own container for the custom
        // view.
        final View view = getActivity().getLayoutInflater().inflate(R.layout
                .alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(view);
        TextView textViewTitle = (TextView) view.findViewById(R.id.text_view_alert_dialog);
        // Overrides the prompt text in the layout with the choose_title string.
        textViewTitle.setText(getResources().getString(R.string.choose_title));
        final EditText editText = (EditText) view.findViewById(R.id.edit_text_alert_dialog);
        // The save action is registered as the dialog's negative button, and cancel as its
        // positive button.
        alertDialogBuilder.setNegativeButton(R.string.save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ID) {
                // The code is resolved when the save button is clicked, not when the dialog opens.
                Code code = controllerManager.getCodes().get(codeId);
                // A non-null modifiedMessage from the base class means an existing record is being
                // edited, so it is overwritten at messageId rather than duplicated.
                if (modifiedMessage != null) {
                    // The entered text, the typed letters, the code's getDecryptedMessage value,
                    // the current time in milliseconds, the DECRYPTED type, the code id and its
                    // parameter value are stored.
                    messageController.updateMessage(messageId, editText.getText().toString(),
                            decryptedMessage,
                            code.getDecryptedMessage(), System.currentTimeMillis(),
                            Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                } else {
                    // Takes the same values as the update branch except the messageId, so both
                    // branches store the same fields.
                    messageController.createMessage(editText.getText().toString(),
                            decryptedMessage,
                            code.getDecryptedMessage(), System.currentTimeMillis(),
                            Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                }
                // Runs after both branches, so saving always leaves this screen for the menu.
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ID) {
                // Only closes the dialog; nothing is stored and the fragment stays on screen.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Collects nothing for this code, so the encode calls get whatever arguments the base class
     * already holds.
     */
    @Override
    protected void addArguments() {

    }

    /**
     * Returns an instance without arguments; the caller must set them before onCreateView runs.
     */
    @Override
    public SuperFragment newInstance() {
        return new TemplarDecryptFragment();
    }
}
