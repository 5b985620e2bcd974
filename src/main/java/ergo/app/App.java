/*
 * Sets up crash reporting, logging and settings when the process starts. Lazily builds one HTTP
 * client that image loading and the Retrofit API both use, and tracks activity lifecycles. The
 * lifecycle callbacks keep a count of started activities, a map of live activities and the time of
 * the last pause. When the count rises from zero, the fingerprint signing key is checked; if it
 * can no longer be used, the session is logged out remotely and locally and the app restarts at
 * the start screen. The static logout helpers clear cookies and stored credentials.
 */
package ergo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import ergo.common.backend.API;
import ergo.common.backend.ResponseListener;
import ergo.common.security.SignatureProcessor;
import ergo.common.security.signatureprocessor.KeyStoreSignatureProcessor;
import ergo.common.util.DeviceUtil;
import ergo.common.util.ThrowableUtil;
import ergo.feature.start.StartActivity;
import ergo.usecase.LogoutUseCase;

import java.security.InvalidKeyException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks
{
    private OkHttpClient okHttpClient;
    private Picasso picasso;
    private API apiService;
    private int startedActivities;
    private Map<Integer, Class<? extends Activity>> createdActivities = new HashMap<>();
    private long lastActiveTime;
    private boolean didBecameActive;
    private LogoutUseCase logoutUseCase;

    @Override
    public void onCreate()
    {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The release tree drops verbose, debug and info messages and passes the rest to Logcat.
        Timber.plant(new ReleaseTree());

        Settings.init(this);
        // From here on, the lifecycle methods below receive the callbacks of every activity in the
        // process.
        registerActivityLifecycleCallbacks(this);
        logoutUseCase = new LogoutUseCase();
    }

    public static void logout(final Context context)
    {
        logout(context, null);
    }

    public static void logout(final Context context, final ValueCallback<Boolean> callback)
    {
        // Credentials are cleared only inside the cookie callback, so the caller's callback runs
        // after the cookies, the stored authorization, the soft-login token and the fingerprint
        // flag are all gone; it receives the value the cookie deletion reported.
        new CookieHandler(context).deleteAllCookies(success -> {
            Settings.getInstance().setAuthorization(null);
            Settings.getInstance().setSoftLoginToken(null);
            Settings.getInstance().setSoftLoginFingerprintEnabled(false);
            if (callback != null)
                callback.onReceiveValue(success);
        });
    }

    private OkHttpClient getOkHttpClient()
    {
        // One client is shared by Picasso and the API service, so both use the same connection
        // pool and settings.
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder().build();
        return okHttpClient;
    }

    public Picasso getPicasso()
    {
        if (picasso == null) {
            final Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new OkHttp3Downloader(getOkHttpClient()));
            picasso = builder.build();
        }
        return picasso;
    }

    public API getApiService()
    {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                .baseUrl(String.format("%s/", Config.getApiUrl()))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(API.class);
        }
        return apiService;
    }

    // ActivityLifecycleCallbacks

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
    {
        // Keyed by the activity's hash code. isInStack scans the values, so it reports a class as
        // present while any instance of it has been created and not yet destroyed.
        createdActivities.put(activity.hashCode(), activity.getClass());
    }

    @Override
    public void onActivityStarted(final Activity activity)
    {
        // A count of zero means no activity was started, so the key check runs each time the app
        // returns to the foreground, before the count goes up.
        if (startedActivities == 0) {
            verifyKeystore();
        }
        startedActivities++;
    }

    @Override
    public void onActivityResumed(final Activity activity)
    {
        final long currentTime = SystemClock.elapsedRealtime();
        // The flag is raised on the first resume (lastActiveTime still 0) or when more than 5000
        // ms of elapsed realtime have passed since the last pause. For example, a pause at 10000
        // followed by a resume at 16000 sets it, while a resume at 14000 does not. It stays set
        // until didBecameActiveAndReset reads it.
        if (currentTime - lastActiveTime > 5000 || lastActiveTime == 0)                // for more than 5 seconds
            didBecameActive = true;
    }

    @Override
    public void onActivityPaused(final Activity activity)
    {
        lastActiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityStopped(final Activity activity)
    {
        // Balances the increment in onActivityStarted. When one activity replaces another, the new
        // one starts before the old one stops, so the count does not pass through zero.
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(final Activity activity)
    {
        createdActivities.remove(activity.hashCode());
    }

    public int getStartActivityCount()
    {
        return startedActivities;
    }

    public boolean didBecameActiveAndReset()
    {
        // Returns the flag and clears it, so only the first caller after a new activation sees
        // true.
        final boolean didBecameActive = this.didBecameActive;
        this.didBecameActive = false;
        return didBecameActive;
    }

    public boolean isInStack(final Class<? extends Activity> activityClass)
    {
        for (Map.Entry<Integer, Class<? extends Activity>> entry : createdActivities.entrySet()) {
            if (entry.getValue().equals(activityClass))
                return true;
        }
        return false;
    }

    private void verifyKeystore()
    {
        // The check runs only on API 24 and later, with a stored soft-login token and with
        // DeviceUtil reporting fingerprint as available; otherwise nothing is verified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.getInstance().getSoftLoginToken() != null && DeviceUtil.isFingerprintAvailable(this)) {
            Timber.d("Verifing keystore");
            final SignatureProcessor signatureProcessor = new KeyStoreSignatureProcessor(this, true);
            try {
                // Initialising a signature with the stored private key is the test. An
                // InvalidKeyException, or an IllegalStateException caused somewhere by an
                // UnrecoverableKeyException, means the key cannot be used and ends the session.
                signatureProcessor.getSignature().initSign(signatureProcessor.getPrivateKey());
            } catch (final InvalidKeyException e) {
                logout(signatureProcessor);
            } catch (final IllegalStateException e) {
                // only an unrecoverable key leads to logout, anything else is rethrown
                if (ThrowableUtil.get(e, UnrecoverableKeyException.class) != null)
                    logout(signatureProcessor);
                else
                    throw e;
            }
        }
    }

    private void logout(final SignatureProcessor signatureProcessor)
    {
        // Success and failure of the API logout take the same path, so even a network error still
        // deletes the key entry, logs out locally and returns to the start screen.
        logoutUseCase.logoutFromApi(App.this, new ResponseListener<Boolean>()
        {
            @Override
            public void onSuccess(final Boolean response)
            {
                signatureProcessor.deleteEntry();
                logoutUseCase.logoutLocally(App.this, success -> openStart());
            }

            @Override
            public void onFailure(final Throwable t)
            {
                signatureProcessor.deleteEntry();
                logoutUseCase.logoutLocally(App.this, success -> openStart());
            }
        });
    }

    private void openStart()
    {
        // Cached files are cleared before StartActivity opens in a fresh task. NEW_TASK is
        // required because the call comes from the application context, and CLEAR_TASK drops every
        // activity already in the stack.
        Config.clearFiles(this);
        final Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
