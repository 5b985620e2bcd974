package ergo.common.backend;

import ergo.common.backend.model.Banner;
import ergo.common.backend.model.Version;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The mobile API, relative to Config.getApiUrl(). README.md ("API") describes each call.
 */
public interface API {

    @GET("version")
    Call<Version> getVersion();

    @GET("banner")
    Call<Banner> getBanner();

    /**
     * Null header values are left out of the request.
     *
     * @return true when the server ended the session
     */
    @POST("logout")
    Call<Boolean> logout(@Header("User-Agent") String userAgent, @Header("Cookie") String sessionCookie,
                         @Header("Authorization") String authToken);
}
