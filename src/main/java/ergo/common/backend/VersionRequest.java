/*
 * Version call wrapped in BaseRequest, which delivers the parsed Version or the failure.
 */
package ergo.common.backend;

import ergo.common.backend.model.Version;

import retrofit2.Call;

public class VersionRequest extends BaseRequest<Version> {

    public VersionRequest(final Call<Version> call) {
        super(call);
    }
}
