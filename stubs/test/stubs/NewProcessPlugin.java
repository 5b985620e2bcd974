// HOST: Robolectric runs every test in one JVM, while a device starts the app in a new process. This plugin gives
// each test the app's process-wide state afresh, before Application.onCreate(): the static fields of
// ergo.app.Settings (its instance, preferences and encryptors) start empty, as in a new process.
package stubs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import ergo.app.Settings;

/** Robolectric plugin (found through META-INF/services). */
public final class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        for (Field field : Settings.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    field.set(null, field.getType() == boolean.class ? false : null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
