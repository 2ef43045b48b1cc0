// Stand-in for the app's server: record templates, invoice and card assistants, saving plans, voice and clipboard parsing.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

class ToolsApi implements StandInServer.Api {
    /** Keys of JZApp.getBodyMap() that every JSON request carries and that are not record fields. */
    private static final Set<String> COMMON = Set.of("osType", "isource", "appName", "appVersion", "deviceId", "appChannel",
            "pageNo", "pageSize", "token");
    private static final String DATE = "yyyy-MM-dd HH:mm:ss.SSS";
    /** Saving-plan categories by code, as in RegularSaveMoneyEditActivity.REGULAR_PLAN. */
    private static final String[] PLAN_TYPES = {"自定义存", "存52周", "12个月存钱法", "定期存", "自由存", "递增存"};
    /** A bill's amount on a screenshot: signed or with cents, maybe with thousands separators. */
    private static final Pattern AMOUNT = Pattern.compile("(?<!\\d)([-+])\\s*[¥￥]?(\\d[\\d,]*(?:\\.\\d+)?)|[¥￥]?(\\d[\\d,]*\\.\\d{1,2})(?!\\d)");
    /** A date (yyyy-MM-dd, MM-dd, M月d日) and a time (HH:mm) in a sentence. */
    private static final Pattern DAY = Pattern.compile("(?:(\\d{4})[-/年])?(\\d{1,2})[-/月](\\d{1,2})日?");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    private final Store store;

    ToolsApi(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(String path, StandInServer.Req r) throws Exception {
        boolean mine = path.startsWith("/api/v3/toolsServer/") || path.startsWith("/api/v3/saving/")
                || path.startsWith("/api/v3/billImage/toText/")
                || path.startsWith("/api/v3/voice/forecast") || path.equals("/api/v3/activityServer/shearPlate/resolve");
        if (!mine) return null;
        if (path.equals("/api/v3/activityServer/shearPlate/resolve")) {
            // Resolving shopping links in the clipboard is an outside service; only the offers the
            // operator has published under a text are recognised.
            JSONObject offer = store.sec("shearPlate").getJSONObject(String.valueOf(r.s("content")));
            JSONObject res = offer == null ? new JSONObject() : offer.clone();
            res.put("resolved", offer != null);
            return ok(res);
        }
        if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
        String uid = r.uid();
        String[] parts = path.split("/");
        String kind = parts[parts.length - 2], op = parts[parts.length - 1];
        switch (kind) {
            case "template":
                return template(op, r, store.of("templates", uid));
            case "invoice":
            case "card":
                return crud(op.replace("UserInvoice", "").replace("UserCard", ""), r, store.of(kind + "s", uid));
            case "saving":
                return saving(op, r, store.of("plans", uid));
            case "toText": {
                // Debian's tesseract (tesseract-ocr, tesseract-ocr-chi-sim) reads the screenshots; a line with an
                // amount is a bill, and a date or time on the line after it joins it.
                if (r.files.isEmpty()) return fail(-1, "请上传账单截图");
                List<String> bills = new ArrayList<>();
                for (byte[] image : r.files.values()) {
                    for (String line : ocr(image)) {
                        int last = bills.size() - 1;
                        if (AMOUNT.matcher(line).find()) bills.add(line);
                        else if (last >= 0 && TIME.matcher(line).find() && !TIME.matcher(bills.get(last)).find()) bills.set(last, bills.get(last) + " " + line);
                    }
                }
                StandInServer.log("ocr " + op + " uid=" + uid + " bills=" + bills.size());
                return bills.isEmpty() ? fail(-2, "未识别到账单") : ok(bills);
            }
            default:
                return op.equals("forecast_batch") ? forecastBatch(r) : voice(r);
        }
    }

    private static JSONObject fields(StandInServer.Req r) {
        JSONObject item = new JSONObject(true);
        r.p.forEach((k, v) -> {
            if (!COMMON.contains(k)) item.put(k, v);
        });
        return item;
    }

    private static JSONObject page(List<JSONObject> all, StandInServer.Req r) {
        int size = Math.max(1, r.p.getIntValue("pageSize") == 0 ? 20 : r.p.getIntValue("pageSize"));
        int current = Math.max(1, r.p.getIntValue("pageNo"));
        JSONObject page = new JSONObject(true);
        page.put("records", all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size)));
        page.put("total", all.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        return page;
    }

