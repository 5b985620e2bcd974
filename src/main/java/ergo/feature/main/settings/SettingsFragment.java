/*
 * Builds the settings screen as a RecyclerView list of rows and turns row clicks into dialogs, web
 * pages, an email, permission requests or preference toggles. The rows come from stored
 * preferences, Config flags and the current permission state. The list is rebuilt and diffed
 * whenever that state may have changed: on resume, after the login-settings screen or a camera
 * permission result, after a toggle and after the kiosk dialog is confirmed. Language and kiosk
 * changes restart the app by launching MainActivity with a from-settings extra; a fragment made
 * with newInstance(true) then scrolls to the end of the list instead of fading it in. Logout runs
 * through a confirmation dialog, then a loader, an API call and a local logout, and ends by
 * relaunching MainActivity.
 */
package ergo.feature.main.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.BuildConfig;
import com.zalnenia.app.R;
import com.zalnenia.app.databinding.FragmentSettingsBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.backend.ResponseListener;
import ergo.common.base.BaseActivity;
import ergo.common.util.DeviceUtil;
import ergo.common.util.DialogUtil;
import ergo.common.util.IntentUtil;
import ergo.common.util.Util;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.BookDoctorDialog;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.dialog.DefaultDialog;
import ergo.feature.dialog.DefaultDialogFragment;
import ergo.feature.dialog.EditDialog;
import ergo.feature.dialog.KioskEditDialog;
import ergo.feature.kiosk.KioskEditDialogListener;
import ergo.feature.loginsettings.LoginSettingsActivity;
import ergo.feature.main.MainActivity;
import ergo.feature.main.MainFragment;
import ergo.feature.main.healthyalarms.AlarmActivity;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;
import ergo.feature.main.settings.adapter.SettingsListItemDiffUtil;
import ergo.feature.main.settings.adapter.SettingsRecyclerViewAdapter;
import ergo.feature.main.settings.adapter.bookdoctor.BookDoctorItem;
import ergo.feature.main.settings.adapter.choose.ChooseItemType;
import ergo.feature.main.settings.adapter.choose.SettingsChooseItem;
import ergo.feature.main.settings.adapter.contract.SettingsContact;
import ergo.feature.main.settings.adapter.contract.SettingsContactItem;
import ergo.feature.main.settings.adapter.settings.SettingsItem;
import ergo.feature.main.settings.adapter.settings.SettingsItemType;
import ergo.feature.main.settings.adapter.title.SettingsTitleItem;
import ergo.feature.web.WebActivity;
import ergo.usecase.LogoutUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Acts as the click listener for three sources: the cached language AlertDialog, the buttons of
 * the logout DefaultDialogFragment, and the rows of the settings adapter.
 */
public class SettingsFragment extends MainFragment implements DialogInterface.OnClickListener, DefaultDialogFragment.DefaultDialogListener, OnSettingsListItemClickListener {

    /**
     * The key is prefixed with the class name so it stays distinct from other bundle keys.
     * isFromSettingsChange reads it and falls back to false when the argument is missing.
     */
    public static final String ARGUMENT_FROM_SETTINGS = SettingsFragment.class.getName() + ".argument.FROM_SETTINGS";

    /**
     * Camera requests go through the fragment, so their result comes back to
     * onRequestPermissionsResult here. The notification request in askNotificationPermission goes
     * through the activity with its own code, so its result is delivered to the activity instead.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 4545;

    /**
     * Built on first use and then reused. onClick recognises a language pick by comparing the
     * clicked dialog with this instance, and onDestroyView dismisses it.
     */
    private AlertDialog languageDialog;
    private FragmentSettingsBinding settingsBinding;
    private LogoutUseCase logoutUseCase;

    public static SettingsFragment newInstance(boolean isFromSettings) {
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_FROM_SETTINGS, isFromSettings);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        // The assignment keeps the binding for the other methods and also returns it to the base
        // class.
        return settingsBinding = FragmentSettingsBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new use case is made for each view, and onDestroyView cancels its pending request so
        // no logout callback reaches a view that is gone.
        logoutUseCase = new LogoutUseCase();

