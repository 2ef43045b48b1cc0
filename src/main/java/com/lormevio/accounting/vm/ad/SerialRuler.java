/*
 * Keeps per-day counts of ad requests for each ad type and network, and uses them to choose which
 * configured network to show next. Counts live in a map keyed by type and name. The map is loaded
 * from preferences when the instance is built and written back in full after every update. check
 * walks an ordered config list and returns the first entry still under its daily limit. As a side
 * effect, check also records a fallback network in renderName and renderWaitTime, which getAdNext
 * and getAdNextWaitTime read afterwards.
 */
package com.lormevio.accounting.vm.ad;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.LogUtil;
import com.jz.base_api.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SerialRuler {
    private static SerialRuler ins;
    private Context mContext;
    private String rulerValue;
    private LogUtil log = new LogUtil();
    private HashMap<String, OpenDTO> rulers;

    private String ymd;
    private String lastYmd;

    public SerialRuler(Context context) {
        this.mContext = context.getApplicationContext();
        // Daily counts live under "ruler" plus an eight-digit yyyyMMdd date in the device time
        // zone. ymd is fixed when the instance is built; getInstance builds a new instance once
        // the day has changed.
        ymd = getDateNoLineToString(System.currentTimeMillis() / 1000);
        // Set to the date exactly 24 hours before now; saveLog uses it only to delete the previous
        // day's stored counts.
        lastYmd = getDateNoLineToString((System.currentTimeMillis() - 24 * 3600 * 1000) / 1000);

        rulers = new HashMap<>();

        // If reading or parsing fails, counting starts from an empty map, so every network reads
        // as zero requests today.
        try {
            rulerValue = PreferenceUtil.getSpData(mContext, "ruler" + ymd, null);
            if (rulerValue != null) {
                rulers = getMapForJson(rulerValue);
            }
        } catch (Exception e) {
            rulers = new HashMap<>();
        }

    }

    /**
     * The action name that increments a counter; update stores any other action without counting
     * it.
     */
    public static String RULER_ASK = "ask";

    public static String RULER_TYPE_SPLASH = "ruler_splash";
    public static String RULER_TYPE_REWARD_VIDEO = "ruler_reward_video";
    public static String RULER_TYPE_BANNER = "ruler_banner";

    public static String RULER_AAD_NAME_CSJ = "csj";
    public static String RULER_AAD_NAME_GDT = "gdt";
    public static String RULER_AAD_NAME_CBX = "cbx";
    public static String RULER_AAD_NAME_FENGX = "fengx";
    public static String RULER_AAD_NAME_UBIX = "ubix";



    /**
     * Rebuilding the instance when the date string no longer matches ins.ymd makes counts reset at
     * local midnight, because the new instance reads the key for the new day. The method is
     * synchronized so concurrent callers share one instance.
     */
    public synchronized static SerialRuler getInstance(Context context){
        if(ins == null || !getDateNoLineToString(System.currentTimeMillis() / 1000).equals(ins.ymd)){
            ins = new SerialRuler(context);
        }
        return ins;
    }

    /**
     * Clears the singleton so the next getInstance reloads from preferences.
     */
    public static void destory(){
        if(ins != null){
            ins = null;
        }
    }



    /**
     * The fallback network chosen by the most recent check call; null means none is available. It
     * persists on the shared instance until the next check overwrites it.
     */
    private String renderName;
    private String renderWaitTime = "3";

    public String getAdNext() {
        return renderName;
    }

    public String getAdNextWaitTime(){
        return renderWaitTime;
    }

    /**
     * Returns a map with "name" and "waitTime"; an empty name with wait time "3" means no network
     * is usable. The entries' count field acts as the daily limit and is compared with the stored
     * tally. Example: open list A(limit 5), B(limit 3), C(limit 2, default). With tallies A=5,
     * B=1, C=0, A is skipped, B is returned, and C becomes the fallback. If C's tally were 2, the
     * fallback would be null with wait time "3".
     */
    public HashMap<String,String> check(String type, StartAdData.OtherAdvertsDTO adConfig) {
        HashMap<String, String> result = new HashMap<>();

        try {

            if (adConfig == null){
                result.put("name","");
                result.put("waitTime","3");
                return result;
            }

            // An unrecognized type matches no branch and falls through to the empty default at the
            // end. A null type throws, and the outer catch turns that into the same default.
            if (type.equals(RULER_TYPE_SPLASH)) {

                if (adConfig.open == null || adConfig.open.size() <= 0){
                    result.put("name","");
                    result.put("waitTime","3");
                    return result;
                }

                for (int i = 0; i < adConfig.open.size(); i++) {
                    OpenDTO config = adConfig.open.get(i);
                    // A null entry ends the whole walk with the empty result, even if later
                    // entries are valid.
                    if (config == null) {
                        result.put("name","");
                        result.put("waitTime","3");
                        return result;
                    }
                    int[] vals = getLog(type, config.name);
                    log.d(config.name + "串行规则   vals= " + Arrays.toString(vals));
                    // A limit of 0 or less always counts as exhausted, because the tally is never
                    // negative.
                    if (vals[0] >= config.count) {
                        // When the last entry is also exhausted, the first entry flagged as
                        // default is returned, regardless of its own tally. With no flagged entry
                        // the loop ends and the method returns the empty default.
                        if(i == adConfig.open.size() - 1){
                            for(int j = 0; j < adConfig.open.size(); j ++){
                                if(adConfig.open.get(j).getDefaultX() == 1){
                                    renderName = adConfig.open.get(j).name;
                                    renderWaitTime = adConfig.open.get(j).waitTime;
                                    log.d(config.name + "串行规则   最后一条也超出限制  " + renderName);
                                    result.put("name",renderName);
                                    result.put("waitTime",renderWaitTime);
                                    return result;
                                }
                            }
                        }
                        continue;
                    }
                    // Chooses the fallback for the entry about to be returned. Failures here are
                    // swallowed, so they never block returning the current entry.
                    try {
                        // The current entry is the last, so the default entry becomes the
                        // fallback. That may be the current entry itself.
                        if(i == adConfig.open.size() - 1){
                            for(int j = 0; j < adConfig.open.size(); j ++){
                                if(adConfig.open.get(j).getDefaultX() == 1){
                                    renderName = adConfig.open.get(j).name;
                                    renderWaitTime = adConfig.open.get(j).waitTime;
                                    break;
                                }
                            }
                        }else {
                            // Only the immediately following entry is considered as a fallback. If
                            // that entry has reached its limit, no fallback is set, even if
                            // entries further down are still available.
                            renderName = adConfig.open.get(i + 1).name;
                            renderWaitTime = adConfig.open.get(i + 1).waitTime;
                            vals = getLog(type, renderName);
                            if (vals[0] >= adConfig.open.get(i + 1).count) {
                                renderName = null;
                                renderWaitTime = "3";
                            }
                        }

                        log.d(config.name + "串行规则   打底广告为= " + renderName);
                    } catch (Exception ignored) {
                    }

                    // The result always describes the current entry, not the fallback.
                    result.put("name",config.name);
                    result.put("waitTime",config.waitTime);
                    return result;

                }
            } else if (type.equals(RULER_TYPE_BANNER)) {

                // The banner branch repeats the splash selection over adConfig.banner.
                if (adConfig.banner== null || adConfig.banner.size() <= 0){
                    result.put("name","");
                    result.put("waitTime","3");
                    return result;
                }

                for (int i = 0; i < adConfig.banner.size(); i++) {
                    OpenDTO config = adConfig.banner.get(i);
                    if (config == null) {
                        result.put("name","");
                        result.put("waitTime","3");
                        return result;
                    }
                    int[] vals = getLog(type, config.name);
                    log.d(config.name + "串行规则  vals= " + Arrays.toString(vals));
                    if (vals[0] >= config.count) {
                        if(i == adConfig.banner.size() - 1){
                            for(int j = 0; j < adConfig.banner.size(); j ++){
                                if(adConfig.banner.get(j).getDefaultX() == 1){
                                    renderName = adConfig.banner.get(j).name;
                                    renderWaitTime = adConfig.banner.get(j).waitTime;
                                    log.d(config.name + "串行规则   最后一条也超出限制  " + renderName);
                                    result.put("name",renderName);
                                    // renderWaitTime is taken from the default banner entry.
                                    result.put("waitTime",renderWaitTime);
                                    return result;
                                }
                            }
                        }
                        continue;
                    }
                    try {
                        // Only renderName is assigned in this block. renderWaitTime keeps whatever
                        // value an earlier call left.
                        if(i == adConfig.banner.size() - 1){
                            for(int j = 0; j < adConfig.banner.size(); j ++){
                                if(adConfig.banner.get(j).getDefaultX() == 1){
                                    renderName = adConfig.banner.get(j).name;
                                    break;
                                }
                            }
                        }else {
                            renderName = adConfig.banner.get(i + 1).name;
                            vals = getLog(type, renderName);
                            if (vals[0] >= adConfig.banner.get(i + 1).count) {
                                renderName = null;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    result.put("name",config.name);
                    result.put("waitTime",config.waitTime);
                    return result;

                }
            } else if (type.equals(RULER_TYPE_REWARD_VIDEO)) {

                // The reward-video branch repeats the same selection over adConfig.video and, like
                // the banner branch, sets only the fallback name.
                if (adConfig.video== null || adConfig.video.size() <= 0){
                    result.put("name","");
                    result.put("waitTime","3");
                    return result;
                }

                for (int i = 0; i < adConfig.video.size(); i++) {
                    OpenDTO config = adConfig.video.get(i);
                    if (config == null) {
                        result.put("name","");
                        result.put("waitTime","3");
                        return result;
                    }
                    int[] vals = getLog(type, config.name);
                    log.d(config.name + "串行规则  vals= " + Arrays.toString(vals));
                    if (vals[0] >= config.count) {
                        if(i == adConfig.video.size() - 1){
                            for(int j = 0; j < adConfig.video.size(); j ++){
                                if(adConfig.video.get(j).defaultX == 1){
                                    renderName = adConfig.video.get(j).name;
                                    renderWaitTime = adConfig.video.get(j).waitTime;
                                    log.d(config.name + "串行规则   最后一条也超出限制  " + renderName);
                                    result.put("name",renderName);
                                    result.put("waitTime",renderWaitTime);
                                    return result;
                                }
                            }
                        }
                        continue;
                    }
                    try {
                        if(i == adConfig.video.size() - 1){
                            for(int j = 0; j < adConfig.video.size(); j ++){
                                if(adConfig.video.get(j).defaultX == 1){
                                    renderName = adConfig.video.get(j).name;
                                    break;
                                }
                            }
                        }else {
                            renderName = adConfig.video.get(i + 1).name;
                            vals = getLog(type, renderName);
                            if (vals[0] >= adConfig.video.get(i + 1).count) {
                                renderName = null;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    result.put("name",config.name);
                    result.put("waitTime",config.waitTime);
                    return result;

                }
            }
        } catch (Exception ignored) {
        }

        // Reached for an unknown type, when every entry is exhausted and none is flagged as
        // default, or after any exception.
        result.put("name","");
        result.put("waitTime","3");
        return result;

    }

    /**
     * Only index 0 is filled, holding today's stored tally for the key, or 0 when the key is
     * absent or its stored value is null.
     */
    private int[] getLog(String type, String name) {

        // Lazily reloads today's counts from preferences whenever the map is null.
        if (rulers == null) {
            if (rulerValue == null) {
                rulerValue = PreferenceUtil.getSpData(mContext, "ruler" + ymd, null);
            }
            rulers = getMapForJson(rulerValue);
        }

        int[] result = new int[3];
        OpenDTO dto = getRuler(type, name);
        if (dto == null) {
            result[0] = 0;
        } else {
            result[0] = dto.count;
        }
        return result;
    }


    /**
     * Records one event for a type and network. A key seen for the first time is stored as an
     * OpenDTO built from a JSON object whose ask field is 1 for an ask action and 0 otherwise. Any
     * failure is swallowed, so callers cannot tell whether the event was saved.
     */
    public void update(String type, String name, String action) {

        try {

            OpenDTO cur = getRuler(type, name);
            String key = getHashKey(type, name);
            if (cur == null) {
                try {
                    JSONObject object = new JSONObject();
                    if (action.equals(RULER_ASK)) {
                        object.put(RULER_ASK, 1);
                    } else {
                        object.put(RULER_ASK, 0);
                    }
                    cur = new OpenDTO(object);
                    if(rulers == null){
                        rulers = new HashMap<>();
                    }
                    rulers.put(key, cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Existing entries are incremented only for the ask action; other actions store
                // the entry unchanged.
                if (action.equals(RULER_ASK)) {
                    cur.count++;
                }
                if(rulers == null){
                    rulers = new HashMap<>();
                }
                rulers.put(key, cur);
            }

            // Every call rewrites the whole map to preferences, including calls that changed
            // nothing.
            saveLog(type, name, action);

        } catch (Exception ignored) {
        }

    }

    private void saveLog(String type, String name, String action) {

        if (rulers == null) {
            rulers = new HashMap<>();
        }

        // fastjson serializes each OpenDTO as a JSON object, which is the shape getMapForJson
        // expects when the map is read back.
        String rulerStr = JSON.toJSONString(rulers);

        PreferenceUtil.setSpData(mContext, "ruler" + ymd, rulerStr);

        // Only yesterday's key is removed, so keys from days when the app was not used are never
        // deleted here.
        PreferenceUtil.removeToSP(mContext, "ruler" + lastYmd);
    }

    private OpenDTO getRuler(String type, String name) {
        String key = getHashKey(type, name);
        if(rulers == null){
            rulers = new HashMap<>();
        }
        if (rulers.containsKey(key)) {
            return rulers.get(key);
        }
        return null;
    }

    /**
     * Parses the outer object with org.json and converts each value to an OpenDTO through
     * fastjson. If any value is not a JSON object, the cast throws and the whole result becomes an
     * empty map, discarding entries already parsed.
     */
    private static HashMap<String, OpenDTO> getMapForJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            OpenDTO value;
            HashMap<String, OpenDTO> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // parseObject may return null, so a value that fails to convert is stored as a
                // null entry rather than skipped.
                value = parseObject(((JSONObject) jsonObject.get(key)).toString(), OpenDTO.class);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Returns null instead of throwing when fastjson rejects the input.
     */
    private static<T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * inVal is in seconds, and Date expects milliseconds, hence the multiplication by 1000. A new
     * formatter is created on every call and uses the device's default time zone.
     */
    public static String getDateNoLineToString(long inVal) {
        Date date = new Date(inVal * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    public static String getDateLineToString(long inVal) {
        Date date = new Date(inVal * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Example: type "ruler_splash" with name "csj" gives the key "ruler_splash_csj".
     */
    private String getHashKey(String type, String name) {
        return type + "_" + name;
    }

}
