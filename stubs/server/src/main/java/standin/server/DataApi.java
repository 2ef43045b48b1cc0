// Stand-in for the app's server: database sync, shared books, uploads, cloud backups and e-mail export.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * Synced rows are kept per table under "rows", keyed by owner and the table's own id columns, each
 * with the server version it was stored at (its iversion) and its owner in "_o". A sync stores the
 * uploaded rows and answers with every row the user may see that is newer than the version sent.
 */
class DataApi implements StandInServer.Api {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss.SSS";
    /** Id columns per table, after the owner; the shared-book tables are keyed without owner. */
    private static final Map<String, String> KEYS = Map.ofEntries(
            Map.entry("bk_user", "cuserid"), Map.entry("bk_user_bill_type", "cbooksid,cbillid"),
            Map.entry("bk_user_charge", "ichargeid"), Map.entry("bk_fund_info", "cfundid"),
            Map.entry("bk_charge_period_config", "iconfigid"), Map.entry("bk_user_budget", "ibid"),
            Map.entry("bk_books_type", "cbooksid"), Map.entry("bk_member", "cmemberid"),
            Map.entry("bk_member_charge", "ichargeid,cmemberid"), Map.entry("bk_user_remind", "cremindid"),
            Map.entry("bk_user_credit", "cfundid"), Map.entry("bk_loan", "loanid"),
            Map.entry("bk_credit_repayment", "crepaymentid"), Map.entry("bk_transfer_cycle", "icycleid"),
            Map.entry("bk_share_books", "cbooksid"), Map.entry("bk_share_books_member", "cbooksid,cmemberid"),
            Map.entry("bk_share_books_friends_mark", "cbooksid,cfriendid"), Map.entry("bk_wish", "wishid"),
            Map.entry("bk_wish_charge", "chargeid"), Map.entry("bk_recycle", "rid"),
            Map.entry("bk_fixed_finance_product", "cproductid"), Map.entry("bk_user_fund_bill", "cfbid"),
            Map.entry("bk_expense_charge", "ecid"), Map.entry("bk_expense_project", "epid"),
            Map.entry("bk_user_images", "imageid"), Map.entry("bk_fixed_finance_product_extra", "extraid"),
            Map.entry("bk_user_charge_relation", "relationid"), Map.entry("bk_house_loan", "cfundid"),
            Map.entry("bk_house_loan_repayment", "crepaymentid"), Map.entry("bk_parent_category", "categoryid"),
            Map.entry("bk_bill_relation", "cbooksid,cbillid"), Map.entry("bk_ant_cash_now", "cfundid"),
            Map.entry("bk_ant_cash_now_loan", "cloanid"), Map.entry("bk_privilege_config", "cuserid"),
            Map.entry("bk_bill_date_modify_history", "modifyhistoryid"));

    private final Store store;

