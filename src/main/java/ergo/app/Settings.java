/*
 * Process-wide settings store backed by one private SharedPreferences file named after the
 * package. init must run first; it attaches the context and preferences once. getInstance then
 * lazily builds the singleton and runs a versioned migration before any caller sees it. Sensitive
 * strings pass through encrypt and decrypt. On API 23 and above they live in a separate
 * EncryptedSharedPreferences file; below that, a KeyStoreEncryptor encrypts them into the plain
 * file. Authorization is kept as JSON through a Gson that reads and writes only @Expose fields.
 */
package ergo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ergo.common.security.Encryptor;
import ergo.common.security.encryptor.KeyStoreEncryptor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class Settings {
    /**
     * Current schema version kept under Key.VERSION; performMigrationIfNeeded steps any older
     * stored value up to this number.
     */
    private static final long VERSION = 3;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built,
     * already migrated instance.
     */
    private static volatile Settings instance;

    /**
     * Set by the first init call; later init calls return early and leave prefs and ctx as they
     * were.
     */
    private static boolean initialized;

    /**
     * Plain preference file holding ordinary settings and the schema version. Below API 23 it also
     * holds encrypted strings.
     */
    private static SharedPreferences prefs;

    /**
     * Kept for lazy construction of the encrypted preferences and the KeyStoreEncryptor, both
     * built on first use.
     */
    private static Context ctx;

    private Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    /**
     * Preference key names; renaming a string strands any data already stored under the old name.
     * The private keys are used only inside Settings.
     */
    public final class Key {
        public static final String SAVE_PROFILE_INFORMATION = "save_profile_information";
        public static final String PUSH_NOTIFICATIONS = "push_notifications";
        public static final String KIOSK_MODE_PASSWORD = "kiosk_mode_password";
        public static final String LAST_INTERACTION_TIME = "last_interaction_time";
        public static final String WORK_HEALTHY_NOTIFICATIONS = "work_healthy_notifications";
        public static final String WORK_HEALTHY_NOTIFICATIONS_HOUR = "work_healthy_notifications_hour";
        public static final String WORK_HEALTHY_NOTIFICATIONS_MINUTE = "work_healthy_notifications_minute";
        public static final String POLICY_NUMBER = "policy_number";
        public static final String SALT = "salt";
        public static final String SOFT_LOGIN_PIN = "soft_login_pin";
        public static final String SOFT_LOGIN_TOKEN = "soft_login_token";
        public static final String SOFT_LOGIN_FINGERPRINT_ENABLED = "soft_login_fingerprint_enabled";
        public static final String PIN_ENTER_ATTEMPT_COUNT = "pin_enter_attempt_count";
        public static final String TOKEN = "token";
        public static final String USER_NAME = "user_name";
        public static final String SHOW_LIMITS = "show_limits";
        public static final String SHOW_POLICY = "show_policy";
        public static final String SHOW_CARD = "show_card";
        public static final String UUID = "uuid";
        public static final String AUTHORIZATION = "authorization";
        private static final String VERSION = "version";
        private static final String LANGUAGE = "language";
        private static final String BANNER_TIMESTAMP = "banner_timestamp";
        private static final String VERSION_TIMESTAMP = "version_timestamp";
    }

    /**
     * Language and country codes as plain strings; nothing in this class reads them.
     */
    public final class Value {
        public static final String LANGUAGE_LT = "lt";
        public static final String LANGUAGE_LV = "lv";
        public static final String LANGUAGE_EN = "en";
        public static final String LANGUAGE_ET = "et";
        public static final String LANGUAGE_RU = "ru";

        public static final String COUNTRY_LT = "lt";
        public static final String COUNTRY_LV = "lv";
        public static final String COUNTRY_EE = "ee";
    }

    /**
     * Private so the only instance is the one getInstance creates after migration.
     */
    private Settings() {
    }

    /**
     * Attach an instance of Application to this object to have a method able to fetch
     * SharedPreferences in order to have the same objects across all project
     *
     * @param context application context
     */
    public static void init(Context context) {
        // The package name is used as the file name, opened in MODE_PRIVATE.
        init(context, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
    }

    /**
     * The first call wins; it stores the context and preferences that every later getInstance call
     * relies on.
     */
    private static void init(Context context, SharedPreferences prefs) {
        if (initialized) {
            Timber.v("Settings was already initialized");
            return;
        }

        initialized = true;

        Settings.prefs = prefs;
        Settings.ctx = context;
    }

    /**
     * Each step raises the local version so the next step runs, and a stored 0 passes through all
     * three in order. With a stored 1, the token, user name and policy number are moved, version
     * becomes 2, and authorization is migrated. Version then stays 2, which differs from 3, so 3
     * is written. With a stored 3, no step runs and nothing is written.
     */
    private void performMigrationIfNeeded() {
        long version = prefs.getLong(Key.VERSION, 0);

        if (version == 0) {
            // A missing version reads as 0 and wipes every key in the plain file; the encrypted
            // file is not touched here.
            prefs.edit().clear().apply();

            version++;
        }

        if (version == 1) {
            migrateToAndroidXSecurity();
            version++;
        }

        if (version == 2) {
            // Version is not increased after this step, because the check below writes the final
            // value directly.
            migrateAuthorization();
        }

        if (version != VERSION) {
            // commit rather than apply, so the new version is on disk before getInstance publishes
            // the instance.
            prefs.edit().putLong(Key.VERSION, VERSION).commit();
        }
    }

    /**
     * The user name is read straight from the plain file and rewritten through encrypt, so it
     * lands in whichever store the API level selects. Token and policy number move only on API 23
     * and above. Both are decrypted with the KeyStoreEncryptor and written into the encrypted
     * file. Below API 23 they stay where they are.
     */
    private void migrateToAndroidXSecurity() {
        Encryptor encryptor = getEncryptor();

        setUserName(prefs.getString(Key.USER_NAME, null));

        if (useAndroidXSecurity()) {
            String token = encryptor.decrypt(prefs.getString(Key.SOFT_LOGIN_TOKEN, null));
            String policyNumber = encryptor.decrypt(prefs.getString(Key.POLICY_NUMBER, null));

            setSoftLoginToken(token);
            setPolicyNumber(policyNumber);

            // These removals hit only the plain file; the values just written live in the separate
            // encrypted file under the same key names.
            prefs.edit()
                    .remove(Key.USER_NAME)
                    .remove(Key.SOFT_LOGIN_TOKEN)
                    .remove(Key.POLICY_NUMBER)
                    .commit();
        }
    }

    /**
     * Fetches Settings from application
     *
     * @return Settings
     */
    public static Settings getInstance() {
        // Calling getInstance before init fails here instead of failing later on a null prefs.
        if (!initialized) {
            throw new IllegalStateException("Settings must be initialized by calling init()");
        }

        if (instance == null) {
            synchronized (Settings.class) {
                if (instance == null) {
                    Settings settings = new Settings();
                    // Migration runs once per process, when the instance is first created, and
                    // ends before another thread can see the instance.
                    settings.performMigrationIfNeeded();
                    instance = settings;
                }
            }
        }

        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public void setLanguage(String language) {
        prefs.edit().putString(Key.LANGUAGE, language).apply();
    }

    public String getLanguage() {
        return prefs.getString(Key.LANGUAGE, null);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(Key.PUSH_NOTIFICATIONS, enabled).apply();
    }

    public boolean isPushNotificationsEnabled() {
        return prefs.getBoolean(Key.PUSH_NOTIFICATIONS, true);
    }

    /**
     * Disabling resets the time to 12:30, matching the getter defaults. Each of the three writes
     * is a separate asynchronous apply.
     */
    public void setWorkHealthyNotificationsEnabled(boolean enabled, Calendar time) {
        if (enabled) {
            prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_HOUR, time.get(Calendar.HOUR_OF_DAY)).apply();
            prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_MINUTE, time.get(Calendar.MINUTE)).apply();
        } else {
            prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_HOUR, 12).apply();
            prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_MINUTE, 30).apply();
        }
        prefs.edit().putBoolean(Key.WORK_HEALTHY_NOTIFICATIONS, enabled).apply();
    }


    public int getAlarmHour() {
        return prefs.getInt(Key.WORK_HEALTHY_NOTIFICATIONS_HOUR, 12);
    }

    public int getAlarmMinute() {
        return prefs.getInt(Key.WORK_HEALTHY_NOTIFICATIONS_MINUTE, 30);
    }


    public void setAlarmHour(int hour) {
        prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_HOUR, hour).apply();
    }

    public void setAlarmMinute(int minute) {
        prefs.edit().putInt(Key.WORK_HEALTHY_NOTIFICATIONS_MINUTE, minute).apply();
    }

    /**
     * True only when the stored flag is set (default false) and Config also reports the feature
     * enabled for this context.
     */
    public boolean isWorkHealthyNotificationsEnabled(Context context) {
        return prefs.getBoolean(Key.WORK_HEALTHY_NOTIFICATIONS, false)
                && Config.isWorkHealthyEnabled(context);
    }

    public void setSaveProfileInformationEnabled(boolean enabled) {
        prefs.edit().putBoolean(Key.SAVE_PROFILE_INFORMATION, enabled).apply();
    }

    public boolean isSaveProfileInformationEnabled() {
        return prefs.getBoolean(Key.SAVE_PROFILE_INFORMATION, true);
    }

    public void setKioskModePassword(String password) {
        prefs.edit().putString(Key.KIOSK_MODE_PASSWORD, password).apply();
    }

    public String getKioskModePassword() {
        return prefs.getString(Key.KIOSK_MODE_PASSWORD, null);
    }

    public void setLastInteractionTime(long timestamp) {
        prefs.edit().putLong(Key.LAST_INTERACTION_TIME, timestamp).apply();
    }

    public long getBannerTimestamp() {
        return prefs.getLong(Key.BANNER_TIMESTAMP, 0);
    }

    public void setBannerTimestamp(long timestamp) {
        prefs.edit().putLong(Key.BANNER_TIMESTAMP, timestamp).apply();
    }

    /**
     * True when the stored timestamp is a day or more old, in the future, or never set, since 0
     * makes the difference the full current time. Example: stored 25 hours ago gives a difference
     * of 25 h, which is at least 24 h, so true. Stored 1 hour ago gives false.
     */
    public boolean showVersionUpdate() {
        long oldTimestamp = prefs.getLong(Key.VERSION_TIMESTAMP, 0);
        long timestampDiff = System.currentTimeMillis() - oldTimestamp;
        return timestampDiff <= 0 || timestampDiff >= TimeUnit.DAYS.toMillis(1);
    }

    public void setVersionTimestamp(long timestamp) {
        prefs.edit().putLong(Key.VERSION_TIMESTAMP, timestamp).apply();
    }

    /**
     * Returns the last time user interacted with the app
     */
    public long getLastInteractionTime() {
        return prefs.getLong(Key.LAST_INTERACTION_TIME, 0);
    }

    public void setSalt(String salt) {
        prefs.edit().putString(Key.SALT, salt).apply();
    }

    public String getSalt() {
        return prefs.getString(Key.SALT, null);
    }

    /**
     * Stored as given in the plain file, not through encrypt.
     */
    public void setSoftLoginPin(String hash) {
        prefs.edit().putString(Key.SOFT_LOGIN_PIN, hash).apply();
    }

    public String getSoftLoginPin() {
        return prefs.getString(Key.SOFT_LOGIN_PIN, null);
    }

    /**
     * Null removes the stored token.
     */
    public void setSoftLoginToken(String token) {
        encrypt(Key.SOFT_LOGIN_TOKEN, token);
    }

    public String getSoftLoginToken() {
        return decrypt(Key.SOFT_LOGIN_TOKEN);
    }

    public void setSoftLoginFingerprintEnabled(boolean enabled) {
        prefs.edit().putBoolean(Key.SOFT_LOGIN_FINGERPRINT_ENABLED, enabled).apply();
    }

    public boolean isSoftLoginFingerprintEnabled() {
        return prefs.getBoolean(Key.SOFT_LOGIN_FINGERPRINT_ENABLED, false);
    }

    public void setPinEnterAttemptCount(int count) {
        prefs.edit().putInt(Key.PIN_ENTER_ATTEMPT_COUNT, count).apply();
    }

    public int getPinEnterAttemptCount() {
        return prefs.getInt(Key.PIN_ENTER_ATTEMPT_COUNT, 0);
    }

    /**
     * Legacy single-token key, read only by migrateAuthorization.
     */
    private String getToken() {
        return decrypt(Key.TOKEN);
    }

    private void setUserName(String userName) {
        encrypt(Key.USER_NAME, userName);
    }

    private String getUserName() {
        return decrypt(Key.USER_NAME);
    }

    private void setPolicyNumber(String policyNumber) {
        encrypt(Key.POLICY_NUMBER, policyNumber);
    }

    private String getPolicyNumber() {
        return decrypt(Key.POLICY_NUMBER);
    }

    /**
     * Legacy visibility flags, read only by migrateAuthorization; absent flags read as false.
     */
    private boolean showLimits() {
        return prefs.getBoolean(Key.SHOW_LIMITS, false);
    }

    private boolean showPolicy() {
        return prefs.getBoolean(Key.SHOW_POLICY, false);
    }

    private boolean showCard() {
        return prefs.getBoolean(Key.SHOW_CARD, false);
    }

    /**
     * Generates and saves a random UUID when the stored value is null or empty; later calls return
     * that saved value.
     */
    public String getUuid() {
        String uuid = prefs.getString(Key.UUID, null);

        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(Key.UUID, uuid).apply();
        }

        return uuid;
    }

    /**
     * Null clears the stored authorization instead of writing a JSON null.
     */
    public void setAuthorization(Authorization authorization) {
        encrypt(Key.AUTHORIZATION, authorization == null
                ? null
                : gson.toJson(authorization));
    }

    /**
     * Returns null when nothing is stored; otherwise it parses the JSON with the same Gson used
     * for writing.
     */
    public Authorization getAuthorization() {
        String json = decrypt(Key.AUTHORIZATION);

        if (json == null) {
            return null;
        }

        return gson.fromJson(json, Authorization.class);
    }

    /**
     * Gathers the legacy separate keys into one Authorization and saves it as JSON. With no legacy
     * token it does nothing, and the legacy keys are left in place either way.
     */
    private void migrateAuthorization() {
        String token = getToken();

        if (token == null) {
            return;
        }

        Authorization authorization = new Authorization();

        authorization.setToken(token);
        authorization.setFirstName(getUserName());
        authorization.setCardInfoAvailable(showCard());
        authorization.setLimitsAvailable(showLimits());
        authorization.setPolicyAvailable(showPolicy());
        authorization.setPolicyNumber(getPolicyNumber());

        setAuthorization(authorization);
    }

    /**
     * On API 23 and above the plain value goes to the encrypted file, which encrypts it itself.
     * Below that, the KeyStoreEncryptor encrypts it into the plain file. In both cases a null
     * value removes the key, and commit writes synchronously.
     */
    private void encrypt(String key, String value) {
        if (useAndroidXSecurity()) {
            SharedPreferences.Editor editor = getEncryptedSharedPreferences()
                    .edit();

            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }

            editor.commit();
        } else {
            SharedPreferences.Editor editor = prefs.edit();

            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, getEncryptor().encrypt(value));
            }

            editor.commit();
        }
    }

    /**
     * Reads from the same store encrypt chose for this API level; a missing key returns null
     * without calling the encryptor.
     */
    private String decrypt(String key) {
        if (useAndroidXSecurity()) {
            return getEncryptedSharedPreferences().getString(key, null);
        }

        String value = prefs.getString(key, null);

        if (value == null) {
            return null;
        }

        return getEncryptor().decrypt(value);
    }

    private boolean useAndroidXSecurity() {
        // API 23 (M) is the cutoff between the two encrypted storage paths.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Built once and shared by every caller, so the master key and file are set up only on first
     * access.
     */
    private static SharedPreferences encryptedSharedPreferences;

    private SharedPreferences getEncryptedSharedPreferences() {
        if (encryptedSharedPreferences == null) {
            try {
                // AES in GCM mode with no padding and the library's default master key size,
                // stored under the default master key alias.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above, enrolling new biometrics invalidates this key.
                    builder.setInvalidatedByBiometricEnrollment(true);
                }

                MasterKey masterKey = new MasterKey.Builder(ctx, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                        .setKeyGenParameterSpec(builder.build())
                        .build();

                // Key names use deterministic AES256_SIV so the same name always maps to the same
                // stored entry; values use AES256_GCM.
                encryptedSharedPreferences = EncryptedSharedPreferences.create(
                        ctx,
                        "strong_box.xml",
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e) {
                // Any failure surfaces as an unchecked exception from encrypt or decrypt, and
                // nothing is cached, so the next call tries again.
                throw new RuntimeException(e);
            }
        }

        return encryptedSharedPreferences;
    }

    private static Encryptor encryptor;

    /**
     * Created on first use and cached in a static field for all later encrypt and decrypt calls
     * below API 23, and for the migration.
     */
    private Encryptor getEncryptor() {
        if (encryptor == null) {
            encryptor = new KeyStoreEncryptor(ctx);
        }

        return encryptor;
    }

}
