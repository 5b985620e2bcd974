/*
 * Shows the healthy screen, whose start button opens the healthy web page in WebActivity. The URL
 * is built from the app language and the stored policy number. getViewBinding keeps the binding
 * that onViewCreated uses to wire the button and fade in the icon, title, text and button. Unlike
 * the card and limits screens, it sends no login token, checks no kiosk mode and starts
 * WebActivity with startActivity and no extra flags.
 */
package ergo.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.databinding.FragmentHealthyBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthyFragment extends MainFragment {

  private FragmentHealthyBinding healthyBinding;

  public static HealthyFragment newInstance() {
    Bundle args = new Bundle();
    HealthyFragment fragment = new HealthyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Does nothing for this screen.
   */
  @Override
  protected void restart() {

  }

  @Override
  protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
    healthyBinding = 
      FragmentHealthyBinding
        .inflate(inflater, container, false);

    return healthyBinding;
  }

  @Override
  public void onViewCreated
    (View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    OnSingleClickListener clickListener = 
      new OnSingleClickListener(v -> {

      // The authorization is read on each tap rather than once at setup, so the URL follows the
      // current login. With no authorization stored, the policy number passed is null.
      Authorization authorization = 
        Settings.getInstance().getAuthorization();

      String policyNumber = 
        authorization == null ? 
          null : 
          authorization.getPolicyNumber();

      Intent intent = new Intent
        (getContext(), WebActivity.class);

      intent.putExtra(WebActivity.EXTRA_URL,
        Config.getHealthyUrl
          (Settings.getInstance().getLanguage(), policyNumber));
      
      intent.putExtra
        (WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
      intent.putExtra
        (WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
      intent.putExtra
        (WebActivity.EXTRA_DISABLED_BANK_LINK, true);
      startActivity(intent);
    });

    healthyBinding.frHealthyButtonStart
      .setOnClickListener(clickListener);

    List<View> views = new ArrayList<>();
    views.add(healthyBinding.frHealthyIcon);
    views.add(healthyBinding.frHealthyTextTitle);
    views.add(healthyBinding.frHealthyTextText);
    views.add(healthyBinding.frHealthyButtonStart);
    // Uses the same 150 and 750 arguments as the limits, card and policy screens, so they fade in
    // alike.
    startAlphaAnimations(views, 150, 750);
  }
}
