/*
 * Static configuration helpers: feature flags read from stored authorization, settings and
 * resources; file cleanup and image file creation; and builders for the web and API URLs. Most URL
 * helpers take the scheme and host from getBaseUrl and append path segments, usually starting with
 * a locale. They then add at most one authentication token as a query parameter through
 * addOneOfTokensToQuery.
 */
package ergo.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnenia.app.R;

import ergo.common.util.FileUtil;
import ergo.feature.web.WebFragment;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.HttpUrl;

import timber.log.Timber;

public final class Config
{
    private Config()
    {
    }

    public static URL getBaseUrl()
    {
        // Parsed anew on each call; a MalformedURLException is logged and leaves the returned
        // value null.
        URL base = null;
        try {
            base = new URL("https://mobile-app.example");
        } catch (final MalformedURLException e) {
            Timber.e(e);
        }
        return base;
    }

    public static boolean isLimitsEnabled()
    {
        final Authorization authorization = Settings.getInstance().getAuthorization();
        // Both this flag and the policy flag are false whenever no authorization is stored.
        return authorization != null && authorization.isLimitsAvailable();
    }

    public static boolean isPolicyEnabled()
    {
        final Authorization authorization = Settings.getInstance().getAuthorization();
        return authorization != null && authorization.isPolicyAvailable();
    }

    public static boolean isCardEnabled(final Context context)
    {
        return false;
    }

    public static boolean isWorkHealthyEnabled(final Context context)
    {
        return false;
    }

    public static boolean isKioskModeEnabled(final Context context)
    {
        // Kiosk mode needs both the tablet resource flag and a non-empty kiosk password from
        // settings; a null or empty password keeps it off.
        final boolean kioskModeAvailable = isKioskModeAvailable(context);
        final String password = Settings.getInstance().getKioskModePassword();
        return kioskModeAvailable && !TextUtils.isEmpty(password);
    }

    public static boolean isKioskModeAvailable(final Context context)
    {
        return context.getResources().getBoolean(R.bool.tablet);
    }

    public static void clearFiles(final Context context)
    {
        try {
            // The web fragment's directory is cleared on every call, but the picture directories
            // on every external storage volume are cleared only in kiosk mode. An IOException from
            // any directory is logged and stops the cleanup of the remaining ones.
            FileUtil.clearDirectory(WebFragment.getDefaultDir(context));
            if (isKioskModeEnabled(context)) {
                final File[] externalDirs = context.getExternalFilesDirs(Environment.DIRECTORY_PICTURES);
                if (externalDirs != null) {
                    for (final File dir : externalDirs) {
                        FileUtil.clearDirectory(dir);
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    public static File createImageFile(final Context context)
    {
        // File names come from local time with one-second precision, so two calls within the same
        // second return the same path.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        final File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Creates the pictures directory if it is missing; the returned image file itself is not
        // created here.
        storageDir.mkdirs();
        return new File(storageDir, String.format("%s.jpg", timeStamp));
    }

    public static String getCardUrl(final String locale, final String softLoginToken, final String token)
    {
        return getUrl(locale, softLoginToken, token, "ergo-card");
    }

    public static String getSubmitUrl(final String locale, final String softLoginToken, final String token)
    {
        return getUrl(locale, softLoginToken, token, "submit");
    }

    public static String getFaqUrl(final String locale)
    {
        // Unlike the other page URLs, the FAQ link carries no token, only the locale and the faq
        // segment.
        final URL base = getBaseUrl();
        final HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme(base.getProtocol())
            .host(base.getHost())
            .addPathSegment(locale)
            .addPathSegment("faq");
        return builder.build().toString();
    }

    public static String getPolicyUrl(final String locale, final String softLoginToken, final String token)
    {
        return getUrl(locale, softLoginToken, token, "policy");
    }

    public static String getLimitsUrl(final String locale, final String softLoginToken, final String token)
    {
        return getUrl(locale, softLoginToken, token, "limits");
    }

    public static String getHealthyUrl(final String locale, final String policyNumber)
    {
        URL base = null;
        try {
            base = new URL("https://work-healthy.example");
        } catch (final MalformedURLException e) {
            Timber.e(e);
        }
        // Only the scheme and host of the parsed URL are used; the path and query are rebuilt
        // here.
        final HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme(base.getProtocol())
            .host(base.getHost())
            .addPathSegment(locale)
            .addQueryParameter("version", "2");
        // policyNumber is added only when one is given; version=2 is always present.
        if (!TextUtils.isEmpty(policyNumber))
            builder.addQueryParameter("policyNumber", policyNumber);
        return builder.build().toString();
    }

    public static String getApiUrl()
    {
        final URL base = getBaseUrl();
        // The result is the base scheme and host with a single mobile-api segment and no trailing
        // slash; App adds the slash for Retrofit.
        final HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme(base.getProtocol())
            .host(base.getHost())
            .addPathSegment("mobile-api");
        return builder.build().toString();
    }

    public static String getDevicesUrl(final String locale, final String softLoginToken, final String token)
    {
        return getUrl(locale, softLoginToken, token, "devices");
    }

    public static String getBankLink(final String locale)
    {
        return getBankLink(locale, null, null);
    }

    public static String getBankLink(final String locale, final String softLoginToken, final String token)
    {
        final URL base = getBaseUrl();
        // A null value makes OkHttp write only the parameter name, so the query starts with a bare
        // logout flag before any token.
        final HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme(base.getProtocol())
            .host(base.getHost())
            .addPathSegment(locale)
            .addPathSegment("banklink")
            .addQueryParameter("logout", null);
        addOneOfTokensToQuery(builder, softLoginToken, token);
        return builder.build().toString();
    }

    public static Bundle createBookDoctorHeaders()
    {
        return null;
    }

    public static boolean isBookDoctorAvailable()
    {
        return createBookDoctorHeaders() != null;
    }

    private static String getUrl(final String locale, final String softLoginToken, final String token, final String path)
    {
        final URL base = getBaseUrl();
        // For example, locale "en", path "policy", an empty token and soft-login token "abc" give
        // the base host followed by /en/policy?login_token=abc.
        final HttpUrl.Builder builder = new HttpUrl.Builder()
            .scheme(base.getProtocol())
            .host(base.getHost())
            .addPathSegment(locale)
            .addPathSegment(path);
        addOneOfTokensToQuery(builder, softLoginToken, token);
        return builder.build().toString();
    }

    /**
     * At most one parameter is added; the token wins over the soft-login token, and both empty adds
     * nothing.
     */
    private static void addOneOfTokensToQuery(final HttpUrl.Builder builder, final String softLoginToken, final String token)
    {
        if (!TextUtils.isEmpty(token)) {
            // The token is added with addEncodedQueryParameter, so it must already be
            // percent-encoded; the soft-login token is encoded by the builder instead.
            builder.addEncodedQueryParameter("token", token);
        } else if (!TextUtils.isEmpty(softLoginToken)) {
            builder.addQueryParameter("login_token", softLoginToken);
        }
    }
}
