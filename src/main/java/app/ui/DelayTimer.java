/*
 * Countdown whose only effect is clearing MainActivity.exitPressed when it ends, so a true value
 * is undone once millisInFuture has elapsed; ticks do nothing, making countDownInterval
 * irrelevant.
 */
package app.ui;

import android.os.CountDownTimer;

import com.welnonex.MainActivity;

public class DelayTimer extends CountDownTimer
{
    private final MainActivity activity;

    public DelayTimer(MainActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish()
    {
        activity.exitPressed = false;
    }
}
