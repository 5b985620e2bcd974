/*
 * Shows the login settings list: an optional fingerprint switch plus change-PIN and remove-PIN
 * rows. The rows are drawn by a SettingsRecyclerViewAdapter, which reports taps back through
 * onSettingsListItemClick. createSettingsListItems builds the rows from device support and the
 * stored Settings flag. updateAdapter either installs the first adapter or swaps in new rows and
 * lets DiffUtil notify only the changes.
 */
package ergo.feature.loginsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityLoginSettingsBinding;

import ergo.app.App;
import ergo.app.Settings;
import ergo.common.base.BaseToolbarActivity;
import ergo.common.util.DeviceUtil;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.main.settings.SettingsDivider;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;
import ergo.feature.main.settings.adapter.SettingsListItemDiffUtil;
import ergo.feature.main.settings.adapter.SettingsRecyclerViewAdapter;
import ergo.feature.main.settings.adapter.choose.ChooseItemType;
import ergo.feature.main.settings.adapter.choose.SettingsChooseItem;
import ergo.feature.main.settings.adapter.settings.SettingsItem;
import ergo.feature.main.settings.adapter.settings.SettingsItemType;
import ergo.feature.pin.PinActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginSettingsActivity 
  extends BaseToolbarActivity 
  implements OnSettingsListItemClickListener {

  public static int RC_LOGIN_SETTINGS = 43156;
  private ActivityLoginSettingsBinding loginSettingsBinding;

  public static Intent newIntent(Context context) {
    return new Intent(context, LoginSettingsActivity.class);
  }

  /**
   * Left empty because this screen's content is the settings list set up in onCreate, not a
   * fragment.
   */
  @Override
  public void showInitialFragment(Bundle savedInstanceState) { }

  @Override
  protected ViewBinding getViewBinding() {
    // Inflates once and caches the binding, so onCreate, getToolbar and updateAdapter all read the
    // same views.
    if (loginSettingsBinding == null) {
      loginSettingsBinding = 
        ActivityLoginSettingsBinding
          .inflate(getLayoutInflater());
    }
    return loginSettingsBinding;
  }

  @Override
  public Toolbar getToolbar() {
    return loginSettingsBinding
      .toolbar
      .getRoot();
  }

  // region LIFECYCLE

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Hides the toolbar's step view and logo, leaving the title, back and contact controls that
    // this method sets up.
    loginSettingsBinding
      .toolbar.pToolbarWebStepView
      .setVisibility(View.GONE);

    loginSettingsBinding
      .toolbar.pToolbarWebLogo
      .setVisibility(View.GONE);

    loginSettingsBinding
      .toolbar.pToolbarWebTitle
      .setText(R.string.ac_login_settings_title);

    LinearLayoutManager layoutManager = 
      new LinearLayoutManager(this);

    SettingsDivider divider = 
      new SettingsDivider(this, true);

    RecyclerView recyclerView = 
      loginSettingsBinding.acLoginSettingsRecyclerView;

    // No adapter is attached yet at this point, so updateAdapter takes its else branch and creates
    // the first one.
    updateAdapter();

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);

    recyclerView.addItemDecoration(divider);

    loginSettingsBinding
      .toolbar.pToolbarWebBack
      .setOnClickListener(new OnSingleClickListener(v -> finish()));

    loginSettingsBinding
      .toolbar.pToolbarWebContact
      .setOnClickListener(new OnSingleClickListener(v ->
      new ContactDialog().show
        (getSupportFragmentManager(),
        ContactDialog.class.getName())));
  }

  // endregion LIFECYCLE

  private List<SettingsListItem> createSettingsListItems() {
    // The rows are rebuilt from scratch on every call. The fingerprint switch is added only when
    // DeviceUtil reports fingerprint support, so the list has three rows or two, with change PIN
    // before remove PIN.
    List<SettingsListItem> result
      = new ArrayList<>();

    if (DeviceUtil.isFingerprintAvailable(this)) {
      boolean isFingerprintEnabled
        = Settings.getInstance()
        .isSoftLoginFingerprintEnabled();

      result.add(new SettingsItem
        (SettingsItemType.FINGERPRINT,
          isFingerprintEnabled));
    }

    result.add(new SettingsChooseItem
      (ChooseItemType.CHANGE_PIN));

    result.add(new SettingsChooseItem
      (ChooseItemType.REMOVE_PIN));

    return result;
  }

  /**
   * Later calls keep the existing adapter and dispatch only the difference between its old and new
   * rows, so rows that stay the same are not rebound.
   */
  private void updateAdapter() {

    RecyclerView recyclerView =
      loginSettingsBinding.acLoginSettingsRecyclerView;

    RecyclerView.Adapter adapter =
      recyclerView.getAdapter();

    List<SettingsListItem> settingsListItems
      = createSettingsListItems();

    if (adapter instanceof SettingsRecyclerViewAdapter) {
      SettingsRecyclerViewAdapter recyclerViewAdapter =
        (SettingsRecyclerViewAdapter) adapter;

      // The old rows are captured before setSettingsListItems replaces them; otherwise the diff
      // would be computed against the new rows.
      List<SettingsListItem> oldSettingsListItems =
        recyclerViewAdapter.getSettingsListItems();

      recyclerViewAdapter.setSettingsListItems(settingsListItems);

      SettingsListItemDiffUtil
        diffUtil = new SettingsListItemDiffUtil
        (oldSettingsListItems, settingsListItems);

      DiffUtil.DiffResult diffResult =
        DiffUtil.calculateDiff(diffUtil);
      // The adapter already holds the new rows when these notifications arrive, so any rebound row
      // reads its new item.
      diffResult.dispatchUpdatesTo(adapter);

    } else {
      adapter = new SettingsRecyclerViewAdapter
        (settingsListItems, this);

      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Among choose rows only CHANGE_PIN and REMOVE_PIN react, and among switch rows only
   * FINGERPRINT; any other type does nothing.
   */
  @Override
  public void onSettingsListItemClick(SettingsListItem item) {
    if (item instanceof SettingsChooseItem) {
      SettingsChooseItem chooseItem = 
        (SettingsChooseItem) item;

      ChooseItemType chooseType =
        chooseItem.getChooseItemType();


      switch (chooseType) {
        case CHANGE_PIN:
          startActivity(PinActivity.newChangeModeIntent
            (LoginSettingsActivity.this));
          break;
        case REMOVE_PIN:
          // The logout callback finishes this screen whatever isRedirectOk reports.
          App.logout(LoginSettingsActivity.this, isRedirectOk -> {
            finish();
          });
          break;
      }

    } else if (item instanceof SettingsItem) {
      SettingsItemType settingsType = 
        ((SettingsItem) item).getSettingsItemType();

      if (settingsType == SettingsItemType.FINGERPRINT) {
        // Flips the stored flag, for example true to false, then rebuilds the rows so the switch
        // is redrawn from the saved value.
        Settings.getInstance().setSoftLoginFingerprintEnabled
          (!Settings.getInstance().isSoftLoginFingerprintEnabled());

        updateAdapter();
      }
    }
  }
}