    DataApi(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(String path, StandInServer.Req r) throws IOException {
        switch (path) {
            case "/sync/syncdata.go":
            case "/andSync/syncFulldata.go":
                return sync(r, path.startsWith("/andSync"));
            case "/api/sharebook/add_shareBook":
            case "/api/sharebook/join_book":
            case "/chargebook/sharebook/get_secretInputState.go":
            case "/api/sharebook/query_secretKey":
            case "/api/sharebook/save_secretKey":
            case "/api/sharebook/remove_member":
                if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
                String uid = r.uid();
                if (r.s("cuserId") != null && !r.s("cuserId").equals(uid)) return fail(-1, "用户不匹配");
                return shareBook(path, r, uid);
            case "/sync/syncimg.go":
            case "/sync/syncAudio":
            case "/api/account/upload_appLog":
                return upload(path, r);
            case "/api/account/queryBackupDateInterval":
                if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
                JSONArray days = new JSONArray();
                for (String backId : store.of("backups", r.uid()).keySet()) {
                    JSONObject day = new JSONObject(true);
                    day.put("backId", backId);
                    day.put("backDate", store.of("backups", r.uid()).getJSONObject(backId).getString("date"));
                    days.add(0, day);
                }
                JSONObject res = new JSONObject();
                res.put("list", days);
                return ok(res);
            case "/api/account/recoverUserData":
                return recover(r);
            case "/user/sendChargeEmail.go":
                return export(r);
            default:
                return null;
        }
    }

    // ---- sync

    private Object sync(StandInServer.Req r, boolean full) throws IOException {
        String uid = r.h("cuserid");
        if (r.user == null || !r.uid().equals(uid)) return fail(-1001, "登录已失效，请重新登录");
        String sign = Store.md5(uid + hs(r, "imei") + hs(r, "timestamp") + hs(r, "source") + hs(r, "iversion") + "accountbook");
        byte[] zip = r.files.get("file");
        if (!sign.equalsIgnoreCase(r.h("sign"))) return zip(result(-1, "签名校验失败"));
        if (zip == null || !Store.md5(zip).equalsIgnoreCase(r.h("md5Code"))) return zip(result(-1, "同步文件校验失败"));
        JSONObject upload = unzipJson(zip);
        if (upload == null) return zip(result(-1, "同步文件格式错误"));
        long since = full ? -1 : Long.parseLong(r.h("iversion"));
        long version = store.nextVersion();
        Set<String> stored = new HashSet<>();
        int count = 0;
        for (String table : upload.keySet()) {
            Object rows = upload.get(table);
            if (!KEYS.containsKey(table) || !(rows instanceof JSONArray)) continue;
            for (Object row : (JSONArray) rows) {
                if (putRow(table, (JSONObject) row, uid, version, stored)) count++;
            }
        }
        JSONObject answer = rowsFor(uid, since, stored);
        answer.put("syncversion", version);
        backup(uid);
        StandInServer.log("sync uid=" + uid + " full=" + full + " since=" + since + " stored=" + count + " version=" + version);
        return zip(answer);
    }

    private static String hs(StandInServer.Req r, String name) {
        return r.h(name) == null ? "" : r.h(name);
    }

    /** Stores one uploaded row unless the stored copy was written later; true when stored. */
    private boolean putRow(String table, JSONObject row, String uid, long version, Set<String> stored) {
        boolean book = table.equals("bk_share_books");
        String owner = row.getString("cuserid") != null ? row.getString("cuserid") : uid;
        if (table.equals("bk_share_books_member") || (book ? !isMember(row.getString("cbooksid"), uid) : !owner.equals(uid))) {
            return false;
        }
        String key = key(table, row, owner);
        JSONObject old = store.of("rows", table).getJSONObject(key);
        String when = row.getString("cwritedate");
        if (old != null && when != null && old.getString("cwritedate") != null && when.compareTo(old.getString("cwritedate")) < 0) {
            return false;
        }
        if (book && old != null) {
            // Creator, admin and owner of a shared book are the server's.
            for (String k : new String[]{"ccreatorid", "cadminid", "_o"}) row.put(k, old.get(k));
        } else {
            row.put("_o", owner);
        }
        row.put("iversion", version);
        store.of("rows", table).put(key, row);
        stored.add(table + "/" + key);
        return true;
    }

    private static String key(String table, JSONObject row, String owner) {
        StringBuilder key = new StringBuilder(table.equals("bk_share_books") || table.equals("bk_share_books_member") ? "" : owner);
        for (String col : KEYS.get(table).split(",")) key.append('|').append(row.getString(col));
        return key.toString();
    }

    /** The sync answer: code 1 and, per table, the rows uid may see stored after version since. */
    private JSONObject rowsFor(String uid, long since, Set<String> skip) {
        Set<String> books = new HashSet<>();
        Set<String> active = new HashSet<>();
        for (Object o : store.of("rows", "bk_share_books_member").values()) {
            JSONObject m = (JSONObject) o;
            if (uid.equals(m.getString("cmemberid"))) {
                books.add(m.getString("cbooksid"));
                if (m.getIntValue("istate") == 0) active.add(m.getString("cbooksid"));
            }
        }
        JSONObject answer = result(1, "");
        for (Map.Entry<String, Object> t : store.sec("rows").entrySet()) {
            String table = t.getKey();
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Object> e : ((JSONObject) t.getValue()).entrySet()) {
                JSONObject row = (JSONObject) e.getValue();
                String book = row.getString("cbooksid");
                boolean visible = table.equals("bk_share_books") || table.equals("bk_share_books_member")
                        ? books.contains(book)
                        : uid.equals(row.getString("_o")) || table.matches("bk_user_charge|bk_user_bill_type") && active.contains(book);
                if (visible && row.getLongValue("iversion") > since && !skip.contains(table + "/" + e.getKey())) {
                    out.add(clean(table, row));
                }
            }
            if (!out.isEmpty()) answer.put(table, out);
        }
        return answer;
    }

