package ergo.feature.pin;

/**
 * Tells whether a new PIN is a valid four-digit code and whether it is easy to guess.
 */
public class PinSecurityVerificationImpl {

    public PinSecurity verify(final String code) {
        if (code == null || !code.matches("[0-9]{4}")) {
            return PinSecurity.INVALID;
        }
        // A guessable PIN changes by the same step from each digit to the next: 0 for 1111, 1 for
        // 1234, -1 for 8765.
        final int step = code.charAt(1) - code.charAt(0);
        for (int i = 2; i < code.length(); i++) {
            if (code.charAt(i) - code.charAt(i - 1) != step) {
                return PinSecurity.STRONG;
            }
        }
        if (step == 0) {
            return PinSecurity.WEAK_SAME_DIGITS;
        }
        return Math.abs(step) == 1 ? PinSecurity.WEAK_ADJACENT_DIGITS : PinSecurity.STRONG;
    }
}
