package ergo.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Context whose resources resolve in the app's chosen language instead of the device's.
 */
public class LocaleContextWrapper extends ContextWrapper
{
    private LocaleContextWrapper(final Context base)
    {
        super(base);
    }

    /**
     * @param language language code such as "et"; null keeps the device language
     */
    public static ContextWrapper wrap(final Context context, final String language)
    {
        Context base = context;
        if (language != null) {
            final Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            base = context.createConfigurationContext(configuration);
        }
        return new LocaleContextWrapper(base);
    }
}
