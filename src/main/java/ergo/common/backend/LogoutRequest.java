/*
 * Logout call wrapped in BaseRequest; the listener gets the server's Boolean answer.
 */
package ergo.common.backend;

import retrofit2.Call;

public class LogoutRequest extends BaseRequest<Boolean> {

    public LogoutRequest(final Call<Boolean> call) {
        super(call);
    }
}
