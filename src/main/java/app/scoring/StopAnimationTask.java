package app.scoring;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** Stops a games' frame animation when its time is up; the stop itself runs on the main thread. */
public final class StopAnimationTask extends TimerTask {
    public final AnimationDrawable animation;

    public StopAnimationTask(AnimationDrawable animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        // Timer tasks run off the main thread, so the stop is posted to a main-looper Handler.
        new Handler(Looper.getMainLooper()).post(animation::stop);
    }
}
