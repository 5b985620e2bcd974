/*
 * Names the main screens; isWeb is true only for LIMITS, POLICY and CARD.
 */
package ergo.feature.main;

public enum Tab {
    SUBMIT,
    LIMITS,
    POLICY,
    CARD,
    HEALTHY,
    SETTINGS,
    MORE;

    public boolean isWeb() {
        return this == LIMITS || this == POLICY || this == CARD;
    }
}
