/*
 * Shows the claim start screen: a title, three texts, two arrows and a claim button that fade in
 * one after another. The button clears stored files through Config, then opens the submit page in
 * WebActivity. The URL is built from the current language and login tokens, and the screen
 * switches without a transition animation. restart replays the same button tap.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.FragmentSubmitBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class SubmitFragment extends MainFragment {

    private FragmentSubmitBinding submitBinding;

    public static SubmitFragment newInstance() {
        Bundle args = new Bundle();
        SubmitFragment fragment = new SubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getViewBinding( @NonNull LayoutInflater inflater, ViewGroup container ) {
        submitBinding = FragmentSubmitBinding.inflate( inflater, container, false );
        return submitBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        submitBinding.frSubmitButtonClaim.setOnClickListener(new OnSingleClickListener(v -> {
            // Files are cleared on every tap, including one replayed by restart, before the page
            // opens.
            Config.clearFiles(getContext());
            openWeb();
        }));
        List<View> views = new ArrayList<>();
        views.add( submitBinding.frSubmitTextTitle );
        views.add( submitBinding.frSubmitText1 );
        views.add(submitBinding.frSubmitViewArrow1.getRoot());
        views.add( submitBinding.frSubmitText2 );
        views.add(submitBinding.frSubmitViewArrow2.getRoot());
        views.add(submitBinding.frSubmitText3);
        views.add(submitBinding.frSubmitButtonClaim);
        // Views are animated in list order, top to bottom.
        startAlphaAnimations( views, 75, 750 );
    }

    private void openWeb() {
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(getContext());
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        String language = Settings.getInstance().getLanguage();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();
        softLoginToken = isKioskModeEnabled ? null : softLoginToken;
        // In kiosk mode both tokens are dropped and the URL carries neither; otherwise the token
        // is null when there is no authorization.
        token = !isKioskModeEnabled ? token : null;
        String submitUrl = Config.getSubmitUrl(language, softLoginToken, token);
        openWeb(submitUrl);
    }

    private void openWeb( String url ) {
        Intent intent = new Intent( getContext(), WebActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        intent.putExtra( WebActivity.EXTRA_URL, url );
        intent.putExtra( WebActivity.EXTRA_BASIC_AUTH_USERNAME, "" );
        intent.putExtra( WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "" );
        // Basic-auth credentials are passed empty and the bank link is disabled for this page.
        intent.putExtra( WebActivity.EXTRA_DISABLED_BANK_LINK, true );
        startActivityForResult( intent, 12345 );
        // Together with the no-animation flag this makes the switch instant; requireNonNull throws
        // if the fragment is not attached.
        Objects.requireNonNull( getActivity() ).overridePendingTransition( 0, 0 );
    }

    @Override
    protected void restart() {
        // Replays the claim tap, so files are cleared again and the URL is rebuilt.
        submitBinding.frSubmitButtonClaim.callOnClick();
    }
}
