// Stand-in for the app's server: sign-in, registration, tokens and the user record (/api/v3/userCenter/*).
package standin.server;

import com.alibaba.fastjson.JSONObject;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

class AccountApi implements StandInServer.Api {
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(String path, StandInServer.Req r) {
        String mobile = r.s("mobileNo");
        JSONObject u = r.user;
        switch (path) {
            case "/api/v3/userCenter/sms/sendCodeByCaptcha":
                if (!Store.isMobile(mobile)) return fail(-1, "手机号格式不正确");
                store.sendCode(mobile, r.s("smsType"));
                return ok(status(true));
            case "/api/sendSms":
                if (u == null || !Store.isMobile(u.getString("cmobileno"))) return fail(-1, "请先登录并绑定手机号");
                store.sendCode(u.getString("cmobileno"), r.s("smsType"));
                return ok(null);
            case "/api/v3/userCenter/check/checkMobileExisted":
                return ok(status(store.userByMobile(mobile) != null));
            case "/api/v3/userCenter/login/sms": {
                if (!store.checkCode(mobile, r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                JSONObject found = store.userByMobile(mobile);
                return ok(found != null ? store.login(found, false) : store.login(store.createUser(mobile, null), true));
            }
            case "/api/v3/userCenter/regist/smsAndPwd":
                if (store.userByMobile(mobile) != null) return fail(-1, "该手机号已注册");
                if (!store.checkCode(mobile, r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                return ok(store.login(store.createUser(mobile, r.s("pwd")), true));
            case "/api/v3/userCenter/login/pwd": {
                JSONObject found = store.userByMobile(mobile);
                if (found == null || found.getString("pwd") == null || !found.getString("pwd").equalsIgnoreCase(r.s("pwd"))) {
                    return fail(-1, "手机号或密码错误");
                }
                return ok(store.login(found, false));
            }
            case "/api/v3/userCenter/login/forgetResetPwd": {
                JSONObject found = store.userByMobile(mobile);
                if (found == null) return fail(-1, "该手机号未注册");
                if (!store.checkCode(mobile, r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                found.put("pwd", r.s("pwd"));
                store.dropTokens(found.getString("cuserid"));
                return ok(null);
            }
            case "/api/v3/userCenter/login/short":
            case "/api/v3/userCenter/login/oauthForLogin":
            case "/api/v3/userCenter/check/checkOauthStatus":
            case "/api/v3/userCenter/user/bindOauth":
                return fail(-1, "第三方登录不可用");
            case "/api/v3/userCenter/login/testLogin":
                return fail(-1, "测试登录不可用");
            case "/api/v3/userCenter/login/oauthForRegist":
                if (r.s("authToken") != null) return fail(-1, "第三方登录不可用");
                // fall through: a signed-in user binds the mobile number
            case "/api/v3/userCenter/user/resetUserMobile": {
                if (u == null) return fail(-1, "请先登录");
                if (!Store.isMobile(mobile)) return fail(-1, "手机号格式不正确");
                if (store.userByMobile(mobile) != null) return fail(-1, "该手机号已被其他账号使用");
                if (!store.checkCode(mobile, r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                store.sec("phones").remove(u.getString("cmobileno"));
                store.sec("phones").put(mobile, u.getString("cuserid"));
                u.put("cmobileno", mobile);
                return ok(store.login(u, false));
            }
            case "/api/user/bind_mergeAccount.go": {
                if (u == null) return fail(-1, "请先登录");
                String phone = r.s("cmobileno");
                if (store.userByMobile(phone) != null) return fail(-1, "该手机号已被其他账号使用");
                if (!store.checkCode(phone, r.s("yzm"))) return fail(-1, "验证码错误或已过期");
                store.sec("phones").put(phone, u.getString("cuserid"));
                u.put("cmobileno", phone);
                if (r.s("cpwd") != null) u.put("pwd", r.s("cpwd"));
                return ok(new JSONObject());
            }
            case "/api/user/queryDeleteUserInfo": {
                JSONObject res = new JSONObject(true);
                res.put("currentUserInfo", info(store.user(r.s("currentUserId"))));
                res.put("otherUserInfo", info(store.userByMobile(mobile)));
                return ok(res);
            }
            case "/api/v3/userCenter/user/startUp":
                if (u != null) u.put("lastStart", Store.now("yyyy-MM-dd HH:mm:ss"));
                return ok(null);
            default:
                break;
        }
        if (!path.startsWith("/api/v3/userCenter/") && !path.equals("/api/user/queryUserVipInfoByPhone")) return null;
        if (u == null) return fail(-1001, "登录已失效，请重新登录");
        String uid = u.getString("cuserid");
        switch (path) {
            case "/api/v3/userCenter/user/getUserInfo":
                return ok(userBean(u));
            case "/api/user/queryUserVipInfoByPhone": {
                JSONObject res = new JSONObject(true);
                res.put("userVip", store.isVip(u) ? 1 : 0);
                res.put("expireTime", u.getLongValue("vipExpire"));
                res.put("registerTime", u.getLongValue("registerTime"));
                return ok(res);
            }
            case "/api/v3/userCenter/user/refreshToken":
                return ok(store.login(u, false));
            case "/api/v3/userCenter/user/logOut":
                store.sec("tokens").remove(r.h("token"));
                return ok(ok(null));
            case "/api/v3/userCenter/user/updateUserInfo":
                for (String k : new String[]{"cicon", "cusername", "birthday", "usersignature"}) {
                    if (r.s(k) != null) u.put(k, r.s(k));
                }
                return ok(ok(null));
            case "/api/v3/userCenter/user/checkUserPwd":
                return u.getString("pwd") != null && u.getString("pwd").equalsIgnoreCase(r.s("pwd")) ? ok(null) : fail(-1, "密码错误");
            case "/api/v3/userCenter/user/resetUserPwd":
                if (!store.checkCode(u.getString("cmobileno"), r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                u.put("pwd", r.s("pwd"));
                store.dropTokens(uid);
                return ok(null);
            case "/api/v3/userCenter/check/logOffUserCheck":
                // The next step's code goes to the bound mobile number, and log-off leaves shared books as they are.
                if (!Store.isMobile(u.getString("cmobileno"))) return fail(-1, "请先绑定手机号");
                for (Object o : store.of("rows", "bk_share_books_member").values()) {
                    JSONObject m = (JSONObject) o;
                    if (uid.equals(m.getString("cmemberid")) && m.getIntValue("istate") == 0) return fail(-1, "请先退出你所在的共享账本");
                }
                return ok(status(true));
            case "/api/v3/userCenter/user/logOffUser":
                if (!store.checkCode(u.getString("cmobileno"), r.s("smsCode"))) return fail(-10001, "验证码错误或已过期");
                DataApi.dropUserRows(store, uid);
                store.dropTokens(uid);
                store.sec("phones").remove(u.getString("cmobileno"));
                store.sec("users").remove(uid);
                StandInServer.log("user logged off uid=" + uid);
                return ok(null);
            case "/api/v3/userCenter/user/formatUser": {
                // The account keeps its mobile number and password but starts over under a new id.
                DataApi.dropUserRows(store, uid);
                store.dropTokens(uid);
                store.sec("users").remove(uid);
                String newId = Store.uuid();
                u.put("cuserid", newId);
                store.sec("users").put(newId, u);
                if (u.getString("cmobileno") != null) store.sec("phones").put(u.getString("cmobileno"), newId);
                StandInServer.log("user formatted uid=" + uid + " -> " + newId);
                return ok(store.login(u, false));
            }
            default:
                return fail(404, "no such api");
        }
    }

    private static JSONObject status(boolean status) {
        JSONObject res = new JSONObject();
        res.put("status", status);
        return res;
    }

    private static JSONObject info(JSONObject user) {
        if (user == null) return null;
        JSONObject res = new JSONObject(true);
        res.put("registerMode", "mobile");
        res.put("nickName", Store.nick(user));
        res.put("registerDate", Store.fmt("yyyy-MM-dd", user.getLongValue("registerTime")));
        return res;
    }

    /** The user record in the keys of db.User. */
    JSONObject userBean(JSONObject u) {
        JSONObject b = new JSONObject(true);
        b.put("cuserid", u.getString("cuserid"));
        b.put("cmobileno", u.getString("cmobileno"));
        b.put("cusername", u.getString("cusername"));
        b.put("cicon", u.getString("cicon"));
        b.put("usersignature", u.getString("usersignature"));
        b.put("birthday", u.getString("birthday"));
        b.put("cwritedate", Store.now("yyyy-MM-dd HH:mm:ss.SSS"));
        b.put("user_type", store.isVip(u) ? 1 : 0);
        if (u.containsKey("vipType")) b.put("vip_type", u.getIntValue("vipType"));
        if (u.getLongValue("vipExpire") > 0) b.put("expire_time", Store.fmt("yyyy-MM-dd HH:mm:ss", u.getLongValue("vipExpire")));
        return b;
    }
}
