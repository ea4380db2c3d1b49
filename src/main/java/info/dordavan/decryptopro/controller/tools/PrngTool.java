package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.PrngFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     PrngTool is a tool to show view to generate random keys.
 *     When this option's selected, the mainActivity's fragment is replaced by a PrngFragment
 * </p>
 *
 * @see info.dordavan.decryptopro.ui.fragments.toolsFragments.PrngFragment
 *
 */

public class PrngTool extends Tool{

    /**
     * The static mainActivity must already be set, because the label string is read through it.
     */
    public PrngTool(){
        super(mainActivity.getString(R.string.prng), R.drawable.prng);
    }

    @Override
    public void onClick() {
        // Opens in the dual pane on wide layouts and in the main pane otherwise.
        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new PrngFragment(),MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new PrngFragment(),MainActivity.TRANSITION_START);
    }
}
