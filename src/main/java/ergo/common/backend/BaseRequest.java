package ergo.common.backend;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Runs a Retrofit call and reports to a {@link ResponseListener}: a 2xx answer goes to
 * onSuccess with its body, any other answer to onFailure as an {@link HttpException}.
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
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(@NonNull final Call<T> call, @NonNull final Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    /**
     * A response that has not been delivered yet is dropped; Retrofit reports the cancellation to
     * onFailure.
     */
    public void cancel() {
        call.cancel();
    }
}
