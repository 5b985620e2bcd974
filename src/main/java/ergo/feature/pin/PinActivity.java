/*
 * Runs a four-digit PIN screen in one of three modes picked by intent extras: entering a PIN to
 * unlock, creating one (type, then repeat), or changing one (check the old PIN, type a new one,
 * repeat it). Keypad buttons fill the digit views in order, and one shared text watcher calls
 * moveToNextStep once every view holds a digit. The current step and the first-typed PIN are kept
 * as extras on the activity's own intent, which is also returned as result data. The signed PIN,
 * the soft login token and the failed-attempt count are shared with the rest of the app through
 * Settings. Three failed unlocks trigger a logout and then a dialog that ends the screen.
 */
package ergo.feature.pin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityPinBinding;
import com.zalnenia.app.databinding.PartialToolbarWebBinding;

import ergo.app.Settings;
import ergo.common.Preconditions;
import ergo.common.backend.ResponseListener;
import ergo.common.base.BaseToolbarActivity;
import ergo.common.random.RandomStringGenerator;
import ergo.common.security.SignatureProcessor;
import ergo.common.security.signatureprocessor.KeyStoreSignatureProcessor;
import ergo.common.util.DeviceUtil;
import ergo.common.util.ViewUtil;
import ergo.common.view.KeyEditText;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.dialog.DefaultDialogFragment;
import ergo.usecase.LogoutUseCase;

import java.util.ArrayList;
import java.util.List;

public class PinActivity extends BaseToolbarActivity implements KeyEditText.OnDispatchKeyEventListener, DefaultDialogFragment.DefaultDialogListener {

    public static final int REQUEST_CODE_PIN = 23670;

    /**
     * Extra keys are prefixed with the class name. EXTRA_STEP is 1-based: create mode uses steps 1
     * and 2, change mode uses 1 to 3, and enter mode stays at 1.
     */
    public static final String EXTRA_STEP = PinActivity.class.getName() + ".extra.STEP";
    public static final String EXTRA_CREATE_MODE = PinActivity.class.getName() + ".extra.CREATE_MODE";
    public static final String EXTRA_CHANGE_MODE = PinActivity.class.getName() + ".extra.CHANGE_MODE";
    public static final String EXTRA_SOFT_LOGIN_TOKEN = PinActivity.class.getName() + ".extra.SOFT_LOGIN_TOKEN";
    /**
     * Holds the PIN typed in the create step until the repeat step compares against it.
     */
    public static final String EXTRA_ENTERED_PIN = PinActivity.class.getName() + ".extra.PIN";
    public static final String EXTRA_MAX_PIN_ENTER_ATTEMPT_EXCEEDED = PinActivity.class.getName() + ".extra.MAX_PIN_ENTER_ATTEMPT_EXCEEDED";

    private final int maxPinEnterAttemptCount = 3;
    /**
     * Loaded from Settings in onCreate and written back after each change, so failures add up
     * across screen instances.
     */
    private int currentPinEnterAttemptCount = 0;

    private ActivityPinBinding pinBinding;
    private List<TextView> pinTextViews;

    private LogoutUseCase logoutUseCase;
    private SignatureProcessor signatureProcessor;
    private RandomStringGenerator stringGenerator;

