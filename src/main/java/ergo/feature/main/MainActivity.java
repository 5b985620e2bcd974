/*
 * Hosts the main screen: a row of menu buttons that swap fragments in one container, plus two
 * toolbars shaped to the fragment shown. Button taps and MoreFragment items both go through
 * openView, which builds a fragment and passes it to showFragment, where an existing back-stack
 * entry with the same tag is reused. Each time a hosted fragment resumes it calls
 * onResume(Fragment), which recomputes which buttons are visible, which one is selected and which
 * toolbar shows. On every activity resume, pending version and banner requests are cancelled and
 * new ones sent, and a web tab whose feature has been switched off is popped.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.BuildConfig;
import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityMainBinding;
import com.zalnenia.app.databinding.PartialToolbarWebBinding;

import ergo.app.App;
import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.NotificationHelper;
import ergo.app.Settings;
import ergo.common.backend.API;
import ergo.common.backend.BannerRequest;
import ergo.common.backend.ResponseListener;
import ergo.common.backend.VersionRequest;
import ergo.common.backend.model.Banner;
import ergo.common.backend.model.Version;
import ergo.common.base.FileChooseActivity;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.main.settings.SettingsFragment;
import ergo.feature.more.MoreFragment;
import ergo.feature.more.MoreItem;
import ergo.feature.more.OnMoreClickListener;
import ergo.feature.start.InfoActivity;
import ergo.feature.web.WebContainer;
import ergo.feature.web.WebFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends FileChooseActivity implements OnMoreClickListener, WebContainer {

    public static final String EXTRA_PROMPT_BANK_LINK = MainActivity.class.getName() + ".extra.PROMPT_BANK_LINK";
    /**
     * Boolean extras read by isFromSettings and isFromHealthyNotification; a missing extra counts
     * as false.
     */
    public static final String EXTRA_FROM_SETTINGS = MainActivity.class.getName() + ".extra.FROM_SETTINGS";
    public static final String EXTRA_HEALTHY_NOTIFICATION = MainActivity.class.getName() + ".extra.HEALTHY_NOTIFICATION";

    /**
     * Inflated once by getViewBinding and kept for the activity's life; every view lookup in this
     * class goes through it.
     */
    private ActivityMainBinding mainBinding;
    private API apiService;
    /**
     * The last request sent, null until the first one; kept so cancelRequests can stop it.
     */
    private VersionRequest versionRequest;
    private BannerRequest bannerRequest;

    /**
     * Filled once by createMenuButtons in a fixed order; setButtonVisibility, setSelectedButton
     * and adjustMenuButtons all iterate this list.
     */
    List<Button> menuButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        NotificationHelper.createNotificationChannels(this);
        // The cast assumes the application object is App.
        apiService = (( App ) getApplicationContext()).getApiService();
        // mainBinding must exist by this point, since getViewBinding creates it when first asked;
        // the list must be filled before adjustMenuButtons, which reads it.
        createMenuButtons();
        adjustMenuButtons();
        mainBinding.webToolbar.pToolbarWebContact.setOnClickListener(new OnSingleClickListener(view -> {
            new ContactDialog().show(getSupportFragmentManager(), ContactDialog.class.getName());
        }));
    }

    @Override
    public Toolbar getToolbar() {
        return mainBinding.toolbar.getRoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Old requests are cancelled before new ones replace the fields, so the fields only refer
        // to the latest request of each kind.
        cancelRequests();
        checkApkUpdates();
        loadBanner();
        // Pops a web page whose feature was switched off while the activity was away.
        closeFragmentsIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is torn down.
        cancelRequests();
        super.onDestroy();
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Created on the first call only, so later calls return the same binding.
        if ( mainBinding == null ) {
            mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        }
        return mainBinding;
    }

    @Override
    public void showInitialFragment( Bundle savedInstanceState ) {
        // On restore the fragment manager rebuilds its own stack, so nothing is added. Submit is
        // the base screen and is kept off the back stack, so popping every entry returns to it.
        // The Healthy extra is checked first and wins when both extras are set.
        if ( savedInstanceState == null ) {
            showFragment( R.id.ac_main_layout_fragments, SubmitFragment.newInstance(), false, true );
            if ( isFromHealthyNotification() ) {
                onMenuClick(mainBinding.acMainButtonHealthy);
            } else if ( isFromSettings() ) {
                onMenuClick( mainBinding.acMainButtonSettings );
            }
        }
    }

    @Override
    public void showFragment(int containerId, Fragment fragment, boolean addBackStack, boolean reorderBackStack ) {
        // Web pages get per-tab tags from createFragmentTag; every other fragment is tagged by its
        // class name.
        String tag = createFragmentTag( fragment );
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When a fragment with this tag already exists, the stack is popped back to its entry
        // (flag 0 keeps that entry), so the existing fragment returns to the top and the new
        // instance is dropped. Example: stack Healthy then Settings, Healthy tapped: Settings is
        // popped and the existing HealthyFragment shows again.
        if ( reorderBackStack && fragmentManager.findFragmentByTag( tag ) != null ) {
            fragmentManager.popBackStack( tag, 0 );
        } else {
            // The tag doubles as the back-stack name, which lets the branch above and
            // getTopFragment find this entry later.
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace( containerId, fragment, tag );
            if ( addBackStack ) {
                transaction.addToBackStack( tag );
            }
            transaction.commit();
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        // Visibility is set first because setSelectedButton checks which selected buttons are
        // hidden to decide whether More is selected.
        setButtonVisibility();
        setSelectedButton(fragment);
        toggleToolbar(fragment);
        updateToolbarAppearance(fragment);
    }

    //region Views
    //===========================================================================================================================
    private void createMenuButtons() {
        menuButtons = new ArrayList<Button>();
        menuButtons.add( mainBinding.acMainButtonHealthy );
        menuButtons.add( mainBinding.acMainButtonLimits );
        menuButtons.add( mainBinding.acMainButtonPolicy );
        menuButtons.add( mainBinding.acMainButtonSettings );
        menuButtons.add( mainBinding.acMainButtonSubmit );
        menuButtons.add( mainBinding.acMainButtonCard );
        menuButtons.add( mainBinding.acMainButtonMore );

        // One listener is shared by all seven buttons; onMenuClick tells them apart by view id.
        OnSingleClickListener listener = new OnSingleClickListener( view -> onMenuClick( view ) );
        for ( Button button : menuButtons ) {
            button.setOnClickListener( listener );
        }
    }

    private void onMenuClick(View view) {
        // A tap on the already selected button is ignored so the current screen is not rebuilt.
        // More is exempt because it can be selected while a hidden button's screen is shown, and
        // tapping it must still open MoreFragment.
        if (view.isSelected() && view.getId() != R.id.ac_main_button_more ){
            return;
        }
        openView(view.getId());
    }

    private void updateToolbarAppearance(Fragment fragment) {
        PartialToolbarWebBinding binding = mainBinding.webToolbar;
        // Back, title and step view are reset on every call and insets and padding are zeroed.
        binding.pToolbarWebBack.setVisibility(View.INVISIBLE);
        binding.pToolbarWebTitle.setVisibility(View.GONE);
        binding.pToolbarWebStepView.setVisibility(View.GONE);
        Toolbar toolbar = binding.getRoot();
        toolbar.setContentInsetsAbsolute(0,0);
        toolbar.setPadding(0,0,0,0);
        boolean isWebFragment = fragment instanceof WebFragment;
        // The web toolbar shows only for a WebFragment.
        toolbar.setVisibility(isWebFragment ? View.VISIBLE : View.GONE);
    }

    private String createFragmentTag(@NonNull final Fragment fragment) {
        String fragmentName = fragment.getClass().getName();
        // WebFragments for different tabs share one class, so the tab's hash code is appended to
        // keep their tags apart: a LIMITS page and a CARD page get two tags and two back-stack
        // entries. A WebFragment without a tab uses the plain class name.
        if (fragment instanceof  WebFragment) {
            Tab tab = ((WebFragment) fragment).getTab();
            if (tab != null) {
                String tabHashCode = String.valueOf(tab.hashCode());
                return String.format("%s.%s", fragmentName, tabHashCode);
            }
        }
        return fragmentName;
    }

    private void toggleToolbar(@NonNull final Fragment fragment) {
        TextView title = mainBinding.toolbarTitle;
        // The title shows only for MoreFragment.
        title.setVisibility(fragment instanceof MoreFragment ? View.VISIBLE : View.GONE);
        Tab tab = getWebTab(fragment);
        boolean isWebTab = tab != null && tab.isWeb();
        // The main toolbar is hidden while the title shows or a LIMITS, POLICY or CARD page is on
        // screen; those pages get the web toolbar from updateToolbarAppearance.
        boolean hideToolbar = title.getVisibility() == View.VISIBLE || isWebTab;
        setToolbarVisibility(hideToolbar ? View.GONE : View.VISIBLE);
    }

    //=========================================================================================================================== Views

    /**
     * Selected buttons
     */
    //region SelectedButton
    //===========================================================================================================================
    private void setSelectedButton( Fragment fragment ) {
        // A web-tab button is selected only when the resumed fragment is a WebFragment for that
        // tab; the others match by fragment class.
        mainBinding.acMainButtonLimits.setSelected( isWebTabOpened(fragment, Tab.LIMITS) );
        mainBinding.acMainButtonPolicy.setSelected( isWebTabOpened(fragment, Tab.POLICY) );
        mainBinding.acMainButtonCard.setSelected( isWebTabOpened(fragment, Tab.CARD) );
        mainBinding.acMainButtonSubmit.setSelected( fragment instanceof SubmitFragment );
        mainBinding.acMainButtonSettings.setSelected( fragment instanceof SettingsFragment );
        mainBinding.acMainButtonHealthy.setSelected( fragment instanceof HealthyFragment );

        Button moreButton = mainBinding.acMainButtonMore;
        // More is selected for MoreFragment, and the loop also selects it when the selected button
        // is hidden. Example: SettingsFragment shown while Settings is GONE because More took its
        // place.
        moreButton.setSelected( fragment instanceof MoreFragment );
        for (Button button : menuButtons) {
            if ( button.isSelected() && button.getVisibility() != View.VISIBLE ) {
                moreButton.setSelected( true );
            }
        }
    }
    //=========================================================================================================================== SelectedButton

    /**
     * Button visibility
     */
    //region Button Visibility
    //===========================================================================================================================
    private void setButtonVisibility() {
        Button healthyButton = mainBinding.acMainButtonHealthy;
        // The four optional buttons are reset from Config on every call, so a Healthy button
        // hidden on a previous run is restored before counting.
        healthyButton.setVisibility( Config.isWorkHealthyEnabled(this) ? View.VISIBLE : View.GONE );
        mainBinding.acMainButtonLimits.setVisibility( Config.isLimitsEnabled() ? View.VISIBLE : View.GONE );
        mainBinding.acMainButtonCard.setVisibility( Config.isCardEnabled(this) ? View.VISIBLE : View.GONE );
        mainBinding.acMainButtonPolicy.setVisibility( Config.isPolicyEnabled() ? View.VISIBLE : View.GONE );

        Button settingsButton = mainBinding.acMainButtonSettings;
        Button moreButton = mainBinding.acMainButtonMore;
        // Settings and More are always counted, whatever their current visibility, so the previous
        // run does not change the result. Example: Healthy, Limits, Card and Policy enabled with
        // Submit visible gives 7, so Settings hides and More shows; with Healthy off the count is
        // 6, so Settings shows and More hides.
        int count = 0;
        for (Button button : menuButtons) {
            if ( button == settingsButton || button == moreButton || button.getVisibility() == View.VISIBLE ) {
                count++;
            }
        }
        settingsButton.setVisibility( count <= 6 ? View.VISIBLE : View.GONE );
        moreButton.setVisibility( count > 6 ? View.VISIBLE : View.GONE );
        // Only a Healthy button enabled by Config is changed here; a disabled one stays GONE.
        if ( healthyButton.getVisibility() == View.VISIBLE ) {
            healthyButton.setVisibility( moreButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE );
        }
    }
    //=========================================================================================================================== Button Visibility

    // Click event
    //===========================================================================================================================
    private void openView( int id ) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing or popping after the state is saved throws IllegalStateException, so taps
        // arriving then are dropped.
        if ( fragmentManager.isStateSaved() ) {
            return;
        }
        if ( id == R.id.ac_main_button_submit ) {
            // Submit sits below every back-stack entry, so popping all entries inclusively returns
            // to it instead of adding another SubmitFragment.
            fragmentManager.popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE );
        } else if ( id == R.id.ac_main_button_limits ) {
            showLimits();
        } else if ( id == R.id.ac_main_button_policy ) {
            showPolicy();
        } else if ( id == R.id.ac_main_button_healthy ) {
            showFragment( HealthyFragment.newInstance() );
        } else if ( id == R.id.ac_main_button_settings ) {
            // The launch extra is passed on to the settings screen.
            showFragment( SettingsFragment.newInstance( isFromSettings() ) );
        } else if ( id == R.id.ac_main_button_card ) {
            showCard();
        } else if ( id == R.id.ac_main_button_more ) {
            showFragment( MoreFragment.newInstance() );
        }
    }

    private void showCard() {
        // In kiosk mode both the soft-login token and the authorization token are dropped, so the
        // URL is built without them; otherwise the token is null when there is no authorization.
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        String language = Settings.getInstance().getLanguage();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();
        softLoginToken = isKioskModeEnabled ? null : softLoginToken;
        token = !isKioskModeEnabled ? token : null;
        String cardUrl = Config.getCardUrl(language, softLoginToken, token);
        // The tab passed here drives the fragment tag, button selection and toolbar choice.
        showFragment(WebFragment.newInstance(cardUrl, "", "", false, Tab.CARD));
    }

    private void showPolicy() {
        // Same token rules as showCard, for the policy URL.
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        String language = Settings.getInstance().getLanguage();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();
        softLoginToken = isKioskModeEnabled ? null : softLoginToken;
        token = !isKioskModeEnabled ? token : null;
        String policyUrl = Config.getPolicyUrl(language, softLoginToken, token);
        showFragment(WebFragment.newInstance(policyUrl, "", "", false, Tab.POLICY));
    }

    private void showLimits() {
        // Same token rules as showCard, for the limits URL.
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        String language = Settings.getInstance().getLanguage();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();
        softLoginToken = isKioskModeEnabled ? null : softLoginToken;
        token = !isKioskModeEnabled ? token : null;
        String limitsUrl = Config.getLimitsUrl(language, softLoginToken, token);
        showFragment(WebFragment.newInstance(limitsUrl, "", "", false, Tab.LIMITS));
    }

    private void showFragment( Fragment fragment ) {
        // Menu screens go on the back stack and reuse an existing entry with the same tag.
        showFragment( R.id.ac_main_layout_fragments, fragment, true, true );
    }
    //=========================================================================================================================== Click event

    private boolean isFromSettings() {
        return getIntent() != null && getIntent().getBooleanExtra( EXTRA_FROM_SETTINGS, false );
    }

    private boolean isFromHealthyNotification() {
        return getIntent() != null && getIntent().getBooleanExtra( EXTRA_HEALTHY_NOTIFICATION, false );
    }

    void checkApkUpdates() {
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        // Skipped in kiosk mode or when the update prompt is turned off in Settings;
        // versionRequest then keeps its previous value.
        if ( !isKioskModeEnabled && Settings.getInstance().showVersionUpdate() ) {
            versionRequest = new VersionRequest( apiService.getVersion() );
            versionRequest.enqueue( new ResponseListener< Version >() {
                @Override
                public void onSuccess( Version data ) {
                    // The conditions are checked again on response because kiosk mode or the
                    // setting can change while the request is pending.
                    if ( !Config.isKioskModeEnabled(MainActivity.this) &&
                            Settings.getInstance().showVersionUpdate() && isNewerVersionAvailable( data ) ) {
                        Intent intent = InfoActivity.newVersionIntent( MainActivity.this, data );
                        startActivity( intent );
                    }
                }

                @Override
                public void onFailure( Throwable t ) {
                    // A failure is only logged; the next resume sends a new request.
                    Timber.e( t );
                }
            } );
        }
    }

    private boolean isNewerVersionAvailable( Version version ) {
        // A null response counts as no update, and so does any code up to the installed one.
        return version != null && version.getCode() > BuildConfig.VERSION_CODE;
    }

    void loadBanner() {
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(this);
        // Kiosk mode skips banners; bannerRequest then keeps its previous value.
        if(isKioskModeEnabled) {
            return;
        }
        bannerRequest = new BannerRequest( apiService.getBanner() );
        bannerRequest.enqueue( new ResponseListener< Banner >() {
            @Override
            public void onSuccess(Banner data) {
                // The banner shows only when it is showable and its timestamp differs from the
                // stored one; this method never stores the timestamp itself.
                if (data != null && data.isShowable() && Settings.getInstance().getBannerTimestamp() != data.getTimestamp()) {
                    Intent intent = InfoActivity.newBannerIntent(MainActivity.this, data);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.e(t);
            }
        });
    }

    void cancelRequests() {
        // Each field is null until its first request has been sent.
        if ( versionRequest != null ) {
            versionRequest.cancel();
        }
        if ( bannerRequest != null ) {
            bannerRequest.cancel();
        }
    }

    private void adjustMenuButtons() {
        // Guards the posted task and getMinTextSize, which would return Float.MAX_VALUE for an
        // empty list.
        if ( menuButtons.isEmpty() ) {
            return;
        }
        // Posted so it runs after layout, when the autosized text sizes are known.
        menuButtons.get(0).post(() -> {
            List<Button> menuButtons = this.menuButtons;
            if ( menuButtons == null ) {
                return;
            }
            float textSize = getMinTextSize( menuButtons );
            // Every button gets the smallest text size among all seven, hidden ones included, and
            // autosizing is turned off first so it does not change that size again. Example: sizes
            // 30, 24 and 30 px become 24 px for all three.
            for ( TextView view : menuButtons ) {
                if ( view.getTextSize() != textSize ) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        });
    }

    private float getMinTextSize(List<? extends TextView> views) {
        // Starting at Float.MAX_VALUE lets the first button set the minimum.
        float minSize = Float.MAX_VALUE;
        for ( TextView view : views ) {
            minSize = Math.min(minSize, view.getTextSize());
        }
        return minSize;
    }

    /**
     * OnMoreClickListener
     */
    //region OnMoreClickListener
    //===========================================================================================================================
    @Override
    public void onMoreClick( MoreItem item ) {
        // Each item carries a menu button id, so a More entry opens the same screen as that
        // button.
        openView( item.getMenuButtonId() );
    }
    //=========================================================================================================================== OnMoreClickListener

    /**
     * WebContainer
     */
    //region WebContainer
    //===========================================================================================================================
    @Override
    public void didAuthorize() {}

    @Override
    public void setSkippedSoftLogin() {}

    @Override
    public void closeAfterNotUsage() {
        // Both closing paths simulate a Submit tap, which returns to the base SubmitFragment
        // unless Submit is already selected.
        mainBinding.acMainButtonSubmit.callOnClick();
    }

    @Override
    public void close() {
        mainBinding.acMainButtonSubmit.callOnClick();
    }

    @Override
    public boolean handleBackPressed() {
        // The page shown in the main container, whatever its tab tag.
        WebFragment webFragment = getWebFragment();
        // True, meaning the activity should handle back, when no web page is shown or goBack
        // returns false.
        return webFragment == null || !webFragment.goBack();
    }
    //===========================================================================================================================

    @Override
    public void onFileSuccess(File file) {
        // The file is dropped if no WebFragment is shown in the main container.
        WebFragment webFragment = getWebFragment();
        if ( webFragment != null ) {
            webFragment.processFile( file, true );
        }
    }

    @Override
    public void onBackPressed() {
        // The page goes back itself while it can, as in WebActivity.
        if ( handleBackPressed() ) {
            super.onBackPressed();
        }
    }

    private WebFragment getWebFragment() {
        // Looked up by container id, not by tag.
        Fragment fragment = getSupportFragmentManager().findFragmentById( R.id.ac_main_layout_fragments );
        return fragment instanceof WebFragment ? ( WebFragment ) fragment : null;
    }

    private void closeFragmentsIfNeeded() {
        // super.onBackPressed pops the page directly, skipping the page's own history in
        // handleBackPressed; at most one page is popped per resume.
        Fragment topFragment = getTopFragment();
        if (!Config.isLimitsEnabled() && isWebTabOpened(topFragment, Tab.LIMITS)) {
            // Go back
            super.onBackPressed();
        } else if (!Config.isPolicyEnabled() && isWebTabOpened(topFragment, Tab.POLICY)) {
            super.onBackPressed();
        } else if(!Config.isCardEnabled(this) && isWebTabOpened(topFragment, Tab.CARD)){
            super.onBackPressed();
        }
    }

    private Fragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Walks entries from newest to oldest and returns the first whose name, a tag set in
        // showFragment, finds a fragment.
        for (int x = fragmentManager.getBackStackEntryCount() - 1; x >= 0; x--) {
            FragmentManager.BackStackEntry be = fragmentManager.getBackStackEntryAt(x);
            String name = be.getName();
            if (name != null) {
                Fragment f = fragmentManager.findFragmentByTag(name);
                if (f != null) {
                    return f;
                }
            }
        }
        // With no usable entry it falls back to the last fragment the manager lists, or null when
        // there are none; isWebTabOpened is false for null.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }

    private boolean isWebTabOpened(@Nullable Fragment fragment, @NonNull Tab tab) {
        // A WebFragment without a tab matches no tab.
        return fragment instanceof WebFragment && ((WebFragment) fragment).getTab() == tab;
    }

    private Tab getWebTab(@Nullable Fragment fragment) {
        if (fragment instanceof WebFragment) {
            return ((WebFragment) fragment).getTab();
        }
        return null;
    }

    //===========================================================================================================================
}
