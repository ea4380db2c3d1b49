package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.PasswordStrengthFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     PasswordStrengthTool is a tool to check the strength of a password.
 *     When this option's selected, the mainActivity's fragment is replaced by a PasswordStrengthFragment
 * </p>
 *
 * @see info.dordavan.decryptopro.ui.fragments.toolsFragments.PasswordStrengthFragment
 *
 */

public class PasswordStrengthTool extends Tool {

    /**
     * Construction reads mainActivity, so creating this tool before Tool.setMainActivity throws a
     * NullPointerException.
     */
    public PasswordStrengthTool(){
        super(mainActivity.getString(R.string.password_strength), R.drawable.password_strength);
    }

    @Override
    public void onClick() {
        // A new fragment is built on every click, so no fragment state carries over between
        // openings.
        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new PasswordStrengthFragment(),MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new PasswordStrengthFragment(),MainActivity.TRANSITION_START);
    }
}
