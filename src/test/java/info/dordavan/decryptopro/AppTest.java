package info.dordavan.decryptopro;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does and reaches its screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;
    protected ActivityController<MainActivity> lifecycle;
    private boolean started;

    protected MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    protected MainActivity start(Intent intent) {
        lifecycle = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = lifecycle.get();
        idle();
        // The database stays open across tests in one JVM, so each test begins with no message.
        if (!started) {
            controller().resetDatabase();
            started = true;
        }
        return activity;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected ControllerManager controller() {
        return ControllerManager.getInstance();
    }

    /** Opens a screen in the main pane as the app does, with the code or item id under "ID". */
    protected <T extends SuperFragment> T open(long id, T fragment, Bundle bundle) {
        activity.replaceMainFragment(id, fragment, MainActivity.TRANSITION_START, bundle == null ? new Bundle() : bundle);
        idle();
        return fragment;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        return (V) shown().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Measures and lays out a list at its size, so that its rows stand where a finger finds them. */
    protected static void laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Touches a row of the list in its middle, down and up, as a finger does. */
    protected static void touch(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Brings a row of the list into view and taps it. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        touch(list, list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }
}
