/*
 * Keeps per-day counts for each splash ad source and filters the server's source list against each
 * source's configured count. getInstance keeps one instance per calendar day and builds a new one
 * when the date changes. Counts live in a map keyed location_name, loaded from and saved to
 * preferences under a key that carries the yyyyMMdd date. update records an event and persists the
 * whole map, check reads the stored counts, and every save also deletes the previous day's entry.
 */
package com.lormevio.accounting.vm.ad;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.LogUtil;
import com.jz.base_api.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ParallelRuler {
    /**
     * Holds the application context, so the static instance does not keep a caller's activity
     * alive.
     */
    private Context mContext;
    /**
     * Shared instance for the current day; getInstance replaces it once today's date differs from
     * ymd.
     */
    private static ParallelRuler ins;
    private static LogUtil logUtils;
    /**
     * Wait time of the default source picked by the last check; it stays "3" until a check finds a
     * flagged source.
     */
    private String renderWaitTime = "3";
    public ParallelRuler(Context context) {
        this.mContext = context.getApplicationContext();
        // Set once per instance; getInstance builds a new instance once the day has changed.
        ymd = getDateNoLineToString(System.currentTimeMillis() / 1000);

        // Yesterday's date key, used only to delete the previous day's saved entry.
        lastYmd = getDateNoLineToString((System.currentTimeMillis() - 24 * 60 * 60 * 1000) / 1000);

        rulers = new HashMap<>();
        // A read or parse failure starts the day with an empty map instead of failing the
        // constructor.
        try {
            rulerValue = PreferenceUtil.getSpData(mContext, "ruler_parallel" + ymd, null);
            if (rulerValue != null)
                rulers = getMapForJson(rulerValue);
        } catch (Exception e) {
            rulers = new HashMap<>();
        }

    }

    /**
     * Entries are keyed by location + "_" + source name, as built by getHashKey.
     */
    private HashMap<String, OpenDTO> rulers;
    private String ymd;
    private String lastYmd;
    /**
     * Raw JSON read from preferences, kept so the map can be rebuilt if rulers is null.
     */
    private String rulerValue;


    /**
     * 单例模式
     */
    public static synchronized ParallelRuler getInstance(Context context) {
        // An instance built on one day serves every call that day. The first call on the next day
        // builds a new one that reads that day's preference key, so counts start empty unless that
        // key was already saved.
        if (ins == null || !getDateNoLineToString(System.currentTimeMillis() / 1000).equals(ins.ymd)) {
            ins = new ParallelRuler(context);
            logUtils = new LogUtil();
        }
        return ins;
    }

    /**
     * Drops the shared instance, so the next getInstance builds a fresh one from preferences.
     */
    public static void destory() {
        if (ins != null) {
            ins = null;
        }
    }

    public String getAdNextWaitTime(){
        return renderWaitTime;
    }
    /**
     * 检查不同广告的位置是否可曝光
     *
     * @param location  广告位
     * @param response  不同广告服务商数据
     */
    public List<String> check(String location, StartAdData.OtherAdvertsDTO response) {
        // Only the splash location is handled; a null response or any other location yields an
        // empty list.
        List<String> renderList = new ArrayList<>();

        if (response == null) return renderList;        //无横幅数据  停止渲染
        if(location.equals(SerialRuler.RULER_TYPE_SPLASH)) {
            if (response.open != null && response.open.size() > 0) {
                Iterator<OpenDTO> iterator = response.open.iterator();
                // Holds the first source flagged defaultX == 1, used as the fallback when every
                // source is over its count.
                String defX = "";
                while (iterator.hasNext()) {
                    OpenDTO item = iterator.next();
                    // Only vals[0], the stored count, is read.
                    int[] vals = getLog(location, item.name);

                    logUtils.e("|** ParallelRuler:  "+item.name+"并行规则   vals= " + Arrays.toString(vals)+" item= "+ JSON.toJSONString(item));
                    if(item.defaultX == 1 && TextUtils.isEmpty(defX)){
                        defX = item.name;
                        // The wait time comes from the default source and carries over between
                        // checks when none is flagged.
                        renderWaitTime = item.waitTime;
                    }
                    // For example, a source configured with count 3 that has already been recorded
                    // 3 times is removed from response.open itself, not only left out of the
                    // result.
                    if (vals[0] >= item.count) {
                        iterator.remove();
                        continue;                          //本地记录的展示广告次数>= 服务器配置的次数,不展示
                    }

                    renderList.add(item.name);
                }
                // When every source is over its count, the list holds the default name, or an
                // empty string if no source was flagged.
                if(renderList.size() == 0 ){
                    renderList.add(defX);
                }
            }
        }
        return renderList;
    }



    /**
     * Returns a three-slot array with only slot 0 filled: the stored count for location_name, or 0
     * when there is no entry. If the map was nulled, it is reloaded from preferences first.
     */
    private int[] getLog(String location, String type) {
        if (rulers == null) {
            if (rulerValue == null)
                rulerValue = PreferenceUtil.getSpData(mContext, "ruler_parallel" + ymd, null);
            rulers = getMapForJson(rulerValue);
        }
        int[] ret = new int[3];
        OpenDTO openDTO = getRuler(location, type);
        ret[0] = openDTO == null ? 0 : openDTO.count;      //count-次数

        return ret;
    }


    /**
     * 上报
     * ASK - 调 固 错
     */
    public void update(String location, String result, String type) {
        try {
            // The entry is looked up by location and result, so result acts as the source name
            // here.
            OpenDTO item = getRuler(location, result);
            String key = getHashKey(location, result);
            // The first event for a key creates an entry from a JSON object whose RULER_ASK field
            // is 1 for an ASK event and 0 for any other type.
            if (item == null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (type.equals(SerialRuler.RULER_ASK)) jsonObject.put(SerialRuler.RULER_ASK, 1);
                    else
                        jsonObject.put(SerialRuler.RULER_ASK, 0);
                    item = new OpenDTO(jsonObject);
                    if (rulers == null) rulers = new HashMap<>();
                    rulers.put(key, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An existing entry's count grows only on ASK events; other types just store the
                // map again and persist it.
                if (type.equals(SerialRuler.RULER_ASK)) item.count = item.count + 1;

                if (rulers == null) rulers = new HashMap<>();
                rulers.put(key, item);
            }

            // Any Exception, including one from a null type, is swallowed, so update never throws
            // one.
            saveLog(location, result, type);
        }catch(Exception ignore){

        }
    }

    /**
     * 保存使用记录
     */
    private void saveLog(String location, String type, String result) {
        if (rulers == null) rulers = new HashMap<>();
        // The whole map is serialized with fastjson on every save, overwriting today's key.
        String json = com.alibaba.fastjson.JSON.toJSONString(rulers);

        PreferenceUtil.setSpData(mContext, "ruler_parallel" + ymd, json);

        // Removes only yesterday's key; entries from earlier days are not touched here.
        PreferenceUtil.removeToSP(mContext, "ruler_parallel" + lastYmd);
    }


    private OpenDTO getRuler(String location, String type) {
        String key = getHashKey(location, type);
        if (rulers == null) rulers = new HashMap<>();
        if (rulers.containsKey(key)) {
            return rulers.get(key);
        } else {
            return null;
        }
    }


    /**
     * Each top-level key maps to a nested object parsed into OpenDTO. A null or malformed string,
     * or any failure partway through, returns an empty map and drops entries already read.
     */
    private static HashMap<String, OpenDTO> getMapForJson(String json) {
        HashMap<String, OpenDTO> maps = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            maps = new HashMap<>();
            while (iterator.hasNext()) {
                key = iterator.next();
                OpenDTO rulerBean = parseObject(((JSONObject) jsonObject.get(key)).toString(), OpenDTO.class);
                maps.put(key, rulerBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            maps = new HashMap<>();
        }
        return maps;
    }
    /**
     * Returns null when fastjson rejects the text, so map values can be null, and getLog then
     * reads them as 0.
     */
    private static <T> T parseObject(String json, Class<T> clazz) {
        T ent = null;
        try {
            ent = JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ent;
    }


    /**
     * Takes seconds rather than milliseconds and formats the date as an eight-digit year-month-day
     * string in the device's default time zone.
     */
    private static String getDateNoLineToString(long timeStamps) {
        long time = timeStamps * 1000;
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }


    private static String getDateLineToString(long timeStamps) {
        long time = timeStamps * 1000;
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    private String getHashKey(String location, String type) {
        return location + "_" + type;
    }


}
