// Stand-in for the third-party ticket-account login SDK (not served by any registry): the signed-in
// member's details.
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
