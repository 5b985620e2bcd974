package ergo.feature.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityWebBinding;
import com.zalnenia.app.databinding.PartialToolbarWebBinding;

import ergo.app.Config;
import ergo.common.base.FileChooseActivity;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.ContactDialog;

import java.io.File;

/**
 * Shows one web page in a WebFragment. The launch intent doubles as the result: the page's login
 * outcome is stored on it and it is handed back on finish, which BaseActivity reads for bank
 * links.
 */
public class WebActivity extends FileChooseActivity implements WebContainer, StepChangeListener, ToolbarUpdateListener {

    public static final String EXTRA_URL = WebActivity.class.getName() + ".extra.URL";
    public static final String EXTRA_BASIC_AUTH_USERNAME = WebActivity.class.getName() + ".extra.BASIC_AUTH_USERNAME";
    public static final String EXTRA_BASIC_AUTH_PASSWORD = WebActivity.class.getName() + ".extra.BASIC_AUTH_PASSWORD";
    public static final String EXTRA_BANK_LINK = WebActivity.class.getName() + ".extra.BANK_LINK";
    public static final String EXTRA_HEADERS = WebActivity.class.getName() + ".extra.HEADERS";
    /**
     * Read only by BaseActivity, which then opens no other bank link over this screen.
     */
    public static final String EXTRA_DISABLED_BANK_LINK = WebActivity.class.getName() + ".extra.DISABLED_BANK_LINK";
    public static final String EXTRA_FINISHED_WITHOUT_AUTHENTICATION = WebActivity.class.getName() + ".extra.FINISHED_WITHOUT_AUTHENTICATION";
    public static final String EXTRA_SKIPPED_SOFT_LOGIN = WebActivity.class.getName() + ".extra.SKIPPED_SOFT_LOGIN";
    public static final String EXTRA_DID_AUTHORIZE = WebActivity.class.getName() + ".extra.DID_AUTHORIZE";

    private ActivityWebBinding webBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PartialToolbarWebBinding toolbar = webBinding.toolbar;
        toolbar.pToolbarWebTitle.setVisibility(View.GONE);
        // Shown once the page reports steps.
        toolbar.pToolbarWebStepView.setVisibility(View.GONE);
        toolbar.pToolbarWebBack.setOnClickListener(new OnSingleClickListener(view -> onBackPressed()));
        toolbar.pToolbarWebContact.setOnClickListener(new OnSingleClickListener(view -> {
            new ContactDialog().show(getSupportFragmentManager(), ContactDialog.class.getName());
        }));
        // Kiosk mode is turned on and off in Settings; here the switch only shows that it is on.
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        webBinding.acWebKioskModeContainer.setVisibility(isKioskModeEnabled ? View.VISIBLE : View.GONE);
        webBinding.acWebKioskModeSwitch.setChecked(isKioskModeEnabled);
        webBinding.acWebKioskModeSwitch.setEnabled(false);
    }

    @Override
    protected ViewBinding getViewBinding() {
        if (webBinding == null) {
            webBinding = ActivityWebBinding.inflate(getLayoutInflater());
        }
        return webBinding;
    }

    @Override
    public Toolbar getToolbar() {
        return webBinding.toolbar.getRoot();
    }

    @Override
    public void showInitialFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            WebFragment webFragment = WebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL),
                    getIntent().getStringExtra(EXTRA_BASIC_AUTH_USERNAME),
                    getIntent().getStringExtra(EXTRA_BASIC_AUTH_PASSWORD),
                    getIntent().getBooleanExtra(EXTRA_BANK_LINK, false),
                    getIntent().getBundleExtra(EXTRA_HEADERS));
            // Tagged with the class name, under which handleBackPressed and onFileSuccess find it.
            showFragment(R.id.all_web_fragment_container, webFragment, false, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The page goes back itself while it can. Otherwise the user leaves it, before authorizing
        // unless the page reported a login.
        if (handleBackPressed()) {
            getIntent().putExtra(EXTRA_FINISHED_WITHOUT_AUTHENTICATION, !getIntent().getBooleanExtra(EXTRA_DID_AUTHORIZE, false));
            setResult(RESULT_CANCELED, getIntent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onFileSuccess(@NonNull File file) {
        WebFragment webFragment = (WebFragment) getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName());
        if (webFragment != null) {
            webFragment.processFile(file, true);
        }
    }

    /**
     * WebContainer
     */
    //region WebContainer
    //===========================================================================================================================
    @Override
    public void didAuthorize() {
        getIntent().putExtra(EXTRA_DID_AUTHORIZE, true);
    }

    @Override
    public void setSkippedSoftLogin() {
        getIntent().putExtra(EXTRA_SKIPPED_SOFT_LOGIN, true);
    }

    @Override
    public void closeAfterNotUsage() {
        close();
    }

    @Override
    public void close() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public boolean handleBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        WebFragment webFragment = (WebFragment) fragmentManager.findFragmentByTag(WebFragment.class.getName());
        // True when the page did not go back, so the press is left to the activity.
        return webFragment == null || !webFragment.goBack();
    }
    //=========================================================================================================================== WebContainer

    @Override
    public void onStepChange(int currentStep, int stepsCount) {
        webBinding.toolbar.pToolbarWebStepView.setSteps(currentStep, stepsCount);
        webBinding.toolbar.pToolbarWebStepView.setVisibility(stepsCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackButton(boolean canGoBack, int visibility, int iconResId) {
        webBinding.toolbar.pToolbarWebBack.setVisibility(visibility);
        // Back while the page can go back, close when a press leaves the screen.
        if (iconResId == 0) {
            iconResId = canGoBack ? R.drawable.ic_back : R.drawable.ic_close;
        }
        webBinding.toolbar.pToolbarWebBack.setImageResource(iconResId);
    }
}
