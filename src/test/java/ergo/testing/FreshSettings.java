package ergo.testing;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import ergo.app.Settings;

/**
 * Test rule: each test's Settings starts as in a new app process. Robolectric keeps a class's static
 * fields from test to test, while each test has a new Application, new files and a new keystore, and
 * Settings.init only takes its first call. So before the test Settings' process-wide fields are
 * forgotten and it is bound to this test's Application (its first getInstance() then runs the
 * migration on what the test stored), and after it they are forgotten again for the next App.onCreate.
 */
public final class FreshSettings extends ExternalResource {

    @Override
    protected void before() throws Exception {
        forget();
        Settings.init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        try {
            forget();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forget() throws ReflectiveOperationException {
        for (String name : new String[]{"instance", "prefs", "ctx", "encryptedSharedPreferences", "encryptor"}) {
            set(name, null);
        }
        set("initialized", false);
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Settings.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
