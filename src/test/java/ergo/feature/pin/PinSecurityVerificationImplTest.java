/*
 * Checks two cases of PinSecurityVerificationImpl.verify: 8765, a descending run of adjacent
 * digits, counts as weak, while 1357, which steps by two, counts as strong.
 */
package ergo.feature.pin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinSecurityVerificationImplTest {

    private final PinSecurityVerificationImpl verification = new PinSecurityVerificationImpl();

    @Test
    public void aFallingRunIsWeakAndAnEvenStepIsStrong() {
        // the rule's cases that SoftLoginTest's 1111, 1234 and 2580 leave out
        assertEquals(PinSecurity.WEAK_ADJACENT_DIGITS, verification.verify("8765"));
        assertEquals(PinSecurity.STRONG, verification.verify("1357"));
    }
}
