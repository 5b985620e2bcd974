package ergo.feature.pin;

/**
 * Result of checking a new PIN.
 */
public enum PinSecurity {
    /**
     * Not four digits
     */
    INVALID,
    /**
     * One digit repeated, such as 1111
     */
    WEAK_SAME_DIGITS,
    /**
     * Neighbouring digits up or down, such as 1234 or 8765
     */
    WEAK_ADJACENT_DIGITS,
    STRONG
}
