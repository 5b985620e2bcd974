/*
 * Thin wrapper over the WebView CookieManager for reading, flushing and removing cookies.
 */
package ergo.app;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

public class CookieHandler
{
    public CookieHandler(final Context context)
    {
        CookieSyncManager.createInstance(context);
    }

    public void flush()
    {
        CookieManager.getInstance().flush();
    }

    public String getCookie(final String url)
    {
        return CookieManager.getInstance().getCookie(url);
    }

    public void deleteAllCookies(final ValueCallback<Boolean> callback)
    {
        final CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed only after all cookies have been removed. The store is then
        // flushed and the callback receives true whatever the two removal results were.
        cookieManager.removeAllCookies(removed -> cookieManager.removeSessionCookies(removedSession -> {
            flush();
            callback.onReceiveValue(true);
        }));
    }
}
