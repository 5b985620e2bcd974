/*
 * Base activity for the app's screens, covering language, window look, a main-thread Handler, a
 * bank-link login prompt and a kiosk idle timeout. It applies the stored language, inflates the
 * subclass's view binding and colours the status bar and task entry. Subclasses schedule work
 * through post, postDelayed and removeCallbacks. On each resume askForLogin may launch WebActivity
 * with a bank-link URL, and onActivityResult calls finishAffinity when that flow returns without a
 * usable login. In kiosk mode each user interaction stores a timestamp and restarts a
 * once-per-second check in run(), which after 180 seconds idle clears files and restarts at
 * StartActivity in a fresh task.
 */
package ergo.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import ergo.app.App;
import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.LocaleContextWrapper;
import ergo.app.SecurityConfig;
import ergo.app.Settings;
import ergo.feature.dialog.LoaderDialog;
import ergo.feature.main.MainActivity;
import ergo.feature.start.StartActivity;
import ergo.feature.web.WebActivity;
import ergo.usecase.LogoutUseCase;

/**
 * The class is its own Runnable so the kiosk idle check can be posted to, and removed from, the
 * handler as this.
 */
public abstract class BaseActivity extends AppCompatActivity implements Runnable {

    /**
     * The same tag is used to avoid showing a second loader and to find the loader again for
     * dismissal.
     */
    private static final String TAG_DIALOG_LOADER = "LoaderDialog";

    /**
     * Created in onCreate, so post, postDelayed, removeCallbacks and the keyboard helpers must
     * only be called after onCreate.
     */
    private Handler handler;
    private LogoutUseCase logoutUseCase;

