package ergo.feature.more;

/**
 * Receives taps on the rows of the More menu.
 */
public interface OnMoreClickListener {
    void onMoreClick(MoreItem item);
}
