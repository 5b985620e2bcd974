/*
 * Splash screen that waits 1.5 seconds while visible, then opens MainActivity with the bank-link
 * prompt flag set. Without a soft-login token it logs the user out first and continues from the
 * logout callback. On both paths an empty language is set to Settings.Value.LANGUAGE_ET before
 * leaving.
 */
package ergo.feature.start;

import android.content.Intent;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.ActivityStartBinding;

import ergo.app.App;
import ergo.app.Settings;
import ergo.common.base.BaseActivity;
import ergo.feature.main.MainActivity;

public class StartActivity extends BaseActivity implements Runnable {

    private ActivityStartBinding startBinding;

    @Override
    protected ViewBinding getViewBinding() {
        if (startBinding == null) {
            startBinding = ActivityStartBinding.inflate(getLayoutInflater());
        }
        return startBinding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        postDelayed(this, 1500L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops a backgrounded splash from opening MainActivity; resuming
        // starts the full delay again.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(Settings.getInstance().getSoftLoginToken())) {
            App.logout(this, loggedOut -> {
                setDefaultLanguage();
                openMain();
            });
            return;
        }
        setDefaultLanguage();
        openMain();
    }

    private void setDefaultLanguage() {
        if (TextUtils.isEmpty(Settings.getInstance().getLanguage())) {
            Settings.getInstance().setLanguage(Settings.Value.LANGUAGE_ET);
        }
    }

    private void openMain() {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, true);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
        overridePendingTransition(0, 0);
    }
}
