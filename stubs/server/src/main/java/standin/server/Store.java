// Stand-in for the app's server: the data it keeps (users, tokens, codes, synced rows, orders, ...).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Everything lives in one JSON tree, sections by name, so it can be written to dataDir as a whole.
 * Callers hold the store's lock.
 */
class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final SecureRandom RANDOM = new SecureRandom();
    /** What the VIP combos sell: comboId, name, vip_type of db.User, months (0 = forever), price. */
    static final Object[][] COMBOS = {
            {"1", "连续包月", 5, 1, 12.0}, {"2", "月度会员", 2, 1, 18.0},
            {"3", "季度会员", 3, 3, 45.0}, {"4", "年度会员", 4, 12, 98.0}, {"8", "永久会员", 8, 0, 198.0}};

    private final File dir;
    final JSONObject db;

    Store(File dir) throws IOException {
        this.dir = dir;
        File file = dir == null ? null : new File(dir, "store.json");
        db = file != null && file.exists()
                ? JSON.parseObject(Files.readString(file.toPath()), Feature.OrderedField) : new JSONObject(true);
        // What the operator publishes (seed.json) fills each section the stored data holds nothing of.
        try (java.io.InputStream in = Store.class.getResourceAsStream("seed.json")) {
            JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField).forEach((k, v) -> {
                Object held = db.get(k);
                if (held == null || held instanceof java.util.Map && ((java.util.Map<?, ?>) held).isEmpty()
                        || held instanceof java.util.List && ((java.util.List<?>) held).isEmpty()) {
                    db.put(k, v);
                }
            });
        }
    }

    void save() throws IOException {
        if (dir == null) return;
        File tmp = new File(dir, "store.json.tmp");
        Files.write(tmp.toPath(), JSON.toJSONBytes(db, SerializerFeature.DisableCircularReferenceDetect));
        Files.move(tmp.toPath(), new File(dir, "store.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    JSONObject sec(String name) {
        JSONObject s = db.getJSONObject(name);
        if (s == null) db.put(name, s = new JSONObject(true));
        return s;
    }

    /** A section's part that belongs to one user (or one book, topic, ...). */
    JSONObject of(String section, String owner) {
        JSONObject s = sec(section).getJSONObject(String.valueOf(owner));
        if (s == null) sec(section).put(String.valueOf(owner), s = new JSONObject(true));
        return s;
    }

    long seq() {
        long n = db.getLongValue("seq") + 1;
        db.put("seq", n);
        return n;
    }

    /** Sync versions are times in ms that never go backwards. */
    long nextVersion() {
        long v = Math.max(System.currentTimeMillis(), db.getLongValue("version") + 1);
        db.put("version", v);
        return v;
    }

    static String uuid() {
        return UUID.randomUUID().toString();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users, tokens, codes

    JSONObject user(String uid) {
        return uid == null ? null : sec("users").getJSONObject(uid);
    }

    JSONObject userByMobile(String mobile) {
        return mobile == null ? null : user(sec("phones").getString(mobile));
    }

    JSONObject userByToken(String token) {
        JSONObject t = token == null || token.isEmpty() ? null : sec("tokens").getJSONObject(token);
        return t == null || t.getLongValue("expireTime") < System.currentTimeMillis() ? null : user(t.getString("uid"));
    }

    JSONObject createUser(String mobile, String pwd) {
        JSONObject u = new JSONObject(true);
        String uid = uuid();
        u.put("cuserid", uid);
        u.put("cmobileno", mobile);
        u.put("pwd", pwd);
        u.put("registerTime", System.currentTimeMillis());
        sec("users").put(uid, u);
        sec("phones").put(mobile, uid);
        StandInServer.log("user registered mobile=" + mobile + " uid=" + uid);
        return u;
    }

    /** The ILoginToken answer with a new token for the user. */
    JSONObject login(JSONObject user, boolean newUser) {
        JSONObject token = new JSONObject(true);
        token.put("token", uuid().replace("-", ""));
        token.put("expireTime", System.currentTimeMillis() + 30 * DAY);
        token.put("refreshMinute", 7 * 24 * 60);
        JSONObject stored = token.clone();
        stored.put("uid", user.getString("cuserid"));
        sec("tokens").put(token.getString("token"), stored);
        JSONObject res = new JSONObject(true);
        res.put("cuserid", user.getString("cuserid"));
        res.put("newUser", newUser);
        res.put("userToken", token);
        return res;
    }

    void dropTokens(String uid) {
        sec("tokens").values().removeIf(t -> uid.equals(((JSONObject) t).getString("uid")));
    }

    /** Makes a random code for the mobile number and writes it to the log (the stand-in for the SMS). */
    void sendCode(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject c = new JSONObject(true);
        c.put("code", code);
        c.put("expire", System.currentTimeMillis() + 10 * 60 * 1000);
        sec("codes").put(mobile, c);
        StandInServer.log("sms code mobile=" + mobile + " type=" + type + " code=" + code);
    }

    /** True when code is the last one sent to mobile and still valid; a code works once. */
    boolean checkCode(String mobile, String code) {
        JSONObject c = mobile == null ? null : sec("codes").getJSONObject(mobile);
        if (c == null || code == null || !c.getString("code").equals(code.trim())
                || c.getLongValue("expire") < System.currentTimeMillis()) {
            return false;
        }
        sec("codes").remove(mobile);
        return true;
    }

    /** The name others see: the nickname, else the masked mobile number. */
    static String nick(JSONObject u) {
        String name = u.getString("cusername"), mobile = u.getString("cmobileno");
        return name != null ? name : mobile == null ? "" : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    boolean isVip(JSONObject user) {
        return user != null && user.getLongValue("vipExpire") > System.currentTimeMillis();
    }

    // ---- orders

    JSONObject newOrder(JSONObject user, String kind, String goods, double money) {
        JSONObject o = new JSONObject(true);
        String id = "SO" + now("yyyyMMddHHmmss") + seq();
        o.put("orderId", id);
        o.put("kind", kind);
        o.put("goods", goods);
        o.put("money", money);
        o.put("uid", user == null ? null : user.getString("cuserid"));
        o.put("created", now("yyyy-MM-dd HH:mm:ss"));
        o.put("paid", false);
        sec("orders").put(id, o);
        StandInServer.log("order created id=" + id + " kind=" + kind + " goods=" + goods + " money=" + money);
        return o;
    }

    static Object[] combo(String comboId) {
        for (Object[] c : COMBOS) {
            if (c[0].equals(comboId)) return c;
        }
        return null;
    }

    boolean markPaid(String orderId) {
        JSONObject o = sec("orders").getJSONObject(orderId);
        if (o == null || o.getBooleanValue("paid")) return false;
        o.put("paid", true);
        o.put("payTime", now("yyyy-MM-dd HH:mm:ss"));
        JSONObject u = user(o.getString("uid"));
        Object[] c = combo(o.getString("goods"));
        if ("vip".equals(o.getString("kind")) && u != null && c != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Math.max(System.currentTimeMillis(), u.getLongValue("vipExpire")));
            if ((int) c[3] == 0) cal.add(Calendar.YEAR, 100);
            else cal.add(Calendar.MONTH, (int) c[3]);
            u.put("vipExpire", cal.getTimeInMillis());
            u.put("vipType", c[2]);
        }
        StandInServer.log("order paid id=" + orderId);
        return true;
    }
}
