package ergo.app;

import android.app.Activity;
import android.view.WindowManager;

/**
 * FLAG_SECURE keeps a window's content out of screenshots and the recent-apps preview.
 */
public final class SecurityConfig
{
    private SecurityConfig()
    {
    }

    public static void setSecureFlag(final Activity activity)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void clearSecureFlag(final Activity activity)
    {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
