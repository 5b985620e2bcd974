package ergo.common.backend.useragentprovider;

import android.content.Context;
import android.os.Build;

import com.zalnenia.app.BuildConfig;

import ergo.app.Config;
import ergo.app.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the user agent from app settings, kiosk state and device name.
 */
public class UserAgentProviderImpl implements UserAgentProvider {
    private final Context ctx;
    private final Settings settings;

    public UserAgentProviderImpl(Context ctx, Settings settings) {
        this.ctx = ctx;
        this.settings = settings;
    }

    @Override
    public String get() {
        String kioskMode = String.valueOf(Config.isKioskModeEnabled(ctx));
        String uuid = settings.getUuid();
        // Name is URL-encoded, so a device name "My Phone" with model "Pixel 7" is sent as
        // "My+Phone+Pixel+7". A null name prints as "Name: null".
        return String.format("ERGO/%s (Language: %s; Country: %s; OS: Android; kioskMode: %s; uuid: %s; Name: %s)",
                BuildConfig.VERSION_NAME, settings.getLanguage(), BuildConfig.COUNTRY, kioskMode, uuid, getDeviceName());
    }

    /**
     * Creates the device name from the system "device_name" setting and the device model.
     *
     * @return Device name URL-encoded with UTF-8, or null if neither value is available
     */
    private String getDeviceName() {
        String deviceName = android.provider.Settings.System.getString(ctx.getContentResolver(), "device_name");
        String deviceModel = Build.MODEL;

        if (deviceName == null && deviceModel == null) {
            return null;
        }
        // Used only when device_name is null, turning "pixel" into "Pixel". The combined form
        // keeps the model as reported.
        String capitalizedModel = deviceModel.substring(0, 1).toUpperCase() + deviceModel.substring(1);

        // if deviceName is null return the capitalized model, otherwise deviceName with the model
        return deviceName == null ? encode(capitalizedModel) : encode(String.format("%s %s", deviceName, deviceModel));
    }

    /**
     * Encodes string to UTF-8
     *
     * @param text String to encode
     * @return Encoded string or null if there were an UnsupportedEncodingException
     */
    private String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // Any null here reaches get() and ends up in the user agent text.
            return null;
        }
    }
}
