/*
 * Full-screen notice that shows either an update prompt or a promotional banner, depending on
 * which parcelable extra the intent carries. Each factory method puts in one extra. onCreate reads
 * both and fills the layout with the version's description and a store button, or with the
 * banner's localized title, text and image. Closing the screen through finish stores in Settings
 * when it was seen: the banner's own timestamp, or the current time for a version notice.
 */
package ergo.feature.start;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityInfoBinding;
import com.squareup.picasso.Picasso;

import ergo.app.App;
import ergo.app.Settings;
import ergo.common.backend.model.Banner;
import ergo.common.backend.model.LocalizedString;
import ergo.common.backend.model.Version;
import ergo.common.base.BaseActivity;
import ergo.common.view.OnSingleClickListener;

public class InfoActivity extends BaseActivity {

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_VERSION = InfoActivity.class.getName() + ".extra.VERSION";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_BANNER = InfoActivity.class.getName() + ".extra.BANNER";
    private ActivityInfoBinding infoBinding;

    public static Intent newBannerIntent(final Context context, final Banner banner) {
        final Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(EXTRA_BANNER, banner);
        return intent;
    }

    public static Intent newVersionIntent(final Context context, final Version version) {
        final Intent intent = new Intent(context, InfoActivity.class);
        // Brings an already running instance to the front instead of stacking a second update
        // prompt.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_VERSION, version);
        return intent;
    }

    protected void setToolbar() {
        final Toolbar toolbar = infoBinding.toolbar.toolbar;
        // Zeroed insets and padding let the custom toolbar content span the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected ViewBinding getViewBinding() {
        if (infoBinding == null) {
            infoBinding = ActivityInfoBinding.inflate(getLayoutInflater());
        }
        return infoBinding;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        // INVISIBLE rather than GONE keeps the contact button's space, so the toolbar layout does
        // not shift.
        infoBinding.toolbar.pToolbarWebContact.setVisibility(View.INVISIBLE);
        final Banner banner = getBanner();
        final Version version = getVersion();
        // If both extras are present, the version wins here, while finish checks the banner first
        // and so records the banner timestamp.
        if (version != null) {
            setVersion(version);
        } else if (banner != null) {
            setBanner(banner);
        }
        setupClickListener();
    }

    @Override
    public void finish() {
        final Banner banner = getBanner();
        final Version version = getVersion();
        if (banner != null) {
            Settings.getInstance().setBannerTimestamp(banner.getTimestamp());
        } else if (version != null) {
            Settings.getInstance().setVersionTimestamp(System.currentTimeMillis());
        }
        super.finish();
    }

    private void setupClickListener() {
        final OnSingleClickListener listener = new OnSingleClickListener(v -> {
            finish();
            // Disables the exit animation so the screen closes without a transition.
            overridePendingTransition(0, 0);
        });
        infoBinding.acInfoButtonLater.setOnClickListener(listener);
        infoBinding.toolbar.pToolbarWebBack.setOnClickListener(listener);
    }

    private Banner getBanner() {
        // Returns null when the intent or its extras are missing, which onCreate and finish treat
        // as no banner.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return null;
        }
        return getIntent().getExtras().getParcelable(EXTRA_BANNER);
    }

    private Version getVersion() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return null;
        }
        return getIntent().getExtras().getParcelable(EXTRA_VERSION);
    }

    private void setVersion(final Version version) {
        final String language = Settings.getInstance().getLanguage();
        // Only the subtitle is filled; the title keeps whatever the layout defines.
        infoBinding.acInfoTextSubtitle.setText(LocalizedString.get(version.getDescription(), language));
        infoBinding.acInfoButtonAction.setText(R.string.ac_info_btn_update_action);
        infoBinding.acInfoButtonAction.setOnClickListener(v -> openGooglePlay());
        infoBinding.acInfoImageIcon.setVisibility(View.VISIBLE);
        infoBinding.acInfoImageBanner.setVisibility(View.GONE);
    }

    private void setBanner(final Banner banner) {
        final String language = Settings.getInstance().getLanguage();
        infoBinding.acInfoTextTitle.setText(LocalizedString.get(banner.getTitle(), language));
        infoBinding.acInfoTextSubtitle.setText(LocalizedString.get(banner.getDescription(), language));
        infoBinding.acInfoImageIcon.setVisibility(View.GONE);
        // The later button is hidden for banners. That leaves the action button, which also just
        // calls finish, and the toolbar back button as the ways out.
        infoBinding.acInfoButtonLater.setVisibility(View.INVISIBLE);
        infoBinding.acInfoImageBanner.setVisibility(View.VISIBLE);
        infoBinding.acInfoButtonAction.setText(R.string.ac_info_btn_banner_action);
        infoBinding.acInfoButtonAction.setOnClickListener(v -> finish());
        // The image URL is localized like the text, then fit and centerInside scale it to the
        // banner view's bounds without cropping.
        final Picasso picasso = ((App) getApplicationContext()).getPicasso();
        picasso.load(LocalizedString.get(banner.getUrl(), language))
                .centerInside()
                .fit()
                .into(infoBinding.acInfoImageBanner);
    }

    @SuppressWarnings("deprecation")
    void openGooglePlay() {
        final String appId = getPackageName();
        // The market scheme opens the store app directly, and the https link is the fallback when
        // no app handles it. If neither resolves, the click does nothing.
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        final Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
        if (rateIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(rateIntent);
        } else if (storeIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }
}
