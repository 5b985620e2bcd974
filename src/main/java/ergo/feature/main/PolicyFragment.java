/*
 * Shows the policy start screen: an icon, a title and a button that opens the policy page in
 * WebActivity, with a URL built from the current language and login tokens. These views fade in
 * when created. On every resume a posted check leaves the screen through the activity's back
 * handling if the policy feature has been switched off. restart replays the button tap.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.FragmentPolicyBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class PolicyFragment extends MainFragment {

    private FragmentPolicyBinding policyBinding;

    public static PolicyFragment newInstance() {
        Bundle args = new Bundle();
        PolicyFragment fragment = new PolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getViewBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        policyBinding = FragmentPolicyBinding.inflate(inflater, container, false);
        return policyBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // The button is the single path to openWeb; restart reaches it too.
        policyBinding.frPolicyButtonSee.setOnClickListener( new OnSingleClickListener( v -> openWeb() ) );
        List<View> views = new ArrayList<>();
        views.add( policyBinding.frPolicyIcon );
        views.add( policyBinding.frPolicyTextTitle );
        views.add( policyBinding.frPolicyButtonSee );
        // Icon, title and button are animated in this order.
        startAlphaAnimations( views, 150, 750 );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the check runs after resume has finished; when policy is disabled, back
        // handling removes this screen.
        post(() -> {
            if ( !Config.isPolicyEnabled() ) {
                requireActivity().onBackPressed();
            }
        });
    }

    private void openWeb() {
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(getContext());
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        String language = Settings.getInstance().getLanguage();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();
        // In kiosk mode both tokens are dropped and the URL carries neither; otherwise the token
        // is null when there is no authorization.
        softLoginToken = isKioskModeEnabled ? null : softLoginToken;
        token = !isKioskModeEnabled ? token : null;
        String policyUrl = Config.getPolicyUrl(language, softLoginToken, token);
        openWeb(policyUrl);
    }

    private void openWeb( String url ) {
        Intent intent = new Intent( getContext(), WebActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        intent.putExtra( WebActivity.EXTRA_URL, url );
        // Basic-auth credentials are passed empty and the bank link is disabled for this page.
        intent.putExtra( WebActivity.EXTRA_BASIC_AUTH_USERNAME, "" );
        intent.putExtra( WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "" );
        intent.putExtra( WebActivity.EXTRA_DISABLED_BANK_LINK, true );
        startActivityForResult( intent, 12345 );
    }

    @Override
    protected void restart() {
        // Replays the button tap, so the URL is rebuilt from the current settings.
        policyBinding.frPolicyButtonSee.callOnClick();
    }
}
