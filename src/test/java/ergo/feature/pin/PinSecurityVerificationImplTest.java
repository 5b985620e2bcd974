package ergo.feature.pin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinSecurityVerificationImplTest {

    private final PinSecurityVerificationImpl verification = new PinSecurityVerificationImpl();

    @Test
    public void onlyFourDigitsAreValid() {
        assertEquals(PinSecurity.INVALID, verification.verify("135"));
        assertEquals(PinSecurity.INVALID, verification.verify("13579"));
        assertEquals(PinSecurity.INVALID, verification.verify("13a7"));
        assertEquals(PinSecurity.INVALID, verification.verify(""));
    }

    @Test
    public void repeatedAndNeighbouringDigitsAreWeak() {
        assertEquals(PinSecurity.WEAK_SAME_DIGITS, verification.verify("7777"));
        assertEquals(PinSecurity.WEAK_ADJACENT_DIGITS, verification.verify("1234"));
        assertEquals(PinSecurity.WEAK_ADJACENT_DIGITS, verification.verify("8765"));
        assertEquals(PinSecurity.WEAK_ADJACENT_DIGITS, verification.verify("6789"));
    }

    @Test
    public void otherCodesAreStrong() {
        // a run that breaks off, an even step, digits that only partly repeat
        assertEquals(PinSecurity.STRONG, verification.verify("1235"));
        assertEquals(PinSecurity.STRONG, verification.verify("1357"));
        assertEquals(PinSecurity.STRONG, verification.verify("1121"));
        assertEquals(PinSecurity.STRONG, verification.verify("9012"));
    }
}