        // The button only opens the confirmation dialog. The logout itself starts from onClick
        // when the positive button is pressed.
        settingsBinding.userLayout.partialLayoutNameButtonLogout.setOnClickListener(new OnSingleClickListener(v -> showLogoutDialog()));

        final RecyclerView recyclerView = settingsBinding.frSettingsRecyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView.ItemDecoration itemDecoration = new SettingsDivider(getContext());

        // At this point the RecyclerView has no adapter, so updateAdapter creates one. Every later
        // call diffs against that adapter.
        updateAdapter();

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(itemDecoration);
        toggleUserName();

        // A fragment opened after a settings restart skips the fade-in and shows the bottom of the
        // list, where the language and version rows are.
        if (isFromSettingsChange()) {
            // Posting defers the scroll until the RecyclerView has its adapter and layout. The
            // list always holds at least the two titles, the contact rows, camera, push, language
            // and version, so the target position is never negative; with 12 rows it is position
            // 11.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getLayoutManager().scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            });
        } else {
            startAlphaAnimations(Collections.singletonList(recyclerView));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name, tokens, permissions and system notification settings may all have changed
        // while the screen was in the background, so both the header and the rows are refreshed.
        toggleUserName();
        updateAdapter();
    }

    @Override
    public void onDestroyView() {
        // The language dialog lives across calls and is dismissed here. The logout request is
        // cancelled before the view is torn down.
        DialogUtil.dismiss(languageDialog);
        logoutUseCase.cancelLogoutRequest();
        super.onDestroyView();
    }

    /**
     * The name block is shown only when the stored authorization has a non-empty full name. With
     * no authorization, the text is set to null and the block is hidden.
     */
    private void toggleUserName() {
        final Authorization authorization = Settings.getInstance().getAuthorization();
        String fullName = authorization == null ? null : authorization.getFullName();

        settingsBinding.userLayout.partialLayoutNameTextViewName.setText(fullName);
        settingsBinding.userLayout.partialLayoutNameLinearLayoutName.setVisibility(TextUtils.isEmpty(fullName) ? View.GONE : View.VISIBLE);
    }

    /**
     * Both values must be non-empty. For example, a soft-login token with an empty full name gives
     * false, and the LOGIN_SETTINGS and YOUR_DEVICES rows are then left out.
     */
    private boolean isUserAvailable() {
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        Authorization authorization = Settings.getInstance().getAuthorization();
        String fullName = authorization == null ? null : authorization.getFullName();

        return !TextUtils.isEmpty(softLoginToken) && !TextUtils.isEmpty(fullName);
    }

