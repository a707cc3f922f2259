// Stand-in for the third-party ticket-account login SDK (not served by any registry): the callbacks
// of a login flow.
package com.dranotix.presencesdk.login;

public interface PresenceLoginListener {
    void onLoginCancelled(TMLoginApi.BackendName backendName);

    void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName);

    void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName);

    void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod);

    void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken);

    void onLoginFailed(TMLoginApi.BackendName backendName, String error);

    void onRefreshTokenFailed(TMLoginApi.BackendName backendName);

    void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken);

    void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo);

    void onCacheCleared();

    void onLogoutSuccessful(TMLoginApi.BackendName backendName);

    void onLogoutAllSuccessful();

    void onLogoutFailed(TMLoginApi.BackendName backendName, String error);
}
