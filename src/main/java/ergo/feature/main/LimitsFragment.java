/*
 * Shows the limits screen, whose see button opens the limits web page in WebActivity with the app
 * language and, outside kiosk mode, the soft-login token and authorization JWT. onViewCreated
 * wires the button and fades in the icon, title and button through the binding kept by
 * getViewBinding. On each resume, the screen leaves through back navigation when Config reports
 * limits disabled, and restart re-triggers the button.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.FragmentLimitsBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class LimitsFragment extends MainFragment {

  private FragmentLimitsBinding limitsBinding;

  public static LimitsFragment newInstance() {
    Bundle args = new Bundle();
    LimitsFragment fragment = new LimitsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void restart() {
    // callOnClick runs the button's listener directly, so restart follows the same openWeb path as
    // a tap, including the kiosk-mode choice of credentials.
    limitsBinding.frLimitsButtonSee.callOnClick();
  }

  @Override
  protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
    limitsBinding = FragmentLimitsBinding.inflate(inflater, container, false);
    return limitsBinding;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    limitsBinding.frLimitsButtonSee
      .setOnClickListener(new OnSingleClickListener(v -> openWeb()));

    List<View> views = new ArrayList<>();
    views.add(limitsBinding.frLimitsIcon);
    views.add(limitsBinding.frLimitsTextTitle);
    views.add(limitsBinding.frLimitsButtonSee);
    startAlphaAnimations(views, 150, 750);
  }

  @Override
  public void onResume() {
    super.onResume();
    post(() -> {
      if (!Config.isLimitsEnabled()) {
        requireActivity().onBackPressed();
      }
    });
  }

  private void openWeb() {
    boolean isKioskModeEnabled = Config.isKioskModeEnabled(getContext());

    String token = Settings.getInstance().getSoftLoginToken();
    String language = Settings.getInstance().getLanguage();
    Authorization authorization = Settings.getInstance().getAuthorization();
    String jwt = authorization == null ? null : authorization.getToken();

    // As on the card screen, kiosk on gives language, null and null, while kiosk off gives
    // language, token and jwt, with jwt null when no authorization is stored.
    String url = Config.getLimitsUrl(language,
      isKioskModeEnabled ? null : token,
      !isKioskModeEnabled ? jwt : null);

    openWeb(url);
  }

  private void openWeb(String url) {
    Intent intent = new Intent(getContext(), WebActivity.class);
    // setFlags replaces any existing flags, so the intent carries only the no-animation flag.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    intent.putExtra(WebActivity.EXTRA_URL, url);
    intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
    intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
    intent.putExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, true);

    //noinspection deprecation
    startActivityForResult(intent, 12345);
  }
}
