// Stand-in for the app's server: start-up config, skins, feedback messages, topics and comments, notifications and rewards.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * Content that only the operator publishes (ads, topics, activities, skins, medals, gifts, tasks)
 * is whatever the store holds, which starts with seed.json; what users do (comments, replies, praise,
 * follows, feedback, sign-ins, records) is kept and answered from. Gold comes only from the tree's
 * level-ups; nothing here hands out money.
 */
class SocialApi implements StandInServer.Api {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final Store store;

    SocialApi(Store store) {
        this.store = store;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject page(List<?> all, int pageSize, int pageNow) {
        int size = pageSize <= 0 ? 20 : pageSize, now = Math.max(1, pageNow);
        List<?> part = all.subList(Math.min(all.size(), (now - 1) * size), Math.min(all.size(), now * size));
        return obj("list", part, "recordList", part, "pageNow", now, "pageNum", now, "pageSize", size,
                "pageCount", (all.size() + size - 1) / size, "pageSum", all.size());
    }

    /**
     * A published skin's package (standin/server/skins/NAME.skin, built from stubs/server/src/main/skins)
     * or its preview NAME.png, a plain grey placeholder; null (404) for any other name.
     */
    private static byte[] skinFile(String name) throws IOException {
        boolean preview = name.endsWith(".png");
        String pkg = preview ? name.substring(0, name.length() - 4) + ".skin" : name;
        try (InputStream in = SocialApi.class.getResourceAsStream("skins/" + pkg)) {
            if (in == null || !pkg.endsWith(".skin")) return null;
            if (!preview) return in.readAllBytes();
        }
        BufferedImage image = new BufferedImage(180, 294, BufferedImage.TYPE_INT_RGB);
        int[] grey = new int[180 * 294];
        Arrays.fill(grey, 0xDDDDDD);
        image.setRGB(0, 0, 180, 294, grey, 0, 180);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Override
    public Object handle(String path, StandInServer.Req r) throws IOException {
        if (path.startsWith("/skins/")) return skinFile(path.substring("/skins/".length()));
        switch (path) {
            case "/api/config/startUpNew":
                return ok(obj("otherAdverts", new JSONArray(), "aMapKey", list("aMapWebKeys")));
            case "/api/v3/advert/app/ad/getAppAdConfig":
                return ok(obj("otherAdverts", new JSONObject()));
            case "/api/config/get_headlines":
                return ok(obj("headlines", list("headlines")));
            case "/api/config/query_updateIntroductionList":
                return ok(obj("list", list("updateIntroductions")));
            case "/api/topic/awardHistories":
                // awardHistories: the operator's past prize draws (PrizeItem: name, url, startDate, endDate).
                return ok(obj("list", list("awardHistories")));
            case "/api/config/about_us": {
                // The newest release ("app") and contact details are what the operator has published.
                JSONObject about = obj("annualBill", 0, "released", 0);
                about.putAll(store.sec("aboutUs"));
                return ok(about);
            }
            case "/api/v3/serviceNotice/config":
                return fail(-1, "未配置服务协议通知");
            case "/api/config/yofish_choice":
                // fishChoices: the operator's featured entries (FishChoiceItem: name, androidTarget, appVersion, needLogin, isNew, isHot).
                return ok(obj("info", list("fishChoices")));
            case "/api/commercials/queryV2":
                return ok(obj("body", new JSONArray()));
            case "/api/findPage/getTabAndDefaultTabConfigDetail":
            case "/api/findPage/tab/contentDetailList":
                return ok(new JSONArray());
            case "/api/statistics/rankingList":
                // The store's users by the points their records earned this week or last week ("lastweek").
                return ok(ranking("lastweek".equals(r.s("type")) ? 1 : 0));
            case "/api/findPage/tab/content":
            case "/api/topic/getTopicInfo":
                return topicInfo(path, r);
            case "/api/user/showThridLogin":
                // Without suffixParam: the published ad switches. A named switch (suffixParam) is on when
                // this server serves the feature: the WebDAV backup entry.
                return r.s("suffixParam") == null ? ok(store.db.get("adShield")) : ok("clbk".equals(r.s("suffixParam")) ? "1" : "0");
            case "/api/skin/querySkinGroupList": {
                JSONArray groups = store.db.getJSONArray("skinGroups");
                return ok(obj("skinGroupList", groups == null ? new JSONArray() : groups));
            }
            case "/api/account/query_wishType": {
                // count: the stored wishes of that name.
                JSONArray types = new JSONArray();
                for (Object o : list("wishTypes")) {
                    JSONObject type = (JSONObject) ((JSONObject) o).clone();
                    int n = 0;
                    for (Object w : store.of("rows", "bk_wish").values()) {
                        if (type.getString("name").equals(((JSONObject) w).getString("wishname")) && ((JSONObject) w).getIntValue("operatortype") != 2) n++;
                    }
                    type.put("count", n);
                    types.add(type);
                }
                return ok(obj("wishTypes", types));
            }
            case "/chargebook/config/get_gifts.go":
                for (Object o : list("gifts")) {
                    if (String.valueOf(r.s("wishName")).contains(((JSONObject) o).getString("keyword"))) {
                        return ok(obj("giftUrl", ((JSONObject) o).getString("giftUrl")));
                    }
                }
                return fail(-1, "暂无可领取的礼品");
            case "/api/advertisement/gdtRewardedVideoCallBack":
                return fail(-1, "没有可发放的奖励");
            case "/api/activity/query_activityList":
            case "/api/topic/getTopicList":
            case "/api/invitation/getInvitedFriends": {
                List<Object> topics = path.contains("topic") ? new ArrayList<>(store.sec("topics").values())
                        : path.contains("activity") ? activities() : invitedBy(r.uid());
                // onlyMine: the topics the user follows.
                if (r.p.getIntValue("onlyMine") == 1) {
                    topics.removeIf(t -> r.user == null || !store.of("follows", r.uid()).containsKey(((JSONObject) t).getString("topicId")));
                }
                return ok(page(topics, r.p.getIntValue("pageSize"), r.p.getIntValue("currentPage")));
            }
            case "/api/activity/query_activityParticipateState":
                // Those who took part in the activity (projectId): the users with its bill-analysis result.
                return ok(participants(r.s("projectId")));
            case "/api/treeEnergy/getAllStartUp.go":
                return ok(prettyWords());
            case "/api/treeEnergy/getTreeEnergies.go": {
                // Days since the user's last community post and last bonus-activity share (from sign-up when none).
                int community = 0, bonus = 0;
                if (r.user != null) {
                    List<Object> posts = new ArrayList<>();
                    for (Object topic : store.sec("comments").values()) {
                        for (Object c : ((JSONObject) topic).values()) {
                            if (r.uid().equals(((JSONObject) c).getString("userId"))) posts.add(((JSONObject) c).getString("createTime"));
                        }
                    }
                    for (Object reply : store.sec("replies").values()) {
                        if (r.uid().equals(((JSONObject) reply).getString("userId"))) posts.add(((JSONObject) reply).getString("createTime"));
                    }
                    community = daysSince(posts, r.user);
                    bonus = daysSince(new ArrayList<>(store.of("bonusShares", r.uid()).values()), r.user);
                }
                // The user's stored energies (operator data) that have not expired; ripeLeft in seconds, expiredLeft in days.
                JSONArray energies = new JSONArray();
                for (Object o : r.user == null ? List.of() : store.of("energies", r.uid()).values()) {
                    JSONObject energy = (JSONObject) ((JSONObject) o).clone();
                    long ripe = msLeft(energy.getString("ripeDate")), expired = msLeft(energy.getString("expiredDate"));
                    if (expired <= 0) continue;
                    energy.put("ripeLeft", Math.max(0, ripe / 1000));
                    energy.put("expiredLeft", expired / Store.DAY);
                    energies.add(energy);
                }
                JSONObject words = prettyWords();
                List<?> newest = (List<?>) words.get("prettyList");
                return ok(obj("list", energies, "lastBonusAct", bonus, "bgCount", words.getIntValue("bgCount"),
                        "bgName", words.getString("bgName"), "lastCommunity", community, "startUp", newest.isEmpty() ? null : newest.get(0)));
            }
            case "/api/activity/winBonus/appShareStatis":
                // The user's share of a bonus-activity page is kept with its time, and counted as the others below are.
                if (r.user != null) store.of("bonusShares", r.uid()).put(String.valueOf(store.seq()), Store.now(TIME));
            case "/api/user/checkUpdateUserMedalGrade":
            case "/api/advertisement/statistics":
            case "/api/topic/share":
            case "/user/themeCount.go":
                count(path + (r.s("themeId") != null ? "|" + r.s("themeId") : ""));
                return ok(null);
            case "/api/topic/getCounts": {
                String topic = r.s("topicId");
                return ok(obj("followCount", followers(topic), "commentCount", store.of("comments", topic).size(),
                        "followed", r.user != null && store.of("follows", r.uid()).containsKey(topic)));
            }
            default:
                break;
        }
        if (!path.startsWith("/api/") && !path.startsWith("/admin/")) return null;
        if (r.user == null) return fail(-1001, "登录已失效，请重新登录");
        String uid = r.uid();
        switch (path) {
            case "/api/useracct/user_sign":
                return ok(sign(uid));
            case "/api/treeEnergy/pickTreeEnergy.go": {
                // A ripe, unexpired energy of the user's is moved to its picked ones, and its days go to the tree.
                String id = String.valueOf(r.s("energyId"));
                JSONObject energy = store.of("energies", uid).getJSONObject(id);
                if (energy == null) return fail(-1, store.of("pickedEnergies", uid).containsKey(id) ? "能量已领取" : "能量不存在");
                if (msLeft(energy.getString("expiredDate")) <= 0) return fail(-1, "能量已过期");
                if (msLeft(energy.getString("ripeDate")) > 0) return fail(-1, "能量还未成熟");
                int before = treeLevel(treeDays(uid));
                store.of("energies", uid).remove(id);
                energy.put("pickTime", Store.now(TIME));
                store.of("pickedEnergies", uid).put(id, energy);
                levelUp(uid, before);
                return ok(null);
            }
            case "/api/useracct/query_goldDetail":
                // itype 1 asks for the crown trees, 0 for the gold records.
                return ok(obj("userGoldDetails", r.p.getIntValue("itype") == 1 ? crowns(uid) : newestFirst(store.of("gold", uid))));
            case "/api/pointrecord/list":
                return obj("code", 1, "results", newestFirst(store.of("points", uid)));
            case "/api/user/account/queryUserAccountSmallChange":
                return ok(obj("accountMoney", smallChange(uid)));
            case "/api/wallet/queryWalletMainPage": {
                double money = smallChange(uid);
                return ok(obj("totalMoney", money, "accountList", List.of(obj("code", 1, "name", "零钱", "money", money,
                        "detailUrl", "jz://com.lormevio.accounting/com.lormevio.accounting.jz.mineWallet.WinMoneyWalletActivity"))));
            }
            case "/api/user/queryMedals":
                return ok(obj("list", medals(uid)));
            case "/api/user/updateMedalState": {
                JSONObject medal = null;
                for (Object g : medals(uid)) {
                    for (Object m : (List<?>) ((JSONObject) g).get("medals")) {
                        if (((JSONObject) m).getString("medalId").equals(r.s("medalId"))) medal = (JSONObject) m;
                    }
                }
                if (medal == null) return fail(-1, "勋章不存在");
                if (medal.getIntValue("isArchive") != 1) return fail(-1, "勋章未点亮");
                // type 2 records a share, type 1 the claim, which a share must come before.
                boolean claim = r.p.getIntValue("type") == 1;
                if (claim && medal.getIntValue("isShare") != 1) return fail(-1, "分享成功后才可以领取");
                store.of("medalStates", uid).put(medal.getString("medalId") + (claim ? "|isReceive" : "|isShare"), Store.now(TIME));
                return ok(null);
            }
            case "/api/useracct/share_tree":
                // treeShareMessages: the lines the operator publishes for the tree's share card.
                return ok(obj("messages", list("treeShareMessages"), "treeDayNum", treeDays(uid), "rankPercent", treeRank(uid)));
            case "/api/user/account/withdrawDeposit":
            case "/api/point/withdraw":
                if (!store.checkCode(r.user.getString("cmobileno"), r.s("smsCode"))) return fail(-1, "验证码错误或已过期");
                return fail(-1, "余额不足");
            case "/api/lottery/uploadID":
                // Real name and ID number, encrypted by the app (LormevioEncrypt), are kept on the user as sent.
                r.user.put("IDName", r.s("IDName"));
                r.user.put("IDNum", r.s("IDNum"));
                StandInServer.log("identity uploaded uid=" + uid + " IDName=" + r.s("IDName") + " IDNum=" + r.s("IDNum"));
                return ok(null);
            case "/api/invitation/inviteFriends": {
                // The ranking lists the top inviters. No gold is handed out.
                JSONArray rank = new JSONArray();
                inviters(null).stream().limit(3)
                        .forEach(e -> rank.add(obj("userName", store.user(e.getKey()).getString("cmobileno"), "goldNum", 0)));
                return ok(obj("inviteFriends", obj("inviteCode", uid.substring(0, 8).toUpperCase(), "acquiredGoldNum", 0,
                        "invitedPersonNum", invitedBy(uid).size(), "invitationRankList", rank)));
            }
            case "/api/invitation/getMonthRank": {
                Calendar c = Calendar.getInstance();
                int left = c.getActualMaximum(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
                // month: yyyy-MM, "0000-00" for the total ranking, none for this month.
                String month = r.s("month") == null || r.s("month").isEmpty() ? Store.now("yyyy-MM") : r.s("month");
                JSONArray rank = new JSONArray();
                for (Map.Entry<String, Integer> e : inviters("0000-00".equals(month) ? null : month)) {
                    JSONObject u = store.user(e.getKey());
                    rank.add(obj("rank", rank.size() + 1, "userName", u.getString("cmobileno"), "headUrl", u.getString("cicon"), "goldNum", 0));
                }
                // The months that have invites, and this month.
                Set<String> months = new TreeSet<>(List.of(Store.now("yyyy-MM")));
                for (Object u : store.sec("users").values()) {
                    if (((JSONObject) u).getString("invitedBy") != null) months.add(Store.fmt("yyyy-MM", ((JSONObject) u).getLongValue("registerTime")));
                }
                return ok(obj("leftDays", left, "deadline", Store.now("yyyy-MM") + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH),
                        "list", rank, "monthList", months));
            }
            case "/api/activity/query_isExistPersonalInfo":
                return ok(obj("userInfo", store.of("analysis", uid).getJSONObject("userInfo")));
            case "/api/activity/save_billAnalysisResult": {
                JSONObject info = obj("sex", r.p.getIntValue("sex"), "birthday", r.p.getIntValue("birthday"),
                        "province", r.s("province"), "city", r.s("city"));
                store.of("analysis", uid).put("userInfo", info);
                JSONObject result = obj("totalExpand", r.p.getDoubleValue("totalExpand"), "totalIncome", r.p.getDoubleValue("totalIncome"),
                        "necessaryConsume", r.p.getDoubleValue("necessaryConsume"), "heartConsume", r.p.getDoubleValue("heartConsume"),
                        "unnecessaryConsume", r.p.getDoubleValue("unnecessaryConsume"));
                store.of("analysis", uid).put(String.valueOf(r.s("activityId")), result);
                return ok(null);
            }
            case "/api/activity/query_billAnalysisResult": {
                JSONObject result = store.of("analysis", uid).getJSONObject(String.valueOf(r.s("activityId")));
                return result == null ? fail(-1, "暂无分析结果") : ok(analysed(uid, String.valueOf(r.s("activityId")), result));
            }
            case "/api/activity/undoBillAnalysis":
                store.of("analysis", uid).remove(String.valueOf(r.s("activityId")));
                return ok(null);
            case "/admin/productProposal.go": {
                if (r.s("ccontent") == null || r.s("ccontent").trim().isEmpty()) return fail(-1, "请输入反馈内容");
                JSONObject msg = obj("ipId", String.valueOf(store.seq()), "cuserid", uid, "ccontent", r.s("ccontent"),
                        "ccontact", r.s("ccontact"), "type", r.s("type"), "cmodel", r.s("cmodel"), "cphoneos", r.s("cphoneos"),
                        "cversion", r.s("cversion"), "isystem", r.s("isystem"), "ilabel", r.s("ilabel"), "iedition", r.s("iedition"),
                        "userNickName", Store.nick(r.user), "userImageUrl", r.user.getString("cicon"), "cadddate", Store.now(TIME),
                        "istate", "0", "replyDto2s", new JSONArray());
                store.of("messages", uid).put(msg.getString("ipId"), msg);
                return ok(null);
            }
            case "/api/messageBox/getMsgByPage": {
                List<Object> all = new ArrayList<>(store.of("messages", uid).values());
                java.util.Collections.reverse(all);
                return ok(page(all, r.p.getIntValue("pageSize"), r.p.getIntValue("pageNow")));
            }
            case "/api/messageBox/getNewestMsgInfo": {
                List<Object> all = new ArrayList<>(store.of("messages", uid).values());
                return all.isEmpty() ? fail(-1, "暂无消息") : ok(all.get(all.size() - 1));
            }
            case "/api/messageBox/getMsgDetail": {
                JSONObject msg = store.of("messages", uid).getJSONObject(String.valueOf(r.s("ipId")));
                return msg == null ? fail(-1, "消息不存在") : ok(msg);
            }
            case "/api/messageBox/addMsg": {
                JSONObject msg = store.of("messages", uid).getJSONObject(String.valueOf(r.s("ipId")));
                if (msg == null) return fail(-1, "消息不存在");
                msg.getJSONArray("replyDto2s").add(0, obj("context", r.s("creply"), "replyDate", Store.now(TIME),
                        "fromNickname", Store.nick(r.user), "replierImageUrl", r.user.getString("cicon"), "replierType", 0, "replyComment", false));
                return ok(null);
            }
            default:
                return topics(path, r, uid);
        }
    }

    private void count(String what) {
        store.sec("counts").put(what, store.sec("counts").getIntValue(what) + 1);
    }

    private int followers(String topic) {
        int n = 0;
        for (Object f : store.sec("follows").values()) {
            if (((JSONObject) f).containsKey(topic)) n++;
        }
        return n;
    }

    /** The users whose "invitedBy" names uid, as the invite detail lists them; no gold is handed out. */
    private List<Object> invitedBy(String uid) {
        List<Object> friends = new ArrayList<>();
        for (Object o : store.sec("users").values()) {
            JSONObject u = (JSONObject) o;
            if (uid != null && uid.equals(u.getString("invitedBy"))) {
                friends.add(obj("mobileNo", u.getString("cmobileno"), "rewardTime", Store.fmt(TIME, u.getLongValue("registerTime")), "goldNum", 0));
            }
        }
        return friends;
    }

    /** The inviters by how many users they invited (users whose "invitedBy" names them) who signed up in month (yyyy-MM; null: ever), most first. */
    private List<Map.Entry<String, Integer>> inviters(String month) {
        Map<String, Integer> invited = new HashMap<>();
        for (Object o : store.sec("users").values()) {
            JSONObject u = (JSONObject) o;
            String by = u.getString("invitedBy");
            if (by != null && store.user(by) != null && (month == null || month.equals(Store.fmt("yyyy-MM", u.getLongValue("registerTime"))))) {
                invited.merge(by, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> rank = new ArrayList<>(invited.entrySet());
        rank.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        return rank;
    }

    /** Whole days from the newest of times (yyyy-MM-dd HH:mm:ss), or from the user's sign-up when there is none, to now. */
    private static int daysSince(List<Object> times, JSONObject user) {
        Date newest = null;
        for (Object t : times) {
            Date d = t == null ? null : new SimpleDateFormat(TIME, Locale.CHINA).parse(t.toString(), new ParsePosition(0));
            if (d != null && (newest == null || d.after(newest))) newest = d;
        }
        return (int) ((System.currentTimeMillis() - (newest == null ? user.getLongValue("registerTime") : newest.getTime())) / Store.DAY);
    }

    /** Milliseconds from now to time (yyyy-MM-dd HH:mm:ss); 0 when it is missing or unreadable. */
    private static long msLeft(String time) {
        Date d = time == null ? null : new SimpleDateFormat(TIME, Locale.CHINA).parse(time, new ParsePosition(0));
        return d == null ? 0 : d.getTime() - System.currentTimeMillis();
    }

    /** An operator-published list of the store, or an empty one. */
    private JSONArray list(String name) {
        JSONArray list = store.db.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    private static List<Object> newestFirst(JSONObject records) {
        List<Object> all = new ArrayList<>(records.values());
        java.util.Collections.reverse(all);
        return all;
    }

    /** The sum of the user's stored small-change records; nothing here writes one. */
    private double smallChange(String uid) {
        double money = 0;
        for (Object o : store.of("wallet", uid).values()) money += ((JSONObject) o).getDoubleValue("money");
        return money;
    }

    // ---- topics published by the operator, as the user sees them

    private Object topicInfo(String path, StandInServer.Req r) {
        boolean findPage = path.endsWith("/content");
        String id = String.valueOf(r.s(findPage ? "id" : "topicId"));
        JSONObject topic = store.sec("topics").getJSONObject(id);
        if (topic == null) return fail(-1, "内容不存在");
        int comments = store.of("comments", id).size();
        boolean followed = r.user != null && store.of("follows", r.uid()).containsKey(id);
        if (findPage) {
            return ok(obj("dto", List.of(obj("name", topic.getString("title"), "title", topic.getString("context"),
                            "content", topic.getString("detail"), "image", obj("imageUrl", topic.getString("coverUrl")))),
                    "findPageStatisticsDto", obj("participantCount", followers(id), "commentCount", comments, "likeCount", 0, "followed", followed)));
        }
        JSONObject info = obj("hyperlinkMark", new JSONArray());
        info.putAll(topic);
        info.put("status", followed);
        info.put("commentCount", comments);
        return ok(obj("topicInfo", info));
    }

    // ---- medals: the published ones, lit by what the user has done

    private JSONArray medals(String uid) {
        Set<String> days = new HashSet<>();
        int charges = 0;
        for (Object o : store.of("rows", "bk_user_charge").values()) {
            JSONObject c = (JSONObject) o;
            if (!uid.equals(c.getString("_o")) || c.getIntValue("operatortype") == 2) continue;
            charges++;
            String added = c.getString("clientadddate") != null ? c.getString("clientadddate") : String.valueOf(c.getString("cwritedate"));
            days.add(added.substring(0, Math.min(10, added.length())));
        }
        JSONObject states = store.of("medalStates", uid);
        JSONArray groups = new JSONArray();
        for (Object o : list("medals")) {
            JSONObject group = (JSONObject) o;
            String measure = group.getString("measure");
            // days: the days records were made on (a day's late records count once); charges: the records; signs: tree days.
            int done = "days".equals(measure) ? days.size() : "charges".equals(measure) ? charges : signDays(uid);
            JSONArray items = new JSONArray();
            for (Object m : group.getJSONArray("medals")) {
                JSONObject medal = (JSONObject) ((JSONObject) m).clone();
                int left = medal.getIntValue("target") - done;
                medal.put("isArchive", left <= 0 ? 1 : 0);
                medal.put("leftProgressText", left <= 0 ? "" : "还差" + left + group.getString("unit"));
                medal.put("isShare", states.containsKey(medal.getString("medalId") + "|isShare") ? 1 : 0);
                medal.put("isReceive", states.containsKey(medal.getString("medalId") + "|isReceive") ? 1 : 0);
                items.add(medal);
            }
            groups.add(obj("progress", String.format(group.getString("progress"), done), "medals", items));
        }
        return groups;
    }

    // ---- daily sign-in (watering) and the tree

    /** The days watered: every day signed in counts once, with or without gaps (AccountTreeHelpActivity's rule 4). */
    private int signDays(String uid) {
        return store.of("signs", uid).size();
    }

    /** The tree's days: the days watered and the days of the energies picked. */
    private int treeDays(String uid) {
        int days = signDays(uid);
        for (Object e : store.of("pickedEnergies", uid).values()) days += ((JSONObject) e).getIntValue("energyNum");
        return days;
    }

    /** The percent of the store's users whose trees have fewer days than uid's. */
    private int treeRank(String uid) {
        int days = treeDays(uid), below = 0;
        for (String other : store.sec("users").keySet()) {
            if (treeDays(other) < days) below++;
        }
        return below * 100 / Math.max(1, store.sec("users").size());
    }

    /**
     * prettyWords: the daily words the operator publishes, as PrettyWordData (prettyList, each with cdate yyyy-MM-dd,
     * newest first: PrettyWordActivity opens on the first, and the tree's word of the day is it; bgCount and bgName for the
     * backgrounds of words without curl); the words dated after today are left out.
     */
    private JSONObject prettyWords() {
        JSONObject words = obj("prettyList", new JSONArray(), "bgCount", 0, "bgName", "");
        words.putAll(store.sec("prettyWords"));
        List<Object> list = new ArrayList<>(words.getJSONArray("prettyList"));
        list.removeIf(w -> ((JSONObject) w).getString("cdate").compareTo(Store.now("yyyy-MM-dd")) > 0);
        list.sort((a, b) -> ((JSONObject) b).getString("cdate").compareTo(((JSONObject) a).getString("cdate")));
        words.put("prettyList", list);
        return words;
    }

    /** The level AccountTreeActivity.checkTreeState gives the tree's days. */
    static int treeLevel(int days) {
        int day = days > 600 ? days % 600 : days, level = 1;
        for (int top : new int[]{8, 31, 51, 101, 181, 301, 451, 600}) {
            if (day >= top) level++;
        }
        return level;
    }

    /** The crown trees, one for each 600 days signed in (AccountTreeHelpActivity's rule 5), dated by the day that made it, newest first. */
    private List<Object> crowns(String uid) {
        List<String> days = new ArrayList<>(store.of("signs", uid).keySet());
        java.util.Collections.sort(days);
        List<Object> crowns = new ArrayList<>();
        for (int n = 600; n <= days.size(); n += 600) crowns.add(0, obj("cmemo", "第" + n / 600 + "棵皇冠树", "cadddate", days.get(n - 1)));
        return crowns;
    }

    private int gold(String uid) {
        List<Object> records = newestFirst(store.of("gold", uid));
        return records.isEmpty() ? 0 : ((JSONObject) records.get(0)).getIntValue("newGold");
    }

    private JSONObject sign(String uid) {
        int before = treeLevel(treeDays(uid));
        store.of("signs", uid).putIfAbsent(Store.now("yyyy-MM-dd"), Store.now(TIME));
        levelUp(uid, before);
        int days = treeDays(uid);
        return obj("ilevel", treeLevel(days), "integral", days, "igod", gold(uid), "treeData", obj("userId", uid, "signDays", days,
                "signTime", store.of("signs", uid).getString(Store.now("yyyy-MM-dd")), "userTreeImg", ""));
    }

    /** Records the gold of a level-up when the tree's level is now above before. */
    private void levelUp(String uid, int before) {
        int level = treeLevel(treeDays(uid));
        if (level > before) {
            // A level-up earns 1-3 gold beans (AccountTreeHelpActivity's rule 2): 1 for L2, 2 for L3, 3 from L4 on.
            int igold = Math.min(3, level - 1);
            JSONObject record = obj("itype", 1, "igold", igold, "newGold", gold(uid) + igold, "cmemo", "记账树升到L" + level,
                    "cadddate", Store.now(TIME));
            store.of("gold", uid).put(String.valueOf(store.seq()), record);
        }
    }

    // ---- topics: follows, comments, replies, praise and the notifications they cause

    private Object topics(String path, StandInServer.Req r, String uid) {
        switch (path) {
            case "/api/topic/changeFollowStatus": {
                JSONObject follows = store.of("follows", uid);
                boolean on = false;
                for (String topic : String.valueOf(r.s("topicIds")).split(",")) {
                    on = follows.remove(topic) == null;
                    if (on) follows.put(topic, Store.now(TIME));
                }
                return ok(obj("status", on));
            }
            case "/api/topic/comment": {
                String topic = r.s("topicId");
                if (r.s("content") == null || r.s("content").trim().isEmpty()) return fail(-1, "请输入评论内容");
                JSONArray imgs = new JSONArray();
                r.files.forEach((part, data) -> {
                    String name = Store.uuid() + "-" + r.fileNames.get(part);
                    store.of("files", uid).put(name, data);
                    imgs.add(name);
                });
                JSONObject c = obj("commentId", String.valueOf(store.seq()), "topicId", topic, "userId", uid,
                        "userName", Store.nick(r.user), "headUrl", r.user.getString("cicon"), "createTime", Store.now(TIME),
                        "commentContent", r.s("content"), "commentImgs", imgs, "praise", new JSONObject());
                store.of("comments", topic).put(c.getString("commentId"), c);
                return ok(null);
            }
            case "/api/topic/getComments": {
                List<JSONObject> all = new ArrayList<>();
                for (Object o : store.of("comments", String.valueOf(r.s("topicId"))).values()) all.add(0, comment((JSONObject) o, uid));
                if (r.p.getIntValue("orderType") == 1) all.sort((a, b) -> b.getIntValue("praiseCount") - a.getIntValue("praiseCount"));
                return ok(page(all, r.p.getIntValue("pageSize"), r.p.getIntValue("currentPage")));
            }
            case "/api/topic/changePraiseStatus": {
                boolean on = false;
                for (String id : String.valueOf(r.s("commentIds")).split(",")) {
                    JSONObject c = findComment(id);
                    if (c == null) return fail(-1, "评论不存在");
                    on = c.getJSONObject("praise").remove(uid) == null;
                    if (on) c.getJSONObject("praise").put(uid, true);
                }
                return ok(obj("status", on));
            }
            case "/api/topic/getReplys": {
                JSONObject c = findComment(r.s("id"));
                if (c == null) return fail(-1, "评论不存在");
                JSONObject res = comment(c, uid);
                res.putAll(page(replies(c.getString("commentId")), r.p.getIntValue("pageSize"), r.p.getIntValue("currentPage")));
                return ok(res);
            }
            case "/api/topic/queryBaseReply": {
                List<JSONObject> all = replies(r.s("commentId"));
                return ok(obj("replyList", all, "replyCount", all.size()));
            }
            case "/api/topic/reply": {
                if (r.s("content") == null || r.s("content").trim().isEmpty()) return fail(-1, "请输入回复内容");
                JSONObject to = store.sec("replies").getJSONObject(String.valueOf(r.s("id")));
                JSONObject c = findComment(to != null ? to.getString("commentId") : r.s("id"));
                if (c == null) return fail(-1, "评论不存在");
                String toUser = to != null ? to.getString("userId") : c.getString("userId");
                JSONObject reply = obj("replyId", String.valueOf(store.seq()), "commentId", c.getString("commentId"),
                        "userId", uid, "fromNickname", Store.nick(r.user), "toNickname", to != null ? to.getString("fromNickname") : c.getString("userName"),
                        "headUrl", r.user.getString("cicon"), "replyContext", r.s("content"), "replyComment", to == null ? 1 : 0,
                        "createTime", Store.now(TIME));
                store.sec("replies").put(reply.getString("replyId"), reply);
                if (!toUser.equals(uid)) {
                    JSONObject note = obj("notificationId", String.valueOf(store.seq()), "notiType", 1, "sourceId", c.getString("topicId"),
                            "replyId", reply.getString("replyId"), "informantUserId", uid, "informantNickname", Store.nick(r.user),
                            "informantHeadUrl", r.user.getString("cicon"), "sourceUserId", toUser,
                            "sourceMessage", to != null ? to.getString("replyContext") : c.getString("commentContent"),
                            "message", r.s("content"), "createTime", Store.now(TIME), "read", false);
                    store.of("notes", toUser).put(note.getString("notificationId"), note);
                }
                return ok(reply);
            }
            case "/api/topic/deleteReply": {
                String id = String.valueOf(r.s("replyId"));
                JSONObject reply = store.sec("replies").getJSONObject(id);
                JSONObject c = findComment(id);
                if (reply != null && uid.equals(reply.getString("userId"))) store.sec("replies").remove(id);
                else if (c != null && uid.equals(c.getString("userId"))) store.of("comments", c.getString("topicId")).remove(id);
                else return fail(-1, "只能删除自己的评论");
                return ok(null);
            }
            case "/api/topic/report":
                StandInServer.log("report by=" + uid + " id=" + r.s("id") + " type=" + r.s("type"));
                return ok(null);
            case "/api/notification/getNotifications": {
                List<Object> all = new ArrayList<>(store.of("notes", uid).values());
                java.util.Collections.reverse(all);
                return ok(page(all, r.p.getIntValue("pageSize"), r.p.getIntValue("currentPage")));
            }
            case "/api/notification/read":
            case "/api/notification/delete": {
                JSONObject note = store.of("notes", uid).getJSONObject(String.valueOf(r.s("notificationId")));
                if (note == null) return fail(-1, "通知不存在");
                if (path.endsWith("read")) note.put("read", true);
                else store.of("notes", uid).remove(note.getString("notificationId"));
                return ok(null);
            }
            default:
                return null;
        }
    }

    private JSONObject findComment(String id) {
        for (Object topic : store.sec("comments").values()) {
            JSONObject c = ((JSONObject) topic).getJSONObject(String.valueOf(id));
            if (c != null) return c;
        }
        return null;
    }

    private List<JSONObject> replies(String commentId) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : store.sec("replies").values()) {
            if (((JSONObject) o).getString("commentId").equals(commentId)) all.add((JSONObject) o);
        }
        return all;
    }

    /** TopicCommentItemData of a stored comment as uid sees it. */
    private JSONObject comment(JSONObject c, String uid) {
        JSONObject item = new JSONObject(true);
        item.putAll(c);
        JSONObject praise = (JSONObject) item.remove("praise");
        item.put("praiseCount", praise.size());
        item.put("praiseStatus", praise.containsKey(uid) ? 1 : 0);
        List<JSONObject> replies = replies(c.getString("commentId"));
        item.put("replyCount", replies.size());
        item.put("replyList", replies.subList(0, Math.min(2, replies.size())));
        return item;
    }

    // ---- the points leaderboard and the activities' participants

    /** LeaderBoardUserData of the users by the points (positive records) earned in the week (Monday on) weeksAgo before this one, most first. */
    private List<JSONObject> ranking(int weeksAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) + 5) % 7 - 7 * weeksAgo);
        String from = Store.fmt("yyyy-MM-dd", c.getTimeInMillis());
        c.add(Calendar.DATE, 7);
        String to = Store.fmt("yyyy-MM-dd", c.getTimeInMillis());
        List<JSONObject> rank = new ArrayList<>();
        for (Map.Entry<String, Object> e : store.sec("points").entrySet()) {
            int earned = 0;
            String last = null;
            for (Object o : ((JSONObject) e.getValue()).values()) {
                String time = ((JSONObject) o).getString("insertTime");
                int amount = ((JSONObject) o).getIntValue("amount");
                if (time == null || amount <= 0 || time.compareTo(from) < 0 || time.compareTo(to) >= 0) continue;
                earned += amount;
                if (last == null || time.compareTo(last) > 0) last = time;
            }
            JSONObject u = store.user(e.getKey());
            if (earned > 0 && u != null) {
                rank.add(obj("icon", u.getString("cicon"), "nickName", Store.nick(u), "amount", earned, "bonus", 0, "lastUpdateTime", last));
            }
        }
        rank.sort((a, b) -> b.getIntValue("amount") - a.getIntValue("amount"));
        for (int i = 0; i < rank.size(); i++) rank.get(i).put("rankingId", i + 1);
        return rank;
    }

    /** The operator's activities, each with its participants. */
    private List<Object> activities() {
        List<Object> all = new ArrayList<>();
        for (Object o : store.sec("activities").values()) {
            JSONObject activity = (JSONObject) ((JSONObject) o).clone();
            activity.putAll(participants(activity.getString("activityId")));
            all.add(activity);
        }
        return all;
    }

    /**
     * AnalyseResultData of the user's stored result for the activity (stored, left unchanged). analysisResultRatio is the share of the
     * income spent (expense / income, 0 with no expense, 1 when it reaches the income), analysisResult whether
     * the income covers the expense. Each type's VsAgeRatio, VsSexRatio and VsRegion come from lower(), its Desc
     * is its share of the expense and its same-age comparison; the necessary share is stated as the result screen
     * shows it, as what the rounded heart and unnecessary shares leave of 100%.
     */
    private JSONObject analysed(String uid, String activityId, JSONObject stored) {
        JSONObject result = (JSONObject) stored.clone();
        double expand = result.getDoubleValue("totalExpand"), income = result.getDoubleValue("totalIncome");
        result.put("analysisResultRatio", expand <= 0 ? 0 : income > expand ? expand / income : 1);
        result.put("analysisResult", income >= expand ? String.format(Locale.CHINA, "收入够花，结余%.2f元", income - expand)
                : String.format(Locale.CHINA, "入不敷出，支出比收入多%.2f元", expand - income));
        for (String[] type : new String[][]{{"necessaryConsume", "必要消费"}, {"heartConsume", "心动消费"}, {"unnecessaryConsume", "可有可无的消费"}}) {
            double share = share(result, type[0]);
            float age = lower(uid, activityId, "birthday", type[0], share);
            result.put(type[0] + "VsAgeRatio", age);
            result.put(type[0] + "VsSexRatio", lower(uid, activityId, "sex", type[0], share));
            result.put(type[0] + "VsRegion", lower(uid, activityId, "province", type[0], share));
            int percent = type[0].equals("necessaryConsume")
                    ? 100 - percent(share(result, "heartConsume")) - percent(share(result, "unnecessaryConsume")) : percent(share);
            result.put(type[0] + "Desc", String.format(Locale.CHINA, "%s占总支出的%d%%，超过%d%%的同龄人", type[1], percent, Math.round(age * 100)));
        }
        return result;
    }

    /** A share as the result screen shows it: in float, rounded half up to a whole percent. */
    private static int percent(double share) {
        return (int) ((float) share * 100 + 0.5f);
    }

    /** A type's consume over the result's totalExpand (0 without expense). */
    private static double share(JSONObject result, String type) {
        double expand = result.getDoubleValue("totalExpand");
        return expand <= 0 ? 0 : result.getDoubleValue(type) / expand;
    }

    /**
     * Of the other users with a result for the activity whose userInfo has the user's value of key (birthday,
     * sex, province), the fraction whose share of the type is lower than share; 0 when there are none.
     */
    private float lower(String uid, String activityId, String key, String type, double share) {
        JSONObject mine = store.of("analysis", uid).getJSONObject("userInfo");
        int peers = 0, lower = 0;
        for (Map.Entry<String, Object> e : store.sec("analysis").entrySet()) {
            JSONObject info = ((JSONObject) e.getValue()).getJSONObject("userInfo"), result = ((JSONObject) e.getValue()).getJSONObject(activityId);
            if (e.getKey().equals(uid) || mine == null || info == null || result == null || !java.util.Objects.equals(mine.getString(key), info.getString(key))) continue;
            peers++;
            if (share(result, type) < share) lower++;
        }
        return peers == 0 ? 0 : (float) lower / peers;
    }

    /** ActivityParticipateStateData: how many users keep a bill-analysis result for the activity, and their heads. */
    private JSONObject participants(String activityId) {
        JSONArray heads = new JSONArray();
        int n = 0;
        for (Map.Entry<String, Object> e : store.sec("analysis").entrySet()) {
            if (!((JSONObject) e.getValue()).containsKey(String.valueOf(activityId))) continue;
            n++;
            JSONObject u = store.user(e.getKey());
            if (u != null && u.getString("cicon") != null) heads.add(u.getString("cicon"));
        }
        return obj("headImgs", heads, "personNums", n);
    }
}
