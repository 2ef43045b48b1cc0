package com.lormevio.accounting.data;

/**
 * The server's VIP record of the signed-in user. userVip follows db.User (0 none, 1 VIP, 2
 * trial); expireTime and registerTime are milliseconds since the epoch. An empty record (the
 * default before the server answered) is not VIP.
 */
public class VipUserConfigData {
    private int userVip;
    private long expireTime;
    private long registerTime;

    public boolean isUserVip() {
        return (userVip == 1 || userVip == 2) && expireTime > System.currentTimeMillis();
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
