/*
 * Banner call wrapped in BaseRequest, which delivers the parsed Banner or the failure.
 */
package ergo.common.backend;

import ergo.common.backend.model.Banner;

import retrofit2.Call;

public class BannerRequest extends BaseRequest<Banner> {

    public BannerRequest(final Call<Banner> call) {
        super(call);
    }
}
