/*
 * Runs a single launch of MainActivity, controlled by the "share" system property. It uses native
 * graphics so that drawing the decor view fills the bitmap with real pixels.
 */
package info.dordavan.decryptopro;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import info.dordavan.decryptopro.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: Robolectric builds MainActivity, the screen is saved as
 * target/screen.png and the action bar's title is printed. With -Dshare="text" the activity starts
 * as another app's share does, and the dialog's question is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // With no property the activity gets a plain ACTION_MAIN launch.
        String share = System.getProperty("share");
        if (share != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs pending main-thread work, such as a share dialog, before the screen is drawn.
        ShadowLooper.idleMainLooper();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The "target" directory, relative to the working directory, must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The question is printed only for a share start that actually showed a dialog.
        if (share != null && dialog != null) {
            TextView question = (TextView) dialog.findViewById(R.id.text_view_alert_dialog);
            System.out.println("Dialog: " + question.getText());
        }
    }
}
