/*
 * Provides logout actions. A network logout sends the user agent, the session cookie for the base
 * URL and the stored auth token through API.logout. A local logout is handed to App.logout. Only
 * the latest network request is kept, so cancelLogoutRequest affects only that one.
 */
package ergo.usecase;

import android.content.Context;
import android.webkit.ValueCallback;

import ergo.app.App;
import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.CookieHandler;
import ergo.app.Settings;
import ergo.common.backend.API;
import ergo.common.backend.LogoutRequest;
import ergo.common.backend.ResponseListener;
import ergo.common.backend.useragentprovider.UserAgentProviderImpl;

public class LogoutUseCase {

    private LogoutRequest logoutRequest;

    /**
     * Logout from api request
     */
    public void logoutFromApi(final Context context, ResponseListener<Boolean> listener) {
        API apiService = ((App) context.getApplicationContext()).getApiService();

        String sessionToken = new CookieHandler(context).getCookie(Config.getBaseUrl().toString());
        String userAgent = (new UserAgentProviderImpl(context, Settings.getInstance())).get();
        Authorization auth = Settings.getInstance().getAuthorization();
        // Without a stored authorization, a null token is passed to the API.
        String authToken = auth == null ? null : auth.getToken();

        logoutRequest = new LogoutRequest(apiService.logout(userAgent,sessionToken, authToken
        ));
        logoutRequest.enqueue(listener);
    }
    
    public void logoutLocally(final Context context, ValueCallback<Boolean> callback){
        App.logout(context, callback);
    }

    public void cancelLogoutRequest() {
        // Does nothing if logoutFromApi was never called.
        if(logoutRequest == null){
            return;
        }
        logoutRequest.cancel();
    }
}