    /**
     * Returns true only when a system permission request was actually started. If the permission
     * is already granted, or the device is older than Android 13 where this runtime permission
     * does not exist, it returns false, and togglePushNotifications then shows the
     * notifications-disabled dialog.
     */
    private boolean askNotificationPermission() {
        if (DeviceUtil.isNotificationPermissionGranted(requireContext())) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1431);
            return true;
        }

        return false;
    }

    /**
     * In kiosk mode both the soft-login token and the authorization token are replaced by null in
     * the devices URL. Outside kiosk mode both are passed to Config.getDevicesUrl.
     */
    private void openYourDevices() {
        boolean kioskModeEnabled = Config.isKioskModeEnabled(getContext());
        String languageCode = Settings.getInstance().getLanguage();
        String softLoginToken = Settings.getInstance().getSoftLoginToken();

        Authorization authorization = Settings.getInstance().getAuthorization();
        String token = authorization == null ? null : authorization.getToken();

        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(WebActivity.EXTRA_URL, Config.getDevicesUrl(languageCode, kioskModeEnabled ? null: softLoginToken, kioskModeEnabled ? null: token));
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
        startActivity(intent);
    }

    private boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when the camera is already allowed. Otherwise it requests the permission
     * through the fragment so the answer refreshes the list here.
     */
    private void askCameraPermissions() {
        if (isCameraPermissionGranted()) {
            return;
        }

        requestPermissions(new String[]{
                Manifest.permission.CAMERA,
        }, REQUEST_CODE_PERMISSION_CAMERA);

        // The snackbar appears as soon as the request is made, before the user answers, and only
        // when the host is a BaseActivity.
        FragmentActivity activity = requireActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showSnackbar(R.string.fr_settings_error_permission);
        }
    }

    private void showKioskDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Showing a DialogFragment after the state is saved would throw IllegalStateException on
        // commit, so the click is dropped instead. The other dialog methods here follow the same
        // guard.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        boolean kioskModeEnabled = Config.isKioskModeEnabled(getContext());
        KioskEditDialog kioskEditDialog = KioskEditDialog.newInstance(kioskModeEnabled);
        // onConfirm runs the listener's own handling first and then rebuilds the rows, so the
        // kiosk switch and the rows that depend on kiosk mode (login settings) reflect the new
        // state. When the change needs a restart, the listener calls restartActivity.
        kioskEditDialog.setEditDialogListener(new KioskEditDialogListener(requireActivity()) {
            @Override
            public void onConfirm(EditDialog dialog) {
                super.onConfirm(dialog);
                updateAdapter();
            }

            @Override
            public void onRequiresRestart() {
                restartActivity();
            }
        });

        kioskEditDialog.show(fragmentManager, KioskEditDialog.class.getName());
    }

    private void showLanguageDialog() {
        if (languageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The order of this array must match the index mapping in onClick: 0 is ET, 1 is EN
            // and 2 is RU.
            String[] languages = new String[]{
                    getString(R.string.all_lang_et),
                    getString(R.string.all_lang_en),
                    getString(R.string.all_lang_ru),
            };
            builder.setItems(languages, this);
            languageDialog = builder.create();
        }
        languageDialog.show();
    }

    private void showLoginSettings() {
        // The result is matched by request code in onActivityResult, which refreshes the screen
        // whatever the result code.
        startActivityForResult(LoginSettingsActivity.newIntent(getContext()), LoginSettingsActivity.RC_LOGIN_SETTINGS);
    }

    private void showNotificationDisabledError() {
        // Uses the activity's fragment manager, while the kiosk and logout dialogs use the child
        // manager. hideLogoutDialog depends on the logout dialog being in the child manager.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        DefaultDialog
                .newInstance(
                        getString(R.string.dlg_notifications_msg),
                        getString(R.string.dlg_notifications_btn_positive)
                )
                .show(fragmentManager, DefaultDialog.class.getName());
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the language dialog is handled here. Picking the current language changes nothing
        // and does not restart. A new language is saved first and then the app is restarted.
        if (dialogInterface == languageDialog) {
            String oldLanguage = Settings.getInstance().getLanguage();
            String newLanguage;

            if (which == 0) {
                newLanguage = Settings.Value.LANGUAGE_ET;
            } else if (which == 1) {
                newLanguage = Settings.Value.LANGUAGE_EN;
            } else if (which == 2) {
                newLanguage = Settings.Value.LANGUAGE_RU;
            } else {
                // Reached only if the items in showLanguageDialog and this index mapping get out
                // of step.
                throw new IllegalStateException("Unknown language");
            }

            if (!TextUtils.equals(oldLanguage, newLanguage)) {
                Settings.getInstance().setLanguage(newLanguage);
                restartActivity();
            }
        }
    }

    /**
     * Launches a fresh MainActivity with EXTRA_FROM_SETTINGS, then finishAffinity closes this
     * activity and those below it in the task that share its affinity.
     * overridePendingTransition(0, 0) removes the transition animation.
     */
    private void restartActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_FROM_SETTINGS, true);
        startActivity(intent);
        getActivity().finishAffinity();
        getActivity().overridePendingTransition(0, 0);
    }

    private boolean isFromSettingsChange() {
        return getArguments() != null && getArguments().getBoolean(ARGUMENT_FROM_SETTINGS, false);
    }

    @Override
    protected void restart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers a refresh, because the login settings screen may have changed
        // the user name or tokens.
        if (requestCode == LoginSettingsActivity.RC_LOGIN_SETTINGS) {
            toggleUserName();
            updateAdapter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list is refreshed whether the permission was granted or denied. The camera row's
        // check, alpha and label all follow the actual permission state.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            updateAdapter();
        }
    }

    private void showLogoutDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        DefaultDialogFragment.newInstance(
                getString(R.string.all_logout_message),
                getString(R.string.all_logout_yes),
                getString(R.string.all_logout_no)
        ).show(fragmentManager, "Logout");
    }

    private void hideLogoutDialog() {
        // The loader that the positive button showed goes with the dialog.
        dismissLoaderDialog();
        // dismissLoaderDialog runs before the state check, so the loader is closed even when the
        // dialog itself cannot be dismissed.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        // Looked up by the "Logout" tag in the child manager, the same tag and manager used by
        // showLogoutDialog.
        Fragment fragment = fragmentManager.findFragmentByTag("Logout");
        if (fragment instanceof DefaultDialogFragment) {
            ((DefaultDialogFragment) fragment).dismiss();
        }
    }

    @Override
    public void onClick(DefaultDialogFragment dialogFragment, int which) {
        // On the positive button, the dialog stays open under the loader until the API answers;
        // hideLogoutDialog closes both in every callback. The negative button closes the dialog
        // straight away.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showLoaderDialog();
            logoutFromApi();

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            hideLogoutDialog();
        }
    }

    private void logoutFromApi() {
        logoutUseCase.logoutFromApi(requireContext(), new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // true starts the local logout. false leaves the user logged in and shows a
                // failed-logout snackbar. In both cases the dialog and loader are closed
                // afterwards.
                if(response) {
                    logoutLocally();
                } else {
                    showSnackbar(getView(), getString(R.string.api_error_failed_logout));
                }
                hideLogoutDialog();
            }

            @Override
            public void onFailure(@NonNull Throwable error) {
                Timber.e(error);

                // Retrofit raises HttpException when the server answered with a non-2xx status.
                // Any other throwable, such as an I/O failure, is reported as a connection error.
                if (error instanceof HttpException) {
                    showSnackbar(getView(), getString(R.string.api_error_server_error_on_logout));
                } else {
                    showSnackbar(getView(), getString(R.string.api_error_connection_error_on_logout));
                }

                hideLogoutDialog();
            }
        });
    }

    private void logoutLocally() {
        // Once local data is cleared, the header and rows are refreshed and the host is notified
        // through fragmentListener. The task is then finished and MainActivity is relaunched with
        // EXTRA_PROMPT_BANK_LINK, with no transition animation.
        logoutUseCase.logoutLocally(requireContext(), response -> {
            toggleUserName();
            updateAdapter();
            fragmentListener.onResume(this);
            requireActivity().finishAffinity();
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, true);
            startActivity(intent);
            requireActivity().overridePendingTransition(0, 0);
        });
    }

    /**
     * The first call installs the adapter. Later calls read the old list, give the adapter the new
     * one, and then dispatch the diff. The new list must be set before dispatchUpdatesTo, because
     * the notifications it sends make the adapter bind rows from its current list.
     */
    private void updateAdapter() {
        RecyclerView recyclerView = settingsBinding.frSettingsRecyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<SettingsListItem> settingsListItems = createSettingsListItems();

        if (adapter instanceof SettingsRecyclerViewAdapter) {
            SettingsRecyclerViewAdapter settingsRecyclerViewAdapter = (SettingsRecyclerViewAdapter) adapter;
            List<SettingsListItem> oldSettingsListItems = settingsRecyclerViewAdapter.getSettingsListItems();
            settingsRecyclerViewAdapter.setSettingsListItems(settingsListItems);

            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SettingsListItemDiffUtil(oldSettingsListItems, settingsListItems));
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            recyclerView.setAdapter(new SettingsRecyclerViewAdapter(settingsListItems, this));
        }
    }

    /**
     * Rows come in a fixed order: the optional book-doctor row, the client-support title, one row
     * per SettingsContact constant, the settings title, the conditional rows, then language and
     * the version last.
     */
    private List<SettingsListItem> createSettingsListItems() {
        List<SettingsListItem> items = new ArrayList<>();

        if (Config.isBookDoctorAvailable()) {
            items.add(new BookDoctorItem());
        }

        items.add(new SettingsTitleItem(getString(R.string.item_title_client_support)));

        for (SettingsContact settingsContact : SettingsContact.values()) {
            items.add(new SettingsContactItem(settingsContact));
        }

        Context context = requireContext();
        boolean isUserAvailable = isUserAvailable();
        boolean isKioskModeAvailable = Config.isKioskModeAvailable(context);
        boolean isKioskModeEnabled = Config.isKioskModeEnabled(context);
        boolean isSystemAllowsNotifications = DeviceUtil.isNotificationEnabled(context);
        // The push switch shows as on only when the app preference and the system both allow
        // notifications. For example, if the preference is on but the system blocks notifications,
        // the switch shows as off.
        boolean isPushNotificationsEnabled = Settings.getInstance().isPushNotificationsEnabled() && isSystemAllowsNotifications;
        boolean isCameraPermissionGranted = isCameraPermissionGranted();

        items.add(new SettingsTitleItem(getString(R.string.item_title_settings)));

        // Login settings are hidden in kiosk mode and when isUserAvailable is false.
        if (!isKioskModeEnabled && isUserAvailable) {
            items.add(new SettingsChooseItem(ChooseItemType.LOGIN_SETTINGS));
        }

        // Camera granted: the row is checked, drawn at alpha 1.0 and labelled as allowed. Not
        // granted: it is unchecked, drawn at 0.4 and has no label.
        items.add(new SettingsItem(SettingsItemType.CAMERA, isCameraPermissionGranted, true, isCameraPermissionGranted ? 1.0f : 0.4f, isCameraPermissionGranted ? getString(R.string.fr_settings_allowed) : null));

        // The switch state follows isNotificationEnabled, but the alpha follows
        // isNotificationPermissionGranted, so the two can differ.
        items.add(new SettingsItem(SettingsItemType.PUSH_NOTIFICATIONS, isPushNotificationsEnabled, true, DeviceUtil.isNotificationPermissionGranted(requireContext()) ? 1.0f : 0.4f));

        if (isUserAvailable()) {
            items.add(new SettingsItem(SettingsItemType.YOUR_DEVICES, true, false));
        }

        if (Config.isWorkHealthyEnabled(getContext())) {
            items.add(new SettingsItem(SettingsItemType.WORK_HEALTHY_REMINDERS, true, false));
        }

        // Shown only where kiosk mode is available, with its switch reflecting whether kiosk mode
        // is enabled.
        if (isKioskModeAvailable) {
            items.add(new SettingsItem(SettingsItemType.KIOSK_MODE, isKioskModeEnabled));
        }

        String language = Settings.getInstance().getLanguage();
        items.add(new SettingsChooseItem(ChooseItemType.LANGUAGE, Util.toLanguageName(context, language)));

        // This version string also appears in the email body in openEmail.
        items.add(new SettingsChooseItem(ChooseItemType.VERSION, BuildConfig.VERSION_NAME));

        return items;
    }

    /**
     * Dispatch goes first by row class and then by its enum. Enum values with no case here, such
     * as the VERSION choose row, do nothing when clicked.
     */
    @Override
    public void onSettingsListItemClick(@NonNull SettingsListItem item) {
        if (item instanceof SettingsContactItem) {
            SettingsContact settingsContact = ((SettingsContactItem) item).getSettingsContact();
            switch (settingsContact) {
                case FAQ:
                    openFaq();
                    break;
                case CONTACT_US:
                    showContactDialog();
                    break;
                case REPORT_PROBLEM:
                    openEmail();
                    break;
            }
        } else if (item instanceof SettingsChooseItem) {
            ChooseItemType chooseItemType = ((SettingsChooseItem) item).getChooseItemType();
            switch (chooseItemType) {
                case LOGIN_SETTINGS:
                    showLoginSettings();
                    break;
                case LANGUAGE:
                    showLanguageDialog();
                    break;
            }
        } else if (item instanceof SettingsItem) {
            SettingsItemType settingsItemType = ((SettingsItem) item).getSettingsItemType();
            switch (settingsItemType) {
                case PROFILE_INFORMATION:
                    Settings.getInstance().setSaveProfileInformationEnabled(!Settings.getInstance().isSaveProfileInformationEnabled());
                    updateAdapter();
                    break;
                case CAMERA:
                    askCameraPermissions();
                    break;
                // The rows are rebuilt right after the toggle. If a permission prompt was opened
                // instead of a toggle, the preference is unchanged and the row stays as it was.
                case PUSH_NOTIFICATIONS: {
                    togglePushNotifications();
                    updateAdapter();
                }
                break;
                case YOUR_DEVICES:
                    openYourDevices();
                    break;
                case WORK_HEALTHY_REMINDERS:
                    openHealthyReminders();
                    break;
                case KIOSK_MODE:
                    showKioskDialog();
                    break;
            }
        } else if(item instanceof BookDoctorItem) {
            showBookDoctorDialog();
        }
    }

    private void showBookDoctorDialog() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        BookDoctorDialog bookDoctorDialog = new BookDoctorDialog();
        bookDoctorDialog.show(fragmentManager, BookDoctorDialog.class.getName());
    }

    private void openFaq() {
        String languageCode = Settings.getInstance().getLanguage();

        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(WebActivity.EXTRA_URL, Config.getFaqUrl(languageCode));
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
        startActivity(intent);
    }

    private void showContactDialog() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        ContactDialog contactDialog = new ContactDialog();
        contactDialog.show(fragmentManager, ContactDialog.class.getName());
    }

    private void openEmail() {
        String contactEmail = getString(R.string.fr_settings_email);
        String subject = getString(R.string.fr_settings_email_subject);
        // The body is filled with the version name, the version code, the uppercased manufacturer,
        // the model and the Android release, in that order.
        String body = getString(R.string.fr_settings_email_text, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.MANUFACTURER.toUpperCase(), Build.MODEL, Build.VERSION.RELEASE);

        // When IntentUtil reports that the email intent was not resolved, a long toast shows the
        // no-email error instead.
        boolean resolved = IntentUtil.resolveEmailIntent(requireContext(), contactEmail, subject, body);
        if (!resolved) {
            Toast.makeText(getContext(), R.string.all_error_no_email, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A preference that is on is always turned off. A preference that is off is turned on when the
     * system allows notifications. When both are off, Android 13+ without the permission gets a
     * system request; otherwise the disabled-notifications dialog is shown. Example: preference
     * off, system off, API 33, not granted gives a request, and the preference stays off.
     */
    private void togglePushNotifications() {
        boolean systemAllowsNotifications = DeviceUtil.isNotificationEnabled(getContext());
        boolean isPushNotificationsEnabled = Settings.getInstance().isPushNotificationsEnabled();
        if (isPushNotificationsEnabled || systemAllowsNotifications) {
            Settings.getInstance().setPushNotificationsEnabled(!isPushNotificationsEnabled);
        } else {
            if (!askNotificationPermission()) {
                showNotificationDisabledError();
            }
        }
    }

    /**
     * The alarm screen opens when either system notifications or the work-healthy notification
     * setting is on. Only when both are off is the disabled-notifications dialog shown instead.
     */
    private void openHealthyReminders() {
        Context context = requireContext();
        boolean notificationEnabledGlobal = DeviceUtil.isNotificationEnabled(context);
        boolean notificationEnabledHealthy = Settings.getInstance().isWorkHealthyNotificationsEnabled(context);
        if (notificationEnabledGlobal || notificationEnabledHealthy) {
            Intent intent = new Intent(getActivity(), AlarmActivity.class);
            startActivity(intent);
        } else {
            showNotificationDisabledError();
        }
    }
}
