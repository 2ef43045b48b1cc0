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
            case "/api/vipticketcode/exchange":
            case "/api/vipticketcode/getCodeInfo":
                return fail(-1, "兑换码无效");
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
        boolean mine = path.startsWith("/api/vip/") || path.startsWith("/api/pay/") || path.startsWith("/api/order/")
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
            case "/api/vip/queryVipBenefit": {
                JSONObject res = new JSONObject();
                res.put("list", new JSONArray());
                return ok(res);
            }
            case "/api/vip/receiveVipBenefit":
                return fail(-1, "福利不存在");
            case "/api/pay/unpay": {
                JSONObject order = vipOrder(u, r.s("comboId"));
                if (order == null) return fail(-1, "套餐不存在");
                JSONObject res = new JSONObject();
                res.put("payUrl", orderString(order));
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
                double money = r.p.getDoubleValue("payMoney");
                if (money <= 0) return fail(-1, "请输入有效金额");
                JSONObject order = store.newOrder(u, "reward", r.s("memo"), money);
                return ok(orderId(order));
            }
            default:
                return fail(404, "no such api");
        }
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
            item.put("summoney", String.format(Locale.US, "%.2f", sums.get(users.get(i))));
            list.add(item);
            if (me != null && users.get(i).equals(me.getString("cuserid"))) res.put("selfPayRecord", item);
        }
        res.put("payRecords", list);
        return res;
    }
}
