package ergo.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Collection of {@link Intent} utils
 *
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * @return intent that opens the dialer with the number filled in
     */
    public static Intent newDialIntent(final String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
    }

    /**
     * @return intent that opens the URL in the app that handles it
     */
    public static Intent newViewIntent(final String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * @return false if no app could take the intent
     */
    public static boolean startActivity(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens an email app with a new mail to the address; subject and body may be null.
     *
     * @return false if no email app could take it
     */
    public static boolean resolveEmailIntent(final Context context, final String email, final String subject,
                                             final String body) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return startActivity(context, intent);
    }
}
