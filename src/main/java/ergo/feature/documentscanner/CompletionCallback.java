package ergo.feature.documentscanner;

/**
 * Represents a callback function that will get called upon completion of some action
 *
 * @param <T> the type of the input to the callback
 */
public interface CompletionCallback<T> {

    /**
     * Executes the callback
     *
     * @param input the value sent as parameter into the callback
     */
    void onCompleted(T input);
}