    /** add / edit / del / info / query of invoices and cards; every field is kept as text (cardType comes as a number). */
    private Object crud(String op, StandInServer.Req r, JSONObject items) {
        String id = r.s("id");
        JSONObject fields = fields(r);
        fields.replaceAll((k, v) -> v == null ? null : String.valueOf(v));
        switch (op) {
            case "add": {
                JSONObject item = fields;
                item.put("id", String.valueOf(store.seq()));
                items.put(item.getString("id"), item);
                return ok(null);
            }
            case "edit":
                if (!items.containsKey(id)) return fail(-1, "记录不存在");
                items.getJSONObject(id).putAll(fields);
                return ok(null);
            case "del":
                return items.remove(id) == null ? fail(-1, "记录不存在") : ok(null);
            case "info":
                return items.containsKey(id) ? ok(items.getJSONObject(id)) : fail(-1, "记录不存在");
            default: {
                List<JSONObject> all = new ArrayList<>();
                items.values().forEach(o -> all.add(0, (JSONObject) o));
                return ok(page(all, r));
            }
        }
    }

    // ---- templates: users without VIP keep one usable template

    private Object template(String op, StandInServer.Req r, JSONObject items) {
        boolean vip = store.isVip(r.user);
        List<JSONObject> sorted = new ArrayList<>();
        items.values().forEach(o -> sorted.add((JSONObject) o));
        sorted.sort((a, b) -> Integer.compare(a.getIntValue("orderNum"), b.getIntValue("orderNum")));
        for (int i = 0; i < sorted.size(); i++) sorted.get(i).put("locked", !vip && i > 0);
        String id = r.s("id");
        JSONObject item = id == null ? null : items.getJSONObject(id);
        switch (op) {
            case "addUserTemplate": {
                if (!vip && !items.isEmpty()) return fail(-80003, "普通用户仅支持创建一套记账模板");
                JSONObject t = templateFields(r, new JSONObject(true));
                t.put("id", String.valueOf(store.seq()));
                t.put("orderNum", sorted.isEmpty() ? 1 : sorted.get(sorted.size() - 1).getIntValue("orderNum") + 1);
                items.put(t.getString("id"), t);
                return ok(null);
            }
            case "editUserTemplate":
                if (item == null) return fail(-1, "模板不存在");
                if (item.getBooleanValue("locked")) return fail(-80003, "普通用户仅支持使用一套记账模板");
                templateFields(r, item);
                return ok(null);
            case "delUserTemplate":
                return items.remove(id) == null ? fail(-1, "模板不存在") : ok(null);
            case "infoUserTemplate":
                return item == null ? fail(-1, "模板不存在") : ok(item);
            case "resetOrderUserTemplate": {
                if (item == null) return fail(-1, "模板不存在");
                sorted.remove(item);
                sorted.add(Math.max(0, Math.min(sorted.size(), r.p.getIntValue("orderNum") - 1)), item);
                for (int i = 0; i < sorted.size(); i++) {
                    sorted.get(i).put("orderNum", i + 1);
                    sorted.get(i).put("locked", !vip && i > 0);
                }
                return ok(null);
            }
            default: {
                String book = r.s("cbooksid");
                sorted.removeIf(t -> book != null && !book.equals(t.getString("cbooksid")));
                return ok(page(sorted, r));
            }
        }
    }

    /** Copies a template request into the record's keys (the request spells some of them differently). */
    private static JSONObject templateFields(StandInServer.Req r, JSONObject t) {
        JSONObject f = fields(r);
        f.remove("id");
        if (f.containsKey("thisfundId")) f.put("thisfundid", f.remove("thisfundId"));
        if (f.containsKey("targetfundId")) f.put("targetfundid", f.remove("targetfundId"));
        Object members = f.remove("memberIdList");
        if (members instanceof JSONArray) f.put("memberIds", String.join(",", ((JSONArray) members).toJavaList(String.class)));
        if (f.get("amount") != null) f.put("amount", f.getString("amount"));
        if (f.get("fee") != null) f.put("fee", f.getString("fee"));
        t.putAll(f);
        // The app sends no bill id for a transfer; its transfers take the money out of the out-account as bill 4 (转出).
        if (t.getIntValue("chargeType") == 3) t.put("ibillid", "4");
        return t;
    }

    // ---- saving plans

