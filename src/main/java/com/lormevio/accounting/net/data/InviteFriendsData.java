/*
 * Maps the invitation page answer, where everything sits inside one nested inviteFriends object.
 * Callers go through getInviteFriends before they reach the invite code, the totals or the ranking
 * rows.
 */
package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The user's invitation page: own invite code, totals, and the top inviters.
 */
public class InviteFriendsData {
    /**
     * Null when the answer omits the object, and every other value is reached through it.
     */
    private InviteFriendsBean inviteFriends;

    public InviteFriendsBean getInviteFriends() {
        return inviteFriends;
    }

    public static class InviteFriendsBean {
        private String inviteCode;
        /**
         * Ints that stay 0 when their keys are missing, so 0 can mean either none or not sent.
         */
        private int acquiredGoldNum;
        private int invitedPersonNum;
        /**
         * Rows keep the server's order and carry no rank number of their own. Each row holds a
         * user name, an avatar url and a gold count.
         */
        private List<InvitationRankListBean> invitationRankList;

        public String getInviteCode() {
            return inviteCode;
        }

        public int getAcquiredGoldNum() {
            return acquiredGoldNum;
        }

        public int getInvitedPersonNum() {
            return invitedPersonNum;
        }

        public List<InvitationRankListBean> getInvitationRankList() {
            return invitationRankList;
        }

        public static class InvitationRankListBean {
            private String userName;
            private String headUrl;
            private int goldNum;

            public String getUserName() {
                return userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public int getGoldNum() {
                return goldNum;
            }
        }
    }
}
