/*
 * Wraps a click listener and drops any click that comes within 250 ms of the last click passed on,
 * timed by the elapsed-since-boot clock.
 */
package ergo.common.view;

import android.os.SystemClock;
import android.view.View;

public class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 250L;

    private final View.OnClickListener clickListener;

    private long lastClickTime = 0;

    public OnSingleClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }

        // Dropped clicks leave the time unchanged.
        lastClickTime = SystemClock.elapsedRealtime();
        clickListener.onClick(view);
    }
}
