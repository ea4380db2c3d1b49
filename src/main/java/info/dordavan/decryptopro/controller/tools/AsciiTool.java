package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.AsciiFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     AsciiTool is a tool to show the ASCII table in a view.
 *     When this option's selected, the mainActivity's fragment is replaced by a asciiFragment
 * </p>
 *
 * @see info.dordavan.decryptopro.ui.fragments.toolsFragments.AsciiFragment
 *
 */

public class AsciiTool extends Tool {

    /**
     * The string resource is resolved through the shared activity, so Tool.setMainActivity has to
     * be called first.
     */
    public AsciiTool(){
        super(mainActivity.getString(R.string.ascii_table), R.drawable.ascii);
    }

    @Override
    public void onClick() {

        // Uses the side pane when dualPane() is true and the main pane otherwise.
        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new AsciiFragment(),MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new AsciiFragment(),MainActivity.TRANSITION_START);
    }
}
