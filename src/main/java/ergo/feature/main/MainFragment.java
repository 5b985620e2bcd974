package ergo.feature.main;

import android.view.View;

import java.util.List;

import ergo.common.base.BaseFragment;

/**
 * Base class for the screens of the main menu.
 */
public abstract class MainFragment extends BaseFragment {

    private static final long DEFAULT_ALPHA_DURATION = 750;

    /**
     * Repeats the screen's main action.
     */
    protected abstract void restart();

    /**
     * Fades the views in together.
     */
    protected void startAlphaAnimations(List<? extends View> views) {
        startAlphaAnimations(views, 0, DEFAULT_ALPHA_DURATION);
    }

    /**
     * Fades the views in one after another: view i starts i * delayStep ms after the first, and
     * each fade lasts duration ms.
     */
    protected void startAlphaAnimations(List<? extends View> views, long delayStep, long duration) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setAlpha(0f);
            view.animate()
                    .alpha(1f)
                    .setStartDelay(i * delayStep)
                    .setDuration(duration)
                    .start();
        }
    }
}
