package ergo.feature.web;

/**
 * Host of a {@link WebFragment}: the page reports its login and closing through these calls.
 */
public interface WebContainer {

    void didAuthorize();

    void setSkippedSoftLogin();

    void closeAfterNotUsage();

    void close();

    void onUserInteraction();

    /**
     * @return True when the host should handle the back press itself, false when the page went
     * back.
     */
    boolean handleBackPressed();
}