    /** A stored row as the app reads it: without the owner mark and the device's own row ids. */
    private static JSONObject clean(String table, JSONObject row) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        copy.remove("_o");
        copy.remove("_id");
        if (table.equals("bk_member_charge")) copy.remove("id");
        if (table.equals("bk_user_bill_type") || table.equals("bk_bill_relation")) copy.remove("cid");
        return copy;
    }

    private static JSONObject result(int code, String desc) {
        JSONObject res = new JSONObject(true);
        res.put("code", code);
        res.put("desc", desc);
        return res;
    }

    private static JSONObject unzipJson(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".json")) {
                    return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
                }
            }
        }
        return null;
    }

    private static byte[] zip(JSONObject json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("server.json"));
            out.write(JSON.toJSONBytes(json, SerializerFeature.DisableCircularReferenceDetect));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Deletes every row a user owns (log-off and data reset); shared books and memberships stay. */
    static void dropUserRows(Store store, String uid) {
        for (Map.Entry<String, Object> table : store.sec("rows").entrySet()) {
            if (table.getKey().equals("bk_share_books") || table.getKey().equals("bk_share_books_member")) continue;
            ((JSONObject) table.getValue()).values().removeIf(row -> uid.equals(((JSONObject) row).getString("_o")));
        }
        store.sec("backups").remove(uid);
    }

    // ---- cloud backups: one snapshot of the user's rows per day

    private void backup(String uid) {
        String today = Store.now("yyyy-MM-dd");
        JSONObject days = store.of("backups", uid);
        JSONObject snap = new JSONObject(true);
        snap.put("date", today);
        snap.put("data", rowsFor(uid, -1, Set.of()));
        days.put(today.replace("-", ""), snap);
        while (days.size() > 30) days.remove(days.keySet().iterator().next());
    }

    private Object recover(StandInServer.Req r) throws IOException {
        if (r.user == null) return zip(result(-1001, "登录已失效，请重新登录"));
        JSONObject order = r.s("orderId") == null ? null : store.sec("orders").getJSONObject(r.s("orderId"));
        boolean paid = order != null && order.getBooleanValue("paid") && "recover".equals(order.getString("kind"))
                && r.uid().equals(order.getString("uid")) && String.valueOf(r.s("backId")).equals(order.getString("goods"));
        if (!store.isVip(r.user) && !paid) return zip(result(-3001, "恢复云端数据需开通会员或完成支付"));
        JSONObject snap = store.of("backups", r.uid()).getJSONObject(String.valueOf(r.s("backId")));
        if (snap == null) return zip(result(-1, "备份不存在"));
        JSONObject data = snap.getJSONObject("data").clone();
        data.put("syncversion", store.nextVersion());
        StandInServer.log("recover uid=" + r.uid() + " backId=" + r.s("backId"));
        return zip(data);
    }

    // ---- e-mail export: the mail goes to the log (the stand-in for the mail service)

    private Object export(StandInServer.Req r) {
        if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
        if (!store.isVip(r.user)) return fail(-3001, "邮箱导出为会员功能");
        String email = r.s("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(-1, "邮箱格式不正确");
        String begin = String.valueOf(r.s("beginDate")), end = String.valueOf(r.s("endDate"));
        // itype 1 limits the export to the books in ids, 2 to the fund accounts in ids.
        String column = "1".equals(r.s("itype")) ? "cbooksid" : "2".equals(r.s("itype")) ? "ifunsid" : null;
        Set<String> ids = column == null || r.s("ids") == null ? null : Set.of(r.s("ids").split(","));
        StringBuilder csv = new StringBuilder("date,money,billtype,book,memo\n");
        int n = 0;
        for (Object o : store.of("rows", "bk_user_charge").values()) {
            JSONObject c = (JSONObject) o;
            String date = String.valueOf(c.getString("cbilldate"));
            if (!r.uid().equals(c.getString("_o")) || c.getIntValue("operatortype") == 2
                    || date.compareTo(begin.substring(0, Math.min(10, begin.length()))) < 0
                    || date.compareTo(end.substring(0, Math.min(10, end.length()))) > 0
                    || ids != null && !ids.contains(c.getString(column))) {
                continue;
            }
            csv.append(date);
            for (String k : new String[]{"imoney", "ibillid", "cbooksid", "cmemo"}) {
                csv.append(',').append(c.get(k) == null ? "" : c.getString(k));
            }
            csv.append('\n');
            n++;
        }
        StandInServer.log("mail to=" + email + " records=" + n + "\n" + csv);
        return ok(null);
    }

    // ---- uploads

    private Object upload(String path, StandInServer.Req r) {
        if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
        String uid = r.uid();
        JSONObject files = store.of("files", uid);
        if (path.equals("/sync/syncimg.go")) {
            String base = uid + r.h("imageName") + r.h("thumbName") + r.h("syncType");
            if (!Store.md5(base + "<AUTH_SALT>").equalsIgnoreCase(r.h("sign"))
                    && !Store.md5(base + "<SIGN_SALT>").equalsIgnoreCase(r.h("sign"))) {
                return fail(-1, "签名校验失败");
            }
            if (!r.files.containsKey("imageName")) return fail(-1, "缺少图片");
            r.files.forEach((part, data) -> files.put(r.fileNames.get(part), data));
        } else if (path.equals("/sync/syncAudio")) {
            if (!Store.md5(uid + "<SIGN_KEY>").equalsIgnoreCase(r.h("sign"))) return fail(-1, "签名校验失败");
            if (!r.files.containsKey("file")) return fail(-1, "缺少文件");
            files.put(r.fileNames.get("file"), r.files.get("file"));
        } else {
            StandInServer.log("app log uid=" + uid + " model=" + r.h("cmodel") + " os=" + r.h("cphoneos")
                    + " memo=" + r.h("cmemo") + " bytes=" + (r.files.isEmpty() ? 0 : r.files.values().iterator().next().length));
        }
        return ok(null);
    }

    // ---- shared books

    private Object shareBook(String path, StandInServer.Req r, String uid) {
        JSONObject books = store.of("rows", "bk_share_books");
        JSONObject members = store.of("rows", "bk_share_books_member");
        switch (path) {
            case "/api/sharebook/add_shareBook": {
                if (r.s("cbookName") == null || r.s("cbookName").trim().isEmpty()) return fail(-1, "账本名称不能为空");
                long v = store.nextVersion();
                String bookId = Store.uuid();
                JSONObject book = new JSONObject(true);
                book.put("cbooksid", bookId);
                book.put("cbooksname", r.s("cbookName"));
                book.put("cbookscolor", r.s("cbookColor"));
                book.put("iorder", 0);
                book.put("iparenttype", parseInt(r.s("iparentType")));
                book.put("ccreatorid", uid);
                book.put("cadminid", uid);
                book.put("cwritedate", r.s("cwriteDate") != null ? r.s("cwriteDate") : Store.now(DATE));
                book.put("iversion", v);
                book.put("operatortype", 0);
                book.put("_o", uid);
                books.put("|" + bookId, book);
                JSONObject member = member(bookId, uid, v);
                JSONObject mark = mark(bookId, uid, uid, v);
                JSONObject res = new JSONObject(true);
                res.put("shareBooks", clean("bk_share_books", book));
                res.put("shareBooksMembers", List.of(clean("bk_share_books_member", member)));
                res.put("shareBooksFriendsMarks", List.of(clean("bk_share_books_friends_mark", mark)));
                StandInServer.log("share book created id=" + bookId + " by=" + uid);
                return ok(res);
            }
            case "/chargebook/sharebook/get_secretInputState.go":
                return failures(uid) >= 10 ? fail(-2010, "今日暗号输错次数过多，请明天再试") : ok(null);
            case "/api/sharebook/query_secretKey": {
                String bookId = r.s("cbooksId");
                if (!isMember(bookId, uid)) return fail(-1, "你不是该账本的成员");
                JSONObject secret = store.sec("secrets").getJSONObject(bookId);
                JSONObject res = new JSONObject(true);
                if (secret != null && secret.getLongValue("over") > System.currentTimeMillis()) {
                    res.put("secretKey", secret.getString("key"));
                    res.put("overTime", Store.fmt("yyyy-MM-dd HH:mm", secret.getLongValue("over")));
                }
                return ok(res);
            }
            case "/api/sharebook/save_secretKey": {
                String bookId = r.s("cbooksId"), key = r.s("secretKey") == null ? "" : r.s("secretKey").trim();
                if (!isMember(bookId, uid)) return fail(-1, "你不是该账本的成员");
                if (key.length() < 4 || key.length() > 10 || key.matches("[0-9]*")) return fail(-1, "暗号必须为4~10位且不能为纯数字");
                String other = bookOfKey(key);
                if (other != null && !other.equals(bookId)) return fail(-2008, "该暗号已被使用，请换一个");
                JSONObject secret = new JSONObject(true);
                secret.put("key", key);
                secret.put("over", System.currentTimeMillis() + 12 * 3600 * 1000L);
                store.sec("secrets").put(bookId, secret);
                JSONObject res = new JSONObject();
                res.put("overTime", Store.fmt("yyyy-MM-dd HH:mm", secret.getLongValue("over")));
                return ok(res);
            }
            case "/api/sharebook/join_book": {
                if (failures(uid) >= 10) return fail(-2010, "今日暗号输错次数过多，请明天再试");
                String bookId = bookOfKey(r.s("secretKey") == null ? "" : r.s("secretKey").trim());
                JSONObject book = bookId == null ? null : books.getJSONObject("|" + bookId);
                if (book == null || book.getIntValue("operatortype") == 2) {
                    store.of("secretFailures", uid).put(Store.now("yyyyMMdd"), failures(uid) + 1);
                    return fail(-2007, "暗号不正确或已过期");
                }
                if (isMember(bookId, uid)) return fail(-2009, "你已经在该账本中了");
                long v = store.nextVersion();
                member(bookId, uid, v);
                JSONArray marks = new JSONArray();
                JSONArray shareMembers = new JSONArray();
                for (Object o : members.values()) {
                    JSONObject m = (JSONObject) o;
                    if (!bookId.equals(m.getString("cbooksid"))) continue;
                    shareMembers.add(clean("bk_share_books_member", m));
                    String friend = m.getString("cmemberid");
                    if (m.getIntValue("istate") != 0) continue;
                    marks.add(clean("bk_share_books_friends_mark", mark(bookId, uid, friend, v)));
                    if (!friend.equals(uid)) mark(bookId, friend, uid, v);
                }
                book.put("iversion", v);
                // The book's categories come with the member's next sync.
                for (Object o : store.of("rows", "bk_user_bill_type").values()) {
                    if (bookId.equals(((JSONObject) o).getString("cbooksid"))) ((JSONObject) o).put("iversion", v);
                }
                JSONArray charges = new JSONArray();
                for (Object o : store.of("rows", "bk_user_charge").values()) {
                    JSONObject c = (JSONObject) o;
                    if (bookId.equals(c.getString("cbooksid")) && c.getIntValue("operatortype") != 2) {
                        charges.add(clean("bk_user_charge", c));
                    }
                }
                JSONObject res = new JSONObject(true);
                res.put("shareBook", clean("bk_share_books", book));
                res.put("shareMember", shareMembers);
                res.put("shareCharge", charges);
                res.put("shareMemberMark", marks);
                res.put("userImage", new JSONArray());
                StandInServer.log("share book joined id=" + bookId + " by=" + uid);
                return ok(res);
            }
            case "/api/sharebook/remove_member": {
                String bookId = r.s("cbooksId"), memberId = r.s("cmemberId");
                JSONObject book = books.getJSONObject("|" + bookId);
                JSONObject m = members.getJSONObject("|" + bookId + "|" + memberId);
                if (book == null || m == null || m.getIntValue("istate") != 0) return fail(-1, "该成员不在账本中");
                int state = parseInt(r.s("istate"));
                if (state == 2 ? !uid.equals(book.getString("cadminid")) || memberId.equals(uid) : !memberId.equals(uid)) {
                    return fail(-1, "没有权限");
                }
                long v = store.nextVersion();
                m.put("istate", state);
                m.put("cleavedate", Store.now(DATE));
                m.put("iversion", v);
                String admin = null;
                for (Object o : members.values()) {
                    JSONObject other = (JSONObject) o;
                    if (bookId.equals(other.getString("cbooksid")) && other.getIntValue("istate") == 0) {
                        admin = admin == null ? other.getString("cmemberid") : admin;
                    }
                }
                if (admin == null) book.put("operatortype", 2);
                else if (memberId.equals(book.getString("cadminid"))) book.put("cadminid", admin);
                book.put("cwritedate", Store.now(DATE));
                book.put("iversion", v);
                JSONArray charges = new JSONArray();
                for (Object o : store.of("rows", "bk_user_charge").values()) {
                    JSONObject c = (JSONObject) o;
                    if (bookId.equals(c.getString("cbooksid")) && memberId.equals(c.getString("_o"))) {
                        charges.add(clean("bk_user_charge", c));
                    }
                }
                JSONObject res = new JSONObject(true);
                res.put("shareMember", List.of(clean("bk_share_books_member", m)));
                res.put("shareCharge", charges);
                StandInServer.log("share book member left id=" + bookId + " member=" + memberId + " state=" + state);
                return ok(res);
            }
            default:
                return null;
        }
    }

    private JSONObject member(String bookId, String uid, long v) {
        JSONObject m = new JSONObject(true);
        m.put("cbooksid", bookId);
        m.put("cmemberid", uid);
        m.put("cjoindate", Store.now(DATE));
        m.put("istate", 0);
        JSONObject u = store.user(uid);
        if (u != null && u.getString("cicon") != null) m.put("cicon", u.getString("cicon"));
        m.put("iversion", v);
        m.put("_o", uid);
        store.of("rows", "bk_share_books_member").put("|" + bookId + "|" + uid, m);
        return m;
    }

    /** How owner names friend in the book: "我" for oneself, else the friend's nickname. */
    private JSONObject mark(String bookId, String owner, String friend, long v) {
        JSONObject u = store.user(friend);
        JSONObject mark = new JSONObject(true);
        mark.put("cbooksid", bookId);
        mark.put("cuserid", owner);
        mark.put("cfriendid", friend);
        mark.put("cmark", owner.equals(friend) ? "我" : u == null ? "" : Store.nick(u));
        mark.put("cwritedate", Store.now(DATE));
        mark.put("iversion", v);
        mark.put("operatortype", 0);
        mark.put("_o", owner);
        store.of("rows", "bk_share_books_friends_mark").put(owner + "|" + bookId + "|" + friend, mark);
        return mark;
    }

    private boolean isMember(String bookId, String uid) {
        JSONObject m = store.of("rows", "bk_share_books_member").getJSONObject("|" + bookId + "|" + uid);
        return m != null && m.getIntValue("istate") == 0;
    }

    private String bookOfKey(String key) {
        for (Map.Entry<String, Object> e : store.sec("secrets").entrySet()) {
            JSONObject s = (JSONObject) e.getValue();
            if (s.getString("key").equalsIgnoreCase(key) && s.getLongValue("over") > System.currentTimeMillis()) return e.getKey();
        }
        return null;
    }

    private int failures(String uid) {
        return store.of("secretFailures", uid).getIntValue(Store.now("yyyyMMdd"));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
