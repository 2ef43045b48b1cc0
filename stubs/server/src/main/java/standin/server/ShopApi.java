// Stand-in for the app's server: VIP state, prices and pay orders. Orders stay unpaid; only StandInServer.setOrderPaid pays one.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

class ShopApi implements StandInServer.Api {
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(String path, StandInServer.Req r) {
        JSONObject u = r.user;
        switch (path) {
            case "/api/vip/config/getPriceConfig": {
                JSONArray types = new JSONArray();
                for (Object[] c : Store.COMBOS) {
                    JSONObject t = new JSONObject(true);
                    t.put("comboId", c[0]);
                    t.put("comboName", c[1]);
                    t.put("price", c[4]);
                    t.put("nowPrice", c[4]);
                    t.put("select", types.isEmpty());
                    types.add(t);
                }
                JSONObject res = new JSONObject(true);
                res.put("title", "开通会员");
                res.put("vipTypes", types);
                return ok(res);
            }
            case "/pay/page": {
                // The page payUrl opens: the order and whether it is paid; no payment is taken here.
                JSONObject order = store.sec("orders").getJSONObject(String.valueOf(r.s("orderId")));
                if (order == null) return "<html><body><p>订单不存在</p></body></html>";
                Object[] c = Store.combo(order.getString("goods"));
                return String.format(Locale.US, "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                                + "<h3>%s</h3><p>订单号 %s</p><p>金额 ¥%.2f</p><p>%s</p></body></html>", c == null ? "" : c[1],
                        order.getString("orderId"), order.getDoubleValue("money"), order.getBooleanValue("paid") ? "已支付" : "待支付");
            }
            case "/chargebook/pay/query_payResult.go": {
                JSONObject order = store.sec("orders").getJSONObject(String.valueOf(r.s("tradeNo")));
                if (order == null) return fail(-1, "订单不存在");
                JSONObject res = new JSONObject(true);
                res.put("status", order.getBooleanValue("paid") ? "1" : "0");
                res.put("integralStatus", "0");
                return ok(res);
            }
            case "/chargebook/pay/pay_record.go":
                return ok(rewardRanking(u));
            default:
                break;
        }
        boolean mine = path.startsWith("/api/vip/") || path.startsWith("/api/vipticketcode/") || path.startsWith("/api/pay/") || path.startsWith("/api/order/")
                || path.equals("/api/cyclePay/triggerPay") || path.equals("/api/v3/payCenter/pay/createOrder")
                || path.equals("/api/common/pay");
        if (!mine) return null;
        if (u == null) return fail(-1001, "登录已失效，请重新登录");
        switch (path) {
            case "/api/vip/config/getPrivilegeConfig": {
                JSONObject res = new JSONObject(true);
                res.put("nickName", Store.nick(u));
                res.put("userType", store.isVip(u) ? 1 : 0);
                if (u.getLongValue("vipExpire") > 0) res.put("expireTime", Store.fmt("yyyy-MM-dd HH:mm:ss", u.getLongValue("vipExpire")));
                return ok(res);
            }
            case "/api/vip/queryBuyRecordList": {
                JSONArray list = new JSONArray();
                for (Object o : store.sec("orders").values()) {
                    JSONObject order = (JSONObject) o;
                    Object[] c = Store.combo(order.getString("goods"));
                    if (!u.getString("cuserid").equals(order.getString("uid")) || !"vip".equals(order.getString("kind")) || c == null) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("buyType", c[1]);
                    item.put("payTime", order.getString(order.getBooleanValue("paid") ? "payTime" : "created"));
                    item.put("payMoney", String.format(Locale.US, "%.2f", order.getDoubleValue("money")));
                    item.put("tradeStatus", order.getBooleanValue("paid") ? 1 : 0);
                    list.add(0, item);
                }
                JSONObject res = new JSONObject();
                res.put("buyRecordList", list);
                return ok(res);
            }
            case "/api/vipticketcode/getCodeInfo": {
                Object code = code(r.s("code"));
                if (code instanceof String) return fail(-1, (String) code);
                JSONObject info = new JSONObject(true);
                info.put("code", r.s("code").trim());
                for (String k : new String[]{"name", "tickettype", "exchangetype", "expiredate"}) info.put(k, ((JSONObject) code).get(k));
                return ok(info);
            }
            case "/api/vipticketcode/exchange": {
                // Exchanging only marks the code used; VIP comes from paid orders alone.
                Object code = code(r.s("code"));
                if (code instanceof String) return fail(-1, (String) code);
                if (((JSONObject) code).getIntValue("tickettype") != 0) return fail(-1, "该券请在购买页使用");
                ((JSONObject) code).put("usedBy", u.getString("cuserid"));
                ((JSONObject) code).put("usedTime", Store.now("yyyy-MM-dd HH:mm:ss"));
                StandInServer.log("vip code exchanged code=" + r.s("code") + " uid=" + u.getString("cuserid"));
                return ok(null);
            }
            case "/api/vip/queryVipBenefit": {
                // The gifts the operator has published are every VIP user's.
                JSONArray list = new JSONArray();
                JSONObject received = store.of("benefitsReceived", u.getString("cuserid"));
                for (Map.Entry<String, Object> e : store.isVip(u) ? store.sec("vipBenefits").entrySet() : Map.<String, Object>of().entrySet()) {
                    JSONObject item = ((JSONObject) e.getValue()).clone();
                    item.put("bid", e.getKey());
                    item.put("isReceive", received.containsKey(e.getKey()) ? "1" : "0");
                    item.put("isOverdue", overdue(item) ? "1" : "0");
                    item.put("isNeedCopy", "1".equals(item.getString("isNeedCopy")) ? "1" : "0");
                    list.add(item);
                }
                JSONObject res = new JSONObject();
                res.put("list", list);
                return ok(res);
            }
            case "/api/vip/receiveVipBenefit": {
                JSONObject benefit = store.sec("vipBenefits").getJSONObject(String.valueOf(r.s("bid")));
                JSONObject received = store.of("benefitsReceived", u.getString("cuserid"));
                if (!store.isVip(u)) return fail(-1, "会员才能领取福利");
                if (benefit == null) return fail(-1, "福利不存在");
                if (overdue(benefit)) return fail(-1, "福利已失效");
                if (received.containsKey(r.s("bid"))) return fail(-1, "福利已领取");
                received.put(r.s("bid"), Store.now("yyyy-MM-dd HH:mm:ss"));
                return ok(null);
            }
            case "/api/pay/unpay": {
                // A coupon of the purchase page (tickettype 1) takes its discount off the plan's price.
                Object[] c = Store.combo(r.s("comboId"));
                if (c == null) return fail(-1, "套餐不存在");
                Object coupon = r.s("couponCode") == null || r.s("couponCode").isEmpty() ? null : code(r.s("couponCode"));
                if (coupon instanceof String) return fail(-1, (String) coupon);
                if (coupon != null && (((JSONObject) coupon).getIntValue("tickettype") != 1 || ((JSONObject) coupon).getString("comboId") != null
                        && !((JSONObject) coupon).getString("comboId").equals(c[0]))) {
                    return fail(-1, "该券不能用于此套餐");
                }
                double money = coupon == null ? (double) c[4] : Math.max(0, (double) c[4] - ((JSONObject) coupon).getDoubleValue("discount"));
                JSONObject order = store.newOrder(u, "vip", (String) c[0], money);
                if (coupon != null) order.put("coupon", r.s("couponCode"));
                JSONObject res = new JSONObject();
                res.put("payUrl", "http://" + r.h("Host") + "/pay/page?orderId=" + order.getString("orderId"));
                return ok(res);
            }
            case "/api/cyclePay/triggerPay": {
                JSONObject order = vipOrder(u, r.s("goodsId"));
                return order == null ? fail(-1, "套餐不存在") : ok(orderString(order));
            }
            case "/api/v3/payCenter/pay/createOrder": {
                JSONObject order = vipOrder(u, r.s("goodsId"));
                if (order == null) return fail(-1, "套餐不存在");
                JSONObject pay = new JSONObject(true);
                pay.put("prepayId", order.getString("orderId"));
                pay.put("packageValue", "Sign=WXPay");
                pay.put("noncestr", Store.uuid().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", Store.md5(orderString(order) + pay.getString("noncestr") + pay.getString("timestamp")));
                JSONObject res = new JSONObject(true);
                res.put("orderNo", order.getString("orderId"));
                res.put("payInfo", pay);
                return ok(res);
            }
            case "/api/common/pay": {
                if (!store.checkCode(u.getString("cmobileno"), r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                JSONObject order = vipOrder(u, r.s("goodsId"));
                return order == null ? fail(-1, "套餐不存在") : fail(-3002, "订单" + order.getString("orderId") + "未支付");
            }
            case "/api/order/generatorRecoverDataOrder":
                if (r.s("backId") == null || !store.of("backups", u.getString("cuserid")).containsKey(r.s("backId"))) {
                    return fail(-1, "备份不存在");
                }
                return ok(orderId(store.newOrder(u, "recover", r.s("backId"), 6)));
            case "/api/order/generatorRewardOrder": {
                double money = r.p.getDoubleValue("payMoney") / 100; // the app sends cents; orders hold yuan
                if (money <= 0) return fail(-1, "请输入有效金额");
                JSONObject order = store.newOrder(u, "reward", r.s("memo"), money);
                return ok(orderId(order));
            }
            default:
                return fail(404, "no such api");
        }
    }

    /** The exchange code the operator has published under code, or why there is none to use. */
    private Object code(String code) {
        JSONObject c = code == null ? null : store.sec("vipCodes").getJSONObject(code.trim());
        if (c == null) return "兑换码无效";
        if (c.getString("usedBy") != null) return "兑换码已使用";
        return c;
    }

    /** A gift is overdue after its overdueDate (yyyy-MM-dd). */
    private static boolean overdue(JSONObject benefit) {
        return benefit.getString("overdueDate") != null && benefit.getString("overdueDate").compareTo(Store.now("yyyy-MM-dd")) < 0;
    }

    private JSONObject vipOrder(JSONObject u, String comboId) {
        Object[] c = Store.combo(comboId);
        return c == null ? null : store.newOrder(u, "vip", comboId, (double) c[4]);
    }

    /** The order as the text handed to the pay client. */
    private static String orderString(JSONObject order) {
        return String.format(Locale.US, "out_trade_no=%s&total_amount=%.2f&subject=%s", order.getString("orderId"),
                order.getDoubleValue("money"), order.getString("goods"));
    }

    private static JSONObject orderId(JSONObject order) {
        JSONObject res = new JSONObject();
        res.put("orderId", order.getString("orderId"));
        return res;
    }

    /** Paid rewards summed per user, largest first. */
    private JSONObject rewardRanking(JSONObject me) {
        Map<String, Double> sums = new HashMap<>();
        Map<String, String> memos = new HashMap<>();
        for (Object o : store.sec("orders").values()) {
            JSONObject order = (JSONObject) o;
            if ("reward".equals(order.getString("kind")) && order.getBooleanValue("paid") && order.getString("uid") != null) {
                sums.merge(order.getString("uid"), order.getDoubleValue("money"), Double::sum);
                memos.put(order.getString("uid"), order.getString("goods"));
            }
        }
        List<String> users = new ArrayList<>(sums.keySet());
        users.sort((a, b) -> Double.compare(sums.get(b), sums.get(a)));
        JSONArray list = new JSONArray();
        JSONObject res = new JSONObject(true);
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = store.user(users.get(i));
            JSONObject item = new JSONObject(true);
            item.put("crealname", user == null ? "" : Store.nick(user));
            item.put("cicon", user == null ? null : user.getString("cicon"));
            item.put("memo", memos.get(users.get(i)));
            item.put("ranking", String.valueOf(i + 1));
            item.put("summoney", String.valueOf(Math.round(sums.get(users.get(i)) * 100)));
            list.add(item);
            if (me != null && users.get(i).equals(me.getString("cuserid"))) res.put("selfPayRecord", item);
        }
        res.put("payRecords", list);
        return res;
    }
}
