// Stand-in for the ticketing account sign-in SDK (not served by any registry): the signed-in
// member's data.
package com.dranotix.presencesdk.login;

public class UserInfoManager {
    public static class MemberInfo {
        private final String memberId;
        private final String email;

        public MemberInfo(String memberId, String email) {
            this.memberId = memberId;
            this.email = email;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getEmail() {
            return email;
        }
    }
}
