// STUB: installs AndroidKeyStoreProvider, the stand-in for the device's "AndroidKeyStore" provider, in
// every Robolectric sandbox before Application.onCreate(), for the tests and the start command alike.
package stubs;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Robolectric plugin (found through META-INF/services). */
public final class AndroidKeyStorePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
