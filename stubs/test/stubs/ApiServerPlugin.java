// STUB: starts ApiServer, the replacement of the company's API server, in the JVM of the tests and of the start
// command, and makes Retrofit deliver its answers on the main looper as on a device.
package stubs;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric plugin (found through META-INF/services). Runs in each sandbox before every test, before Robolectric
 * registers Conscrypt and before the Application exists:
 * 1. makes sure ApiServer listens;
 * 2. Retrofit 2.9.0 takes its Android platform (callbacks through a main-looper Handler) only when java.vm.name is
 *    "Dalvik", else the app's callbacks run on OkHttp's thread and touch views from there. HotSpot ignores
 *    -Djava.vm.name, so the name is switched just while this sandbox's retrofit2.Platform class initialises.
 */
public final class ApiServerPlugin implements TestEnvironmentLifecyclePlugin {
    private static boolean retrofitReady; // one copy of this class per sandbox

    @Override
    public void onSetupApplicationState() {
        try {
            ApiServer.ensureStarted();
        } catch (Exception e) {
            throw new IllegalStateException("ApiServer did not start", e);
        }
        if (!retrofitReady) {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, ApiServerPlugin.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            retrofitReady = true;
        }
    }
}