    private Object saving(String op, StandInServer.Req r, JSONObject plans) throws Exception {
        switch (op) {
            case "querySummaryInfo": {
                JSONObject res = new JSONObject(true);
                res.put("hasPlan", !plans.isEmpty());
                res.put("savingPlanCategoryList", categories());
                return ok(res);
            }
            case "queryPlanByPage": {
                boolean history = r.p.getIntValue("queryType") == 1;
                JSONArray list = new JSONArray();
                for (Object o : plans.values()) {
                    JSONObject dto = dto((JSONObject) o);
                    if (history == (dto.getIntValue("state") >= 2)) list.add(dto);
                }
                // The screens show their empty view when the list is absent, so none is sent for no plans.
                JSONObject res = new JSONObject(true);
                if (!list.isEmpty()) res.put("savingPlanList", list);
                res.put("savingPlanCategoryList", categories());
                return ok(res);
            }
            case "queryPlanAndPeriodInfo": {
                JSONObject ask = r.p.getJSONObject("savingPlan");
                if (ask == null) {
                    // The GET form: every finished plan.
                    JSONArray list = new JSONArray();
                    for (Object o : plans.values()) {
                        JSONObject dto = dto((JSONObject) o);
                        if (dto.getIntValue("state") >= 2) list.add(dto);
                    }
                    JSONObject res = new JSONObject(true);
                    if (!list.isEmpty()) res.put("savingPlanList", list);
                    return ok(res);
                }
                JSONObject plan = plans.getJSONObject(String.valueOf(ask.getString("id")));
                if (plan == null) return fail(-1, "计划不存在");
                JSONObject dto = dto(plan);
                JSONObject res = new JSONObject(true);
                res.put("id", plan.getIntValue("id"));
                res.put("savingPlan", dto);
                res.put("pendingSign", dto.getBooleanValue("pendingSign"));
                return ok(res);
            }
            case "savePlan":
                return savePlan(r.p.getIntValue("optType"), r.p.getJSONObject("savingPlan"), plans);
            default:
                return fail(404, "no such api");
        }
    }