    static {
        // The static initializer runs once when the class loads, before any subclass inflates a
        // layout, so AppCompat can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Application object
     */
    protected App app;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language must be applied here because attachBaseContext runs before onCreate, so
        // every resource lookup of the activity resolves in the language stored in Settings.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, Settings.getInstance().getLanguage()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code openBankLink uses, and the EXTRA_BANK_LINK check limits this
        // branch to results of that flow.
        if (requestCode == 12345 && data != null &&
                data.getBooleanExtra(WebActivity.EXTRA_BANK_LINK, false)) {
            String softLoginToken = Settings.getInstance().getSoftLoginToken();
            boolean finishedWithoutAuthentication = data.getBooleanExtra(WebActivity.EXTRA_FINISHED_WITHOUT_AUTHENTICATION, false);
            boolean skippedSoftLogin = data.getBooleanExtra(WebActivity.EXTRA_SKIPPED_SOFT_LOGIN, false);
            boolean didAuthorize = data.getBooleanExtra(WebActivity.EXTRA_DID_AUTHORIZE, false);

            // If finishedWithoutAuthentication is true the activity always finishes. Otherwise it
            // finishes only when there is no soft login token and the user neither skipped soft
            // login nor authorized. For example, with an empty token, skipped false and authorized
            // false it finishes, but with skipped true it stays.
            if ((TextUtils.isEmpty(softLoginToken) && !skippedSoftLogin && !didAuthorize) || finishedWithoutAuthentication) {
                finishAffinity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewBinding is called while super.onCreate of a subclass is still running, so the
        // binding must be creatable before the subclass's own onCreate code.
        setContentView(getViewBinding().getRoot());

        // This runs after setContentView because setStatusBarColor looks up android.R.id.content.
        setStatusBarColor();

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here.
        handler = new Handler();

        app = (App) getApplicationContext();
        logoutUseCase = new LogoutUseCase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTaskDescription();
        askForLogin();
        // This is paired with setSecureFlag in onPause, so the flag is set only while the activity
        // is paused.
        SecurityConfig.clearSecureFlag(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutUseCase.cancelLogoutRequest();
        // Passing null removes every pending callback, including the kiosk run() loop and
        // runnables posted by subclasses, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        SecurityConfig.setSecureFlag(this);
        super.onPause();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        if (Config.isKioskModeEnabled(this)) {
            // elapsedRealtime is monotonic and ignores wall-clock changes, so the idle time in
            // run() can't be skewed by the user changing the time.
            Settings.getInstance().setLastInteractionTime(SystemClock.elapsedRealtime());

            // Removing the pending check before posting keeps at most one check queued, however
            // many interactions arrive.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    private void setTaskDescription() {
        // The task entry gets the app name, launcher icon and red colour again on every resume.
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                ContextCompat.getColor(this, R.color.red)));
    }

    private void setStatusBarColor() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get the red_2
        // background instead of light blue with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = findViewById(android.R.id.content);
            // The light flag is ORed into the existing flags so the others are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blue_light));

        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.red_2));
        }
    }

    public void showSnackbar(@StringRes int message) {
        showSnackbar(getString(message));
    }

    public void showSnackbar(CharSequence message) {
        showSnackbar(findViewById(android.R.id.content), message);
    }

    public void showSnackbar(View view, @StringRes int message) {
        showSnackbar(view, getString(message));
    }

    public void showSnackbar(View view, CharSequence message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView text = snackbar.getView().findViewById(com.zalnenia.app.ee.R.id.snackbar_text);
        // The text view is restyled with the app font, and up to five lines are allowed so longer
        // messages can wrap.
        text.setTypeface(ResourcesCompat.getFont(this, R.font.fs_me_pro_regular));
        text.setMaxLines(5);
        snackbar.show();
    }

    /**
     * Finds the activity behind the given context and calls its onUserInteraction()
     *
     * @param context Context
     */
    public static void triggerUserInteraction(Context context) {
        // Activity is itself a ContextWrapper, so the loop unwraps wrappers such as the locale
        // wrapper and stops at the first Activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // When no Activity is found, for example with the application context, nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).onUserInteraction();
        }
    }

    @Override
    public void run() {
        // If kiosk mode is off by the time the check runs, the loop ends without reposting.
        if (Config.isKioskModeEnabled(this)) {
            long lastInteractionTime = Settings.getInstance().getLastInteractionTime();

            // The limit is 180 seconds, or 180000 ms. With the last interaction at 10000 ms, a
            // check at 190000 ms resets the app, while a check at 189999 ms reposts itself for one
            // second later.
            if (SystemClock.elapsedRealtime() - lastInteractionTime >= TimeUnit.SECONDS.toMillis(180)) {
                // Calling onUserInteraction stores a new timestamp and queues a new check, so the
                // reset doesn't fire again on the next tick.
                onUserInteraction();
                Config.clearFiles(this);

                Intent intent = new Intent(this, StartActivity.class);
                // Together these flags clear the existing task, so StartActivity becomes its only
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    protected void showKeyboard(final View view) {
        // The call is deferred through the handler so it runs after messages already queued, and a
        // null view is tolerated.
        handler.post(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    protected void hideKeyboard() {
        handler.post(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view, so nothing happens when no view has
            // focus.
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    private void askForLogin() {
        // Short-circuit evaluation means canOpenSoftLogin, with its didBecameActiveAndReset call,
        // runs only when the resume check fails, and promptBankLink runs only when both fail.
        if (canOpenBankLinkFromAppResume() || canOpenSoftLogin() || promptBankLink()) {
            // The prompt extra is cleared before launching, so coming back to this activity
            // doesn't start the bank link again.
            resetExtras();
            openBankLink();
        }
    }

    private boolean promptBankLink() {
        return getIntent().getBooleanExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, false);
    }

    /**
     * Checks whether the bank link should be opened after the app was resumed.
     *
     * @return True if after app resume, user should be asked for login again.
     * False if it is not necessary or user should not interact with bank link
     */
    private boolean canOpenBankLinkFromAppResume() {
        // The bank link is allowed only when a language is chosen, this is not StartActivity, and
        // WebActivity is not already in App's stack, which prevents stacking a second bank link.
        boolean canOpenBankLink = !TextUtils.isEmpty(Settings.getInstance().getLanguage()) && !(this instanceof StartActivity) && !((App) getApplicationContext()).isInStack(WebActivity.class);
        if (!canOpenBankLink) {
            return false;
        }

        // An intent that carries EXTRA_DISABLED_BANK_LINK, as openBankLink sets, opts out of the
        // prompt.
        if (isBankLinkDisabled()) {
            return false;
        }

        // Only applies when exactly one activity was started after resume
        if (((App) getApplicationContext()).getStartActivityCount() != 1) {
            return false;
        }

        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String customerName = authorization == null ? null : authorization.getFullName();

        // If user has soft login or is already logged in, then no need to ask for login again
        if (TextUtils.isEmpty(softLoginToken) && TextUtils.isEmpty(customerName)) {
            // A missing token and a missing name together give true, while either one being
            // present gives false.
            return true;
        }

        return false;
    }

    private boolean canOpenSoftLogin() {
        // Only when the app has just become active
        if (!((App) getApplicationContext()).didBecameActiveAndReset()) {
            return false;
        }

        // This is the same gate as in canOpenBankLinkFromAppResume.
        boolean canOpenBankLink = !TextUtils.isEmpty(Settings.getInstance().getLanguage()) && !(this instanceof StartActivity) && !((App) getApplicationContext()).isInStack(WebActivity.class);
        if (!canOpenBankLink) {
            return false;
        }

        if (isBankLinkDisabled()) {
            return false;
        }

        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String customerName = authorization == null ? null : authorization.getFullName();

        // User has a soft login token and is logged in
        if (!TextUtils.isEmpty(softLoginToken) && !TextUtils.isEmpty(customerName)) {
            // This is the opposite case: both present give true. A user with only the token or
            // only the name triggers neither method, and is prompted only through
            // EXTRA_PROMPT_BANK_LINK.
            return true;
        }

        return false;
    }

    private void openBankLink() {
        String language = Settings.getInstance().getLanguage();

        // The promptBankLink path reaches here without a language check, so this guard keeps a URL
        // from being built without a language.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        Authorization authorization = Settings.getInstance().getAuthorization();
        // With no authorization the token passed to getBankLink is null.
        String token = authorization == null ? null : authorization.getToken();
        String url = Config.getBankLink(language, softLoginToken, token);
        Intent intent = new Intent(this, WebActivity.class);
        // setFlags replaces any existing flags, so only NO_ANIMATION is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
        // The extra is set on the launched intent, so isBankLinkDisabled returns true for that
        // activity.
        intent.putExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, true);
        intent.putExtra(WebActivity.EXTRA_BANK_LINK, true);
        // The result returns to onActivityResult under request code 12345.
        startActivityForResult(intent, 12345);
    }

    private boolean isBankLinkDisabled() {
        Intent intent = getIntent();
        // A missing intent counts as not disabled.
        if (intent == null) {
            return false;
        }

        return intent.getBooleanExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, false);
    }

    private void resetExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // This changes the activity's current intent in place, so later promptBankLink calls read
        // false.
        intent.putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, false);
    }

    public void showLoaderDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // DialogFragment.show commits a transaction, which throws after the state is saved, so the
        // loader is skipped in that case.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        if (fragmentManager.findFragmentByTag(TAG_DIALOG_LOADER) != null) {
            return;
        }

        new LoaderDialog().show(fragmentManager, TAG_DIALOG_LOADER);
    }

    public void dismissLoaderDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(TAG_DIALOG_LOADER);
        // The instanceof check also covers a missing fragment, and dismissAllowingStateLoss works
        // even after the state is saved.
        if (fragment instanceof LoaderDialog) {
            ((LoaderDialog) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The root of the returned binding becomes the content view in onCreate.
     */
    protected abstract ViewBinding getViewBinding();
}
