package ergo.common.backend;

/**
 * Receives the result of a request.
 */
public interface ResponseListener<T> {

    void onSuccess(T data);

    /**
     * @param t a retrofit2.HttpException when the server answered with an error status, otherwise
     *          the failure of the connection
     */
    void onFailure(Throwable t);
}
