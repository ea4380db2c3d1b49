/*
 * Runs on a worker thread and steps a progress bar, a percentage label and an animated image from
 * zero up to max. Each step posts an update to the UI thread and waits about 50 ms. It then blocks
 * on a semaphore that the update releases, so only one update is pending at a time.
 */
package info.dordavan.decryptopro.ui.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Semaphore;

public class ProgressionRunnable implements Runnable {
    private final static int IMAGE_STEP = 18;
    private final static int STEP = 100;
    private Activity activity;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private List<Integer> ressources;
    private float max;
    private float progression;
    private Semaphore sem;
    private float level;

    private int imageProgress;

    /**
     * Static, so the animation frame carries on across instances rather than restarting at zero.
     */
    private static int frameIndex = 0;

    public ProgressionRunnable(Activity activity, ProgressBar progressBar, TextView textView, ImageView imageView, List<Integer> ressources, int max) {
        this.sem = new Semaphore(0);
        this.activity = activity;
        this.progressBar = progressBar;
        this.textView = textView;
        this.imageView = imageView;
        this.ressources = ressources;
        this.max = max;
        this.progression = 0;
        this.level = 0;
    }

    @Override
    public void run() {
        // Each step adds a hundredth of max. For max 200 the steps are 0, 2, ... 200, so 101
        // updates are posted before progression reaches 202 and the loop ends.
        this.level = this.max / this.STEP;
        while (this.progression <= this.max) {
            this.activity.runOnUiThread(new ProgressionChangeRunnable(this.ressources.size()));

            synchronized (this) {
                try {
                    wait(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                this.sem.acquire();
                this.progression += this.level;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class ProgressionChangeRunnable implements Runnable {
        int size;

        private ProgressionChangeRunnable(int size) {
            this.size = size;
        }

        @Override
        public void run() {
            // A new frame is shown once progression passes imageProgress, which then moves up by
            // 18. With max 100, frames change at 1, 19, 37, 55, 73 and 91.
            if(progression > imageProgress) {
                System.out.println("CHANGE " + frameIndex + " " + size);
                if (frameIndex == size) {
                    System.out.println("SIZE");
                    frameIndex = 0;
                }
                imageView.setBackgroundResource(ressources.get(frameIndex));
                frameIndex++;
                System.out.println("CHANGE AFTER " + frameIndex);
                imageProgress += IMAGE_STEP;
            }
            progressBar.setProgress((int) progression);
            textView.setText(Integer.toString((int) progression) + "%");
            sem.release();
        }
    }
}
