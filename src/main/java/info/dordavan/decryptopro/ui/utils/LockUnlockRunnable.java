package info.dordavan.decryptopro.ui.utils;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

/**
 * Runs on a background thread. About once a second it posts the next frame to the UI thread, and
 * it shows endRessource when stopped.
 */
public class LockUnlockRunnable implements Runnable {
    private Activity activity;
    private ImageView imageView;
    private List<Integer> ressources;
    private int endRessource;
    private volatile boolean running;
    private int frameIndex = 0;
    private int size;
    private volatile boolean paused;

    public LockUnlockRunnable(Activity activity, ImageView imageView, List<Integer> ressources, int endRessource) {
        this.activity = activity;
        this.imageView = imageView;
        this.ressources = ressources;
        this.size = ressources.size();
        this.endRessource = endRessource;
        this.running = true;
    }

    @Override
    public void run() {
        while(running) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes back to the first frame after the last one. The index is only touched
                    // on the UI thread. The list must not be empty.
                    if (frameIndex == size) {
                        frameIndex = 0;
                    }
                    imageView.setBackgroundResource(ressources.get(frameIndex));
                    frameIndex++;
                }
            });
            try {
                synchronized (this) {
                    wait(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A pause takes effect after the current one-second wait. The thread then blocks until
            // unPause or stop notifies it. The flags are read under the lock that both take to
            // notify, so neither notify can fall before the wait.
            synchronized (this) {
                if (paused && running) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setBackgroundResource(endRessource);
            }
        });
    }

    /**
     * Takes effect after the current wait, so one more frame may be posted. A paused thread is
     * woken to end.
     */
    public void stop() {
        this.running = false;
        synchronized (this) {
            notify();
        }
    }

    public void pause() { this.paused = true; }

    public void unPause() {
        this.paused = false;
        synchronized (this) {
            notify();
        }
    }
}