    /**
     * Every factory sets step 1, because getStep falls back to 0 without it and updateUi's range
     * check would reject that. Enter mode is the case where neither mode flag is set.
     */
    public static Intent newCreateModeIntent(Context context) {
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_CREATE_MODE, true);
        intent.putExtra(EXTRA_STEP, 1);
        return intent;
    }

    public static Intent newEnterModeIntent(Context context) {
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_STEP, 1);
        return intent;
    }

    public static Intent newChangeModeIntent(Context context) {
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_CHANGE_MODE, true);
        intent.putExtra(EXTRA_STEP, 1);
        return intent;
    }

    /**
     * Inflates the binding on the first call and returns the same binding on later calls.
     */
    @Override
    protected ViewBinding getViewBinding() {
        if (pinBinding == null) {
            pinBinding = ActivityPinBinding.inflate(getLayoutInflater());
        }
        return pinBinding;
    }

    @Override
    public Toolbar getToolbar() {
        return pinBinding.toolbar.getRoot();
    }

    @Override
    public void showInitialFragment(Bundle savedInstanceState) {
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoutUseCase = new LogoutUseCase();
        signatureProcessor = new KeyStoreSignatureProcessor(this, false);
        stringGenerator = new RandomStringGenerator();
        // Failures are stored, so a new screen or a recreated one goes on counting.
        currentPinEnterAttemptCount = Settings.getInstance().getPinEnterAttemptCount();
        // The order of this list sets both the order in which digits are filled and the order in
        // which they are joined into the PIN string.
        pinTextViews = new ArrayList<>();
        pinTextViews.add(pinBinding.acPinTextViewPin1);
        pinTextViews.add(pinBinding.acPinTextViewPin2);
        pinTextViews.add(pinBinding.acPinTextViewPin3);
        pinTextViews.add(pinBinding.acPinTextViewPin4);
        PartialToolbarWebBinding toolbar = pinBinding.toolbar;
        toolbar.pToolbarWebTitle.setVisibility(View.GONE);
        toolbar.pToolbarWebStepView.setVisibility(View.GONE);
        toolbar.pToolbarWebLogo.setVisibility(View.VISIBLE);
        // This must run after pinTextViews is filled, because the watcher is attached by iterating
        // that list.
        addPinTextWatcher();
        setupClickListeners();
        updateUi();
        resizeKeyboard();
    }

    private void setupClickListeners() {
        // Skip and toolbar back both finish with RESULT_CANCELED and hand back the current intent
        // with whatever extras it has gathered.
        pinBinding.acPinButtonSkip.setOnClickListener(new OnSingleClickListener(v -> {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }));
        pinBinding.toolbar.pToolbarWebBack.setOnClickListener(new OnSingleClickListener(v -> {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }));
        pinBinding.toolbar.pToolbarWebContact.setOnClickListener(new OnSingleClickListener(v -> {
            new ContactDialog().show(getSupportFragmentManager(), ContactDialog.class.getName());
        }));
        pinBinding.acPinButtonClear.setOnClickListener(new OnSingleClickListener(v -> clearCode()));
        // All ten digit buttons share this listener and pass their own label text as the digit to
        // place.
        View.OnClickListener pinBtnOnClick = v -> {
            Button button = (Button) v;
            String text = button.getText().toString();
            fillFirstEmptyPinNumber(text);
        };
        pinBinding.acPinButtonKeyboard0.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard1.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard2.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard3.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard4.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard5.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard6.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard7.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard8.setOnClickListener(pinBtnOnClick);
        pinBinding.acPinButtonKeyboard9.setOnClickListener(pinBtnOnClick);
    }

    /**
     * One watcher is shared by all four views. clearCode also fires it, once per emptied view, but
     * enteredFullPin is then false, so clearing never re-enters moveToNextStep.
     */
    private void addPinTextWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (enteredFullPin()) {
                    moveToNextStep();
                }
            }
        };
        for (TextView pinTextView : pinTextViews) {
            pinTextView.addTextChangedListener(textWatcher);
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void resizeKeyboard() {
        int screenHeight = DeviceUtil.getScreenHeight(this);
        ViewGroup acPinKeyboardRoot = pinBinding.acPinKeyboardRoot;
        ViewGroup.LayoutParams layoutParams = acPinKeyboardRoot.getLayoutParams();
        // For example, a 1920-pixel-high screen gives the keypad 640 pixels.
        layoutParams.height = screenHeight / 3;
        acPinKeyboardRoot.requestLayout();
    }

    @Override
    public void onBackPressed() {
        // The first back press only wipes partly typed digits; a back press on an empty code
        // cancels the screen.
        if (anyPinNumberEntered()) {
            clearCode();
        } else {
            setResult(RESULT_CANCELED, getIntent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending logout request so its callbacks do not reach a destroyed screen, and
        // clears queued work on the logo view.
        logoutUseCase.cancelLogoutRequest();
        ViewUtil.removeCallbacksAndMessages(pinBinding.toolbar.pToolbarWebLogo);
        super.onDestroy();
    }

    private void clearCode() {
        for (int i = 0; i < pinTextViews.size(); i++) {
            pinTextViews.get(i).setText("");
        }
    }

    /**
     * Returns true only when every view holds text. The watcher and moveToNextStep both rely on
     * this as the "PIN complete" test.
     */
    private boolean enteredFullPin() {
        for (int i = 0; i < pinTextViews.size(); i++) {
            if (TextUtils.isEmpty(pinTextViews.get(i).getText())) {
                return false;
            }
        }
        return true;
    }

    private boolean anyPinNumberEntered() {
        for (int i = 0; i < pinTextViews.size(); i++) {
            if (!TextUtils.isEmpty(pinTextViews.get(i).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the digits in list order; for example, views holding 4, 0, 7, 1 give "4071".
     */
    private String getFullPinCode() {
        StringBuilder pinCode = new StringBuilder();
        for (int i = 0; i < pinTextViews.size(); i++) {
            pinCode.append(pinTextViews.get(i).getText().toString());
        }
        return pinCode.toString();
    }

    /**
     * Reads the mode, step and full PIN before any branch runs, because the branches call
     * clearCode, which empties the views. Every path either finishes the screen, advances the step
     * stored in the intent, or clears the digits for another try.
     */
    private void moveToNextStep() {
        int step = getStep();
        boolean createMode = isCreateMode();
        boolean changeMode = isChangeMode();
        boolean enteredFullPin = enteredFullPin();
        String fullPinCode = getFullPinCode();
        Preconditions.checkArgument(step >= 1 && step <= 3);
        if (enteredFullPin) {
            if (isEnterMode()) {
                // Enter mode: on a valid pin return the soft login token with result OK
                if (validPin(fullPinCode)) {
                    currentPinEnterAttemptCount = 0;
                    Settings settings = Settings.getInstance();
                    settings.setPinEnterAttemptCount(currentPinEnterAttemptCount);
                    getIntent().putExtra(PinActivity.EXTRA_SOFT_LOGIN_TOKEN, settings.getSoftLoginToken());
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    showSnackbar(R.string.ac_pin_wrong_pin);
                    clearCode();
                    // The count is saved before the limit check. For example, a stored count of 2
                    // plus one more wrong PIN reaches 3 and starts a logout.
                    currentPinEnterAttemptCount++;
                    Settings.getInstance().setPinEnterAttemptCount(currentPinEnterAttemptCount);
                    if (currentPinEnterAttemptCount >= maxPinEnterAttemptCount) {
                        logout();
                    }
                }
            } else if (createMode) {
                if (step == 1) {
                    // verifyPinWithError has already shown the error and cleared the digits for
                    // any non-STRONG result, so only a strong PIN moves on to the repeat step.
                    PinSecurity pinSecurity = verifyPinWithError(fullPinCode);
                    if (pinSecurity == PinSecurity.STRONG) {
                        createStep(fullPinCode, 2);
                    }
                } else {
                    repeatStep(fullPinCode);
                }
            } else if (changeMode) {
                if (step == 1) {
                    // Checking entered pin
                    if (validPin(fullPinCode)) {
                        // A correct old PIN only advances the step. A wrong one shows an error
                        // here but does not count as a failed attempt, unlike in enter mode.
                        getIntent().putExtra(EXTRA_STEP, 2);
                        clearCode();
                    } else {
                        resetUiWithErrorMessage(R.string.ac_pin_wrong_pin);
                    }
                } else if (step == 2) {
                    // Creating a new pin
                    PinSecurity pinSecurity = verifyPinWithError(fullPinCode);
                    if (pinSecurity == PinSecurity.STRONG) {
                        createStep(fullPinCode, 3);
                    }
                } else {
                    // Repeating step
                    repeatStep(fullPinCode);
                }
            }
            // Refreshes the title and info texts to match the step that may have just changed.
            updateUi();
        } else {
            clearCode();
        }
    }

    /**
     * Maps the verifier's verdict to an error message and clears the digits for INVALID and both
     * weak kinds. Any other verdict leaves the input alone and is simply returned to the caller.
     */
    private PinSecurity verifyPinWithError(String code) {
        PinSecurityVerificationImpl pinSecurityVerification = new PinSecurityVerificationImpl();
        PinSecurity pinSecurity = pinSecurityVerification.verify(code);
        switch (pinSecurity) {
            case INVALID:
                resetUiWithErrorMessage(R.string.ac_pin_wrong_pin);
                break;
            case WEAK_SAME_DIGITS:
            case WEAK_ADJACENT_DIGITS:
                resetUiWithErrorMessage(R.string.ac_pin_error_weak_pin);
                break;
            default:
                // Do nothing
        }
        return pinSecurity;
    }

    private void resetUiWithErrorMessage(int messageId) {
        showSnackbar(messageId);
        clearCode();
    }

    /**
     * Saves the next step and the first PIN on the activity's intent so the next call to
     * moveToNextStep can read them, then clears the digits for the repeat.
     */
    private void createStep(String code, int nextStep) {
        getIntent().putExtra(EXTRA_STEP, nextStep);
        getIntent().putExtra(EXTRA_ENTERED_PIN, code);
        clearCode();
    }

    /**
     * If the repeat matches the stored first PIN, its signature is saved as the soft login PIN.
     * Change mode keeps the existing token, while create mode generates a new random token and
     * stores it; either way the token goes back in the result. On a mismatch the step is left
     * unchanged, so the user retries only the repeat.
     */
    private void repeatStep(String code) {
        String enteredPin = getIntent().getStringExtra(PinActivity.EXTRA_ENTERED_PIN);
        if (TextUtils.equals(enteredPin, code)) {
            String signedPin = signatureProcessor.sign(code);
            if (signedPin != null) {
                Settings.getInstance().setSoftLoginPin(signedPin);
                if (isChangeMode()) {
                    Settings settings = Settings.getInstance();
                    getIntent().putExtra(PinActivity.EXTRA_SOFT_LOGIN_TOKEN, settings.getSoftLoginToken());
                } else {
                    String token = stringGenerator.nextString();
                    getIntent().putExtra(PinActivity.EXTRA_SOFT_LOGIN_TOKEN, token);
                    Settings.getInstance().setSoftLoginToken(token);
                }
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                // If signing yields no value, the screen fails hard instead of storing an unusable
                // PIN.
                throw new IllegalStateException("Unable to sign pin");
            }
        } else {
            clearCode();
            showSnackbar(R.string.ac_pin_wrong_pin);
        }
    }

    /**
     * The entered PIN is never compared in plain form: it is signed and checked against the stored
     * signature, so a match requires sign to give the same string for the same PIN.
     */
    private boolean validPin(String pin) {
        String signature = signatureProcessor.sign(pin);
        Settings settings = Settings.getInstance();
        return settings.getSoftLoginPin().equals(signature);
    }

    /**
     * Chooses the title and info text from the mode and step. The skip button is hidden in change
     * mode, reads "forgot PIN" in enter mode and "skip" in create mode; either label finishes the
     * screen as canceled.
     */
    private void updateUi() {
        TextView acPinTextViewTitle = pinBinding.acPinTextViewTitle;
        TextView acPinTextViewInfo = pinBinding.acPinTextViewInfo;
        Button acPinButtonSkip = pinBinding.acPinButtonSkip;
        int step = getStep();
        boolean createMode = isCreateMode();
        boolean changeMode = isChangeMode();
        Preconditions.checkArgument(step >= 1 && step <= 3);
        if (changeMode) {
            if (step == 1) {
                acPinTextViewTitle.setText(R.string.ac_pin_title_change);
                acPinTextViewInfo.setText(R.string.ac_pin_info_enter_previous_pin);
            } else if (step == 2) {
                acPinTextViewTitle.setText(R.string.ac_pin_title_create);
                acPinTextViewInfo.setText(R.string.ac_pin_info);
            } else {
                acPinTextViewTitle.setText(R.string.ac_pin_title_repeat);
                acPinTextViewInfo.setText(R.string.ac_pin_info);
            }
        } else if (createMode) {
            acPinTextViewInfo.setText(R.string.ac_pin_info);
            if (step == 1) {
                acPinTextViewTitle.setText(R.string.ac_pin_title_create);
            } else {
                acPinTextViewTitle.setText(R.string.ac_pin_title_repeat);
            }
        } else {
            acPinTextViewTitle.setText(R.string.ac_pin_title_enter);
            acPinTextViewInfo.setText(R.string.ac_pin_info_enter);
        }

        if (changeMode) {
            acPinButtonSkip.setVisibility(View.GONE);
        } else {
            if (isEnterMode()) {
                acPinButtonSkip.setText(R.string.ac_pin_forgot_pin);
            } else {
                acPinButtonSkip.setText(R.string.ac_pin_skip);
            }
            acPinButtonSkip.setVisibility(View.VISIBLE);
        }
    }

    private boolean isEnterMode() {
        return !isCreateMode() && !isChangeMode();
    }

    /**
     * A delete key release wipes every digit, not just the last one, matching the clear button.
     */
    @Override
    public void onDispatchKeyEvent(KeyEditText view, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                clearCode();
            }
        }
    }

    /**
     * Puts the digit in the first empty view. When all four views are already full, the press is
     * ignored.
     */
    private void fillFirstEmptyPinNumber(String number) {
        for (int i = 0; i < pinTextViews.size(); i++) {
            TextView pinTextView = pinTextViews.get(i);
            if (TextUtils.isEmpty(pinTextView.getText())) {
                pinTextView.setText(number);
                break;
            }
        }
    }

    private int getStep() {
        return getIntent().getIntExtra(PinActivity.EXTRA_STEP, 0);
    }

    private boolean isCreateMode() {
        return getIntent().getBooleanExtra(PinActivity.EXTRA_CREATE_MODE, false);
    }

    private boolean isChangeMode() {
        return getIntent().getBooleanExtra(PinActivity.EXTRA_CHANGE_MODE, false);
    }

    /**
     * Shows a loader and logs out on the server. The local logout runs whether that call succeeds
     * or fails, so a network error cannot leave the session active.
     */
    private void logout() {
        showLoaderDialog();
        logoutUseCase.logoutFromApi(this, new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                logoutLocally();
            }

            @Override
            public void onFailure(Throwable throwable) {
                logoutLocally();
            }
        });
    }

    /**
     * Once local logout completes, the failure count is reset so the next sign-in starts fresh.
     * The loader is then replaced by the limit dialog.
     */
    private void logoutLocally() {
        logoutUseCase.logoutLocally(this, aBoolean -> {
            Settings.getInstance().setPinEnterAttemptCount(0);
            dismissLoaderDialog();
            showMaxPinEnterCountExceededDialog();
        });
    }

    private void showMaxPinEnterCountExceededDialog() {
        String message = getString(R.string.dlg_max_pin_enter_count_exceeded_message);
        String positiveButtonText = getString(R.string.dlg_max_pin_enter_count_exceeded_positive_button);
        DefaultDialogFragment fragment = DefaultDialogFragment.newInstance(message, positiveButtonText, null);
        // The dialog cannot be dismissed, so the only way out is its positive button, which is
        // handled in onClick.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "maxPinEnterCountExceededMessage");
    }

    @Override
    public void onClick(DefaultDialogFragment fragment, int which) {
        // Finishes as canceled with the attempts-exceeded flag set on the returned intent.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getIntent().putExtra(PinActivity.EXTRA_MAX_PIN_ENTER_ATTEMPT_EXCEEDED, true);
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
    }
}
