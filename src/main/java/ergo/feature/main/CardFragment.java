/*
 * Shows the card screen, whose see button opens the card web page in WebActivity with the app
 * language and, outside kiosk mode, the stored soft-login token and authorization JWT.
 * getViewBinding stores the binding that onViewCreated then uses to wire the button and fade in
 * the image, title and button. Each time the screen resumes, it leaves through back navigation if
 * Config reports the card disabled.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.FragmentCardBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends MainFragment {

  private FragmentCardBinding cardBinding;

  public static CardFragment newInstance() {
    Bundle args = new Bundle();
    CardFragment fragment = new CardFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    cardBinding.frCardButtonSee
      .setOnClickListener(new OnSingleClickListener(v -> openWeb()));

    List<View> views = new ArrayList<>();
    views.add(cardBinding.frCardImageCard);
    views.add(cardBinding.frCardTextTitle);
    views.add(cardBinding.frCardButtonSee);
    startAlphaAnimations(views, 150, 750);
  }

  @Override
  public void onResume() {
    super.onResume();
    post(() -> {
      // The check repeats on every resume, so the screen closes whenever it is shown again while
      // the card is disabled.
      if (!Config.isCardEnabled(requireContext())) {
        requireActivity().onBackPressed();
      }
    });
  }

  /**
   * Does nothing for this screen.
   */
  @Override
  protected void restart() {

  }

  @Override
  protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
    cardBinding = FragmentCardBinding.inflate(inflater, container, false);
    return cardBinding;
  }

  private void openWeb() {
    boolean isKioskModeEnabled = Config.isKioskModeEnabled(getContext());

    String token = Settings.getInstance().getSoftLoginToken();
    String language = Settings.getInstance().getLanguage();
    Authorization authorization = Settings.getInstance().getAuthorization();
    // The JWT is null when no authorization is stored.
    String jwt = authorization == null ? null : authorization.getToken();

    // Kiosk mode withholds both credentials. With kiosk on, the URL gets language, null and null;
    // with it off, it gets language, token and jwt, where jwt may itself be null.
    String url = Config.getCardUrl(language,
      isKioskModeEnabled ? null : token,
      !isKioskModeEnabled ? jwt : null);

    openWeb(url);
  }

  private void openWeb(String url) {
    Intent intent = new Intent(getContext(), WebActivity.class);
    // setFlags replaces any flags already on the intent, so WebActivity opens with only the
    // no-animation flag.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    intent.putExtra(WebActivity.EXTRA_URL, url);
    intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
    intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
    intent.putExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, true);

    //noinspection deprecation
    startActivityForResult(intent, 12345);
  }
}
