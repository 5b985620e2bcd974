package ergo.common.backend;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Runs a Retrofit call and reports to a {@link ResponseListener}: a 2xx answer goes to
 * onSuccess with its body, any other answer to onFailure as an {@link HttpException}, and a
 * failed connection to onFailure with its exception.
 */
public class BaseRequest<T> {

    private final Call<T> call;

    public BaseRequest(final Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ResponseListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull final Call<T> call, @NonNull final Response<T> response) {
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(@NonNull final Call<T> call, @NonNull final Throwable t) {
                // Retrofit reports a cancelled call as a failure; callers cancel so that nothing
                // reaches a screen that is gone.
                if (!call.isCanceled()) {
                    listener.onFailure(t);
                }
            }
        });
    }

    /**
     * After this no listener method runs, even for an answer that has already arrived.
     */
    public void cancel() {
        call.cancel();
    }
}
