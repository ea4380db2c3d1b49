package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.AnagramFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     AnagramTool is a tool to find anagrams to any string.
 *     When this option's selected, the mainActivity's fragment is replaced by a anagramFragment
 * </p>
 *
 * @see info.dordavan.decryptopro.ui.fragments.toolsFragments.AnagramFragment
 *
 */

public class AnagramTool extends Tool {

    /**
     * The label is resolved through the static mainActivity, so Tool.setMainActivity must run
     * before this tool is constructed.
     */
    public AnagramTool(){
        super(mainActivity.getString(R.string.anagram), R.drawable.anagram);
    }

    @Override
    public void onClick() {
        // In dual-pane layouts the fragment goes beside the menu. Otherwise it replaces the main
        // content.
        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new AnagramFragment(),MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new AnagramFragment(),MainActivity.TRANSITION_START);
    }
}