    private static JSONArray categories() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < PLAN_TYPES.length; i++) {
            JSONObject c = new JSONObject(true);
            c.put("id", i);
            c.put("code", i);
            c.put("categoryCode", i);
            c.put("name", PLAN_TYPES[i]);
            c.put("state", 1);
            list.add(c);
        }
        return list;
    }

    /** optType 0 create, 1 rename, 2 stop (state 4) or restart, 3 save deposits, 4 delete. */
    private Object savePlan(int opt, JSONObject in, JSONObject plans) throws Exception {
        if (in == null) return fail(-1, "参数错误");
        JSONObject plan = in.getString("id") == null ? null : plans.getJSONObject(in.getString("id"));
        if (opt != 0 && plan == null) return fail(-1, "计划不存在");
        switch (opt) {
            case 0: {
                if (in.getString("name") == null || in.getString("name").trim().isEmpty()) return fail(-1, "请输入计划名称");
                plan = new JSONObject(true);
                plan.put("id", (int) store.seq());
                for (String k : new String[]{"name", "categoryCode", "periodType", "startDate", "endDate", "totalMoney", "periodMoney"}) {
                    plan.put(k, in.get(k));
                }
                plan.put("periods", periods(in));
                plans.put(plan.getString("id"), plan);
                break;
            }
            case 1:
                if (in.getString("name") != null) plan.put("name", in.getString("name"));
                break;
            case 2:
                plan.put("stopped", in.getIntValue("state") == 4);
                break;
            case 3: {
                JSONArray periods = plan.getJSONArray("periods");
                for (Object o : in.getJSONArray("periodList") == null ? new JSONArray() : in.getJSONArray("periodList")) {
                    JSONObject p = (JSONObject) o, target = null;
                    for (Object e : periods) {
                        if (((JSONObject) e).getString("id").equals(p.getString("id"))) target = (JSONObject) e;
                    }
                    if (target == null) {
                        // Free saving: every deposit is a period of its own.
                        target = new JSONObject(true);
                        target.put("id", String.valueOf(store.seq()));
                        target.put("periodNum", periods.size() + 1);
                        target.put("periodStartDate", p.getString("periodStartDate"));
                        target.put("periodEndDate", p.getString("periodStartDate"));
                        periods.add(target);
                    }
                    target.put("money", p.getString("money"));
                    target.put("status", "1");
                    target.put("clientDate", p.getString("clientDate"));
                }
                break;
            }
            case 4:
                plans.remove(plan.getString("id"));
                break;
            default:
                return fail(-1, "参数错误");
        }
        return ok(dto(plan));
    }

    /**
     * The periods of a new plan: equal parts of the total, or rising amounts for the 52-week and rising plans.
     * Amounts are in cents, and a share of the total leaves the last period what rounding left, so they add up to it.
     */
    private JSONArray periods(JSONObject in) throws Exception {
        JSONArray list = new JSONArray();
        int code = in.getIntValue("categoryCode"), n = in.getIntValue("totalPeriodNum");
        if (code == 4 || n <= 0) return list;
        long total = Math.round(in.getDoubleValue("totalMoney") * 100), each = Math.round(in.getDoubleValue("periodMoney") * 100);
        boolean rising = code == 1 || code == 5;
        long parts = rising ? (long) n * (n + 1) / 2 : n, left = total;
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(in.getString("startDate")));
        int field = in.getIntValue("periodType") == 0 ? Calendar.DAY_OF_MONTH : in.getIntValue("periodType") == 1 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        for (int i = 1; i <= n; i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", String.valueOf(store.seq()));
            p.put("periodNum", i);
            long money = each > 0 ? each * (rising ? i : 1) : i == n ? left : Math.round((double) total * (rising ? i : 1) / parts);
            left -= money;
            p.put("money", BigDecimal.valueOf(money, 2).toPlainString());
            p.put("periodStartDate", f.format(c.getTime()));
            c.add(field, 1);
            c.add(Calendar.MILLISECOND, -1);
            p.put("periodEndDate", f.format(c.getTime()));
            c.add(Calendar.MILLISECOND, 1);
            list.add(p);
        }
        return list;
    }

    /** PlanDetail.SavingPlanDTO of a stored plan, with its progress worked out now. */
    private static JSONObject dto(JSONObject plan) {
        JSONObject dto = new JSONObject(true);
        for (String k : new String[]{"id", "name", "categoryCode", "periodType", "startDate", "endDate"}) dto.put(k, plan.get(k));
        JSONArray periods = plan.getJSONArray("periods");
        String now = Store.now(DATE);
        BigDecimal saved = BigDecimal.ZERO;
        int done = 0;
        boolean pending = false;
        JSONArray out = new JSONArray();
        for (Object o : periods) {
            JSONObject p = (JSONObject) o;
            JSONObject copy = p.clone();
            copy.put("savingPlanId", plan.getIntValue("id"));
            out.add(copy);
            if (p.getString("status") != null) {
                done++;
                saved = saved.add(new BigDecimal(p.getString("money")));
            } else if (p.getString("periodStartDate").compareTo(now) <= 0 && p.getString("periodEndDate").compareTo(now) >= 0) {
                pending = true;
            }
        }
        boolean free = plan.getIntValue("categoryCode") == 4;
        BigDecimal total = free && plan.get("totalMoney") != null ? plan.getBigDecimal("totalMoney") : BigDecimal.ZERO;
        if (!free) {
            for (Object o : periods) total = total.add(new BigDecimal(((JSONObject) o).getString("money")));
        }
        int state = plan.getBooleanValue("stopped") ? 4
                : (free ? saved.compareTo(total) >= 0 && total.signum() > 0 : done == periods.size() && done > 0) ? 2
                : String.valueOf(plan.getString("startDate")).compareTo(now) > 0 ? 0
                : String.valueOf(plan.getString("endDate")).compareTo(now) < 0 ? 3 : 1;
        dto.put("state", state);
        dto.put("totalMoney", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        dto.put("totalSavedMoney", saved.setScale(2, RoundingMode.HALF_UP).toPlainString());
        dto.put("totalSurplusMoney", total.subtract(saved).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        dto.put("totalPeriodNum", String.valueOf(periods.size()));
        dto.put("totalCompletedPeriodNum", String.valueOf(done));
        dto.put("totalSurplusPeriodNum", periods.size() - done);
        dto.put("speedOfProgress", String.valueOf(total.signum() > 0 ? Math.min(100, saved.multiply(BigDecimal.valueOf(100)).divide(total, 0, RoundingMode.DOWN).intValue()) : 0));
        dto.put("pendingSign", pending && state == 1);
        dto.put("periodList", out);
        return dto;
    }

    /** The text lines tesseract reads off an image, with the spaces it puts between Chinese characters dropped. */
    private static List<String> ocr(byte[] image) throws Exception {
        File file = File.createTempFile("bill", ".img");
        try {
            Files.write(file.toPath(), image);
            Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                line = line.replaceAll("(?<=\\p{IsHan}) +(?=\\p{IsHan})", "").trim();
                if (!line.isEmpty()) lines.add(line);
            }
            return lines;
        } finally {
            file.delete();
        }
    }

    // ---- voice: amount, category, account and member words are taken from the sentence

    private Object voice(StandInServer.Req r) {
        String sentence = r.s("sentence") == null ? "" : r.s("sentence");
        if (!signed(r)) return fail(-1, "签名校验失败");
        JSONObject res = forecast(sentence, r);
        return res == null ? fail(-2, "没有识别到记账内容") : ok(res);
    }

    /** The sentences of screenshot bills, one forecast each in their order; one without an amount has money 0. */
    private Object forecastBatch(StandInServer.Req r) {
        if (!signed(r)) return fail(-1, "签名校验失败");
        JSONArray list = new JSONArray();
        JSONArray sentences = r.p.getJSONArray("sentences");
        for (Object o : sentences == null ? new JSONArray() : sentences) {
            JSONObject res = forecast(String.valueOf(o), r);
            if (res == null) {
                res = new JSONObject(true);
                res.put("money", 0);
            }
            list.add(res);
        }
        return ok(list);
    }

    private static boolean signed(StandInServer.Req r) {
        return Store.md5(r.s("accounts") + r.s("members") + "SIGN_SALT_PLACEHOLDER").equalsIgnoreCase(r.s("signMsg"));
    }

    /** The charge a sentence tells of, or null when it holds no amount; a bill's sign says income or expense. */
    private static JSONObject forecast(String sentence, StandInServer.Req r) {
        Matcher amount = AMOUNT.matcher(sentence), money = Pattern.compile("(\\d+(?:\\.\\d+)?)").matcher(sentence);
        boolean bill = amount.find();
        if (!bill && !money.find()) return null;
        String sign = bill && amount.group(1) != null ? amount.group(1) : "";
        JSONObject res = new JSONObject(true);
        res.put("uuid", Store.uuid());
        res.put("money", Double.parseDouble(bill ? (amount.group(2) != null ? amount.group(2) : amount.group(3)).replace(",", "") : money.group(1)));
        String out = longestIn(sentence, r.s("billTypesOut")), in = longestIn(sentence, r.s("billTypesIn"));
        if (sign.equals("+")) res.put("typeName", "in:" + (in == null ? "" : in));
        else if (in != null && !sign.equals("-") && (out == null || in.length() > out.length())) res.put("typeName", "in:" + in);
        else if (out != null) res.put("typeName", "out:" + out);
        res.put("account", longestIn(sentence, r.s("accounts")));
        res.put("member", longestIn(sentence, r.s("members")));
        Calendar day = Calendar.getInstance();
        Matcher date = DAY.matcher(sentence);
        if (date.find()) {
            // A date without a year is the last one that has passed.
            int year = date.group(1) != null ? Integer.parseInt(date.group(1)) : day.get(Calendar.YEAR);
            boolean future = day.get(Calendar.MONTH) + 1 < Integer.parseInt(date.group(2))
                    || day.get(Calendar.MONTH) + 1 == Integer.parseInt(date.group(2)) && day.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(date.group(3));
            day.set(date.group(1) == null && future ? year - 1 : year, Integer.parseInt(date.group(2)) - 1, Integer.parseInt(date.group(3)));
        } else {
            day.add(Calendar.DAY_OF_MONTH, sentence.contains("前天") ? -2 : sentence.contains("昨天") ? -1 : 0);
        }
        res.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        Matcher time = TIME.matcher(sentence);
        if (time.find()) res.put("time", String.format(Locale.US, "%02d:%s", Integer.parseInt(time.group(1)), time.group(2)));
        return res;
    }

    /** The longest name of a JSON array of names that the sentence contains. */
    private static String longestIn(String sentence, String names) {
        String best = null;
        try {
            for (Object o : JSON.parseArray(names)) {
                String name = o instanceof JSONObject ? ((JSONObject) o).values().iterator().next().toString() : String.valueOf(o);
                if (!name.isEmpty() && sentence.contains(name) && (best == null || name.length() > best.length())) best = name;
            }
        } catch (Exception ignored) {
        }
        return best;
    }
}
