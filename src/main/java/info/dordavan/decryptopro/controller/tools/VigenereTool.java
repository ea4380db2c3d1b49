package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.VigenereTableFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     VigenereTool is a tool to show the Vigenere table in a view.
 *     When this option's selected, the mainActivity's fragment is replaced by a VigenereTableFragment
 * </p>
 *
 * @see VigenereTableFragment
 *
 */

public class VigenereTool extends Tool {

    /**
     * The label lookup goes through the static mainActivity, so that field must already be set.
     */
    public VigenereTool(){
        super(mainActivity.getString(R.string.vigenere_table), R.drawable.vigenere);
    }

    @Override
    public void onClick() {
        // In dual-pane mode the fragment goes to the side pane; otherwise it replaces the main
        // one.
        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new VigenereTableFragment(),MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new VigenereTableFragment(),MainActivity.TRANSITION_START);
    }
}
