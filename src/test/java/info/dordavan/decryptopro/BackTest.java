/*
 * Checks that pressing back on the options screen returns to the kind of screen that was under it.
 * Each of the three screens is opened in turn under id 23, options is opened over it, and back
 * must leave the same fragment class shown.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;

import info.dordavan.decryptopro.ui.fragments.OptionsFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseQrCodeLocationFragment;

import org.junit.Test;

public class BackTest extends AppTest {

    /** Back from a screen opened over Templar decrypt, ChooseFileLocation or ChooseQrCodeLocation reopens that kind of screen. */
    @Test
    public void backReopensTheSameKindOfScreen() {
        start();
        SuperFragment[] screens = {controller().getCode(23).getDecryptFragment(),
                new ChooseFileLocationFragment(), new ChooseQrCodeLocationFragment()};
        for (SuperFragment screen : screens) {
            open(23, screen, null);
            open(0, new OptionsFragment(), null);
            activity.back();
            // Lets the fragment change started by back finish before the shown screen is checked.
            idle();
            assertEquals(screen.getClass(), shown().getClass());
        }
    }
}
