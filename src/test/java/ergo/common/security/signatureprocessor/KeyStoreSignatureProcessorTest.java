package ergo.common.security.signatureprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreSignatureProcessorTest {

    @Test
    public void samePinGivesSameSignatureAndAnotherPinAnother() {
        final Application app = RuntimeEnvironment.getApplication();
        final String stored = new KeyStoreSignatureProcessor(app, false).sign("1357");
        assertNotNull(stored);

        // PinActivity makes a new processor on each start; it finds the key pair stored before
        final KeyStoreSignatureProcessor processor = new KeyStoreSignatureProcessor(app, false);
        assertEquals(stored, processor.sign("1357"));
        assertNotEquals(stored, processor.sign("1358"));
    }
}
