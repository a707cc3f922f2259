// Stand-in for the ticketing account sign-in SDK (not served by any registry): login events.
package com.dranotix.presencesdk.login;

public interface PresenceLoginListener {
    void onLoginCancelled(TMLoginApi.BackendName backendName);

    void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName);

    void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName);

    void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod);

    void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken);

    void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage);

    void onRefreshTokenFailed(TMLoginApi.BackendName backendName);

    void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken);

    void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo);

    void onCacheCleared();

    void onLogoutSuccessful(TMLoginApi.BackendName backendName);

    void onLogoutAllSuccessful();

    void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage);
}
