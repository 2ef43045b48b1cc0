/*
 * Loads service ad data in the background, keeps the page structure and each page's ad list in
 * memory, and reports each load's outcome with a local broadcast. Calling loadServiceAdData with
 * an empty pageId fetches the structure, which rebuilds the parent and sub page id and title
 * tables. Calling it with a pageId fetches that page's ad group into the ad map. Data comes from
 * an HTTP POST when the network is connected, and otherwise from files under the app's files
 * directory written by page loads. The position lookups return only null until a structure load
 * has filled the tables.
 */
package com.belnorex.yyad;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.belnorex.yyad.addata.AdData;
import com.belnorex.yyad.otherdata.AdServiceData;
import com.belnorex.yyad.otherdata.AdServiceStruct;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.TypeHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAdDataHelper {
    public static final String ACTION_LOAD_SERVICE_AD_EVENT = "ACTION_LOAD_SERVICE_AD_EVENT";
    public static final String PARAM_EVENT_STATUS = "PARAM_EVENT_STATUS";
    public static final String PARAM_PAGE_ID = "PARAM_PAGE_ID";
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_NO_DATA = 2;
    public static final String KEY_SWITCH = "open";
    public static final String KEY_SDATE = "sdate";
    public static final String KEY_EDATE = "edate";
    /**
     * Double-checked singleton; volatile makes the instance created under the class lock visible
     * to threads that skip the lock.
     */
    private static volatile ServiceAdDataHelper mInstance;
    /**
     * Parallel with mParentPageId: index i of each list describes the same parent page, in the
     * sorted order setAdIdTitle builds.
     */
    public List<String> mParentPageTitle = new ArrayList<>();
    public List<String> mParentPageId = new ArrayList<>();
    /**
     * Keyed by parent page id; a parent with no sub pages has no entry here or in mSubPageId.
     */
    public Map<String, List<String>> mSubPageTitle = new HashMap<>();
    /**
     * SparseArray keys are sub positions 0..n-1 in sorted order, so a position maps straight to a
     * sub page id.
     */
    public Map<String, SparseArray<String>> mSubPageId = new HashMap<>();
    /**
     * Holds the KEY_SWITCH, KEY_SDATE and KEY_EDATE entries only when the structure carries a warn
     * block.
     */
    public Map<String, String> mRedDotMsg = new HashMap<>();
    /**
     * Raw bytes of the last structure response, kept so that loading the first page can write them
     * to the cache.
     */
    private volatile byte[] mAdStructData;
    /**
     * Read and written only under this instance's monitor, including from the background task.
     */
    private Map<String, List<AdData>> mAdDataMap = new HashMap<>();
    /**
     * Static and weakly held: it tracks only the most recent load so the next call can cancel it.
     */
    private static WeakReference<ParalAsyncTask> mServiceAdLoadTask;

    private ServiceAdDataHelper() {
    }

    public static ServiceAdDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (ServiceAdDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new ServiceAdDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for a page not loaded yet; a loaded page can also map to a null list when its
     * response had no group.
     */
    public synchronized List<AdData> getAdData(String pageId) {
        return mAdDataMap.get(pageId);
    }

    public synchronized boolean hasData() {
        return mAdDataMap != null && !mAdDataMap.isEmpty();
    }

    public boolean hasStructData() {
        return mAdStructData != null;
    }

    /**
     * Drops the per-page ad lists only; the structure tables and mAdStructData stay.
     */
    public synchronized void clearCache() {
        mAdDataMap.clear();
    }

    public synchronized void loadServiceAdData(final String pageId) {
        Log.d("话题模板  ", "ServiceAdDataHelper   loadServiceAdData: pageId=" + pageId);
        // Cancels the previous load, if it is still reachable, before starting the new one.
        if (mServiceAdLoadTask != null) {
            ParalAsyncTask task = mServiceAdLoadTask.get();
            if (task != null) {
                task.cancel(true);
            }
            mServiceAdLoadTask.clear();
        }

        final ParalAsyncTask task = new ParalAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) throws Exception {
                // Null means offline with no readable cache file; a network IOException is
                // rethrown and reaches onPostException instead.
                byte[] data = requestData(pageId);
                if (data == null) {
                    return STATUS_FAILED;
                }
                // An empty pageId is the structure request.
                if (TextUtils.isEmpty(pageId)) {
                    // Page ads cached under the old structure are dropped before the new structure
                    // replaces the page tables.
                    synchronized (ServiceAdDataHelper.this) {
                        if (!mAdDataMap.isEmpty()) {
                            mAdDataMap.clear();
                        }
                    }

                    // Stored before decoding so a later first-page load can write it to the cache.
                    mAdStructData = data;
                    Log.d("话题模板  ", "ServiceAdDataHelper   doInBackground: mAdStructData=" + JSON.toJSONString(mAdStructData));
                    // The anonymous subclass lets decodeJson receive the full generic type
                    // NetRes<AdServiceStruct>.
                    TypeHelper<NetRes<AdServiceStruct>> data1 = new TypeHelper<NetRes<AdServiceStruct>>() {
                    };
                    Type type = data1.getType();
                    NetRes<AdServiceStruct> res = AdManager.getModuleAdapter().decodeJson(data, type);
                    AdServiceStruct adStruct = res.getResult();
                    Log.d("话题模板  ", "ServiceAdDataHelper   doInBackground: adStruct=" + JSON.toJSONString(adStruct));
                    // An empty or missing parent list leaves the previous tables as they were.
                    setAdIdTitle(adStruct);
                    if (adStruct == null || adStruct.getParentPage() == null || adStruct.getParentPage().isEmpty()) {
                        return STATUS_NO_DATA;
                    }
                    return STATUS_SUCCESS;
                } else {
                    // Example: if the sorted structure's first parent has first sub page "s1",
                    // loading "s1" writes both ads/ad_struct and ads/s1.
                    if (isFirstPage(pageId)) {
                        //第一个页面也要缓存结构数据
                        cacheServiceAdData(mAdStructData, null);
                    }
                    // Runs whether the bytes came from the network or from the cache file.
                    cacheServiceAdData(data, pageId);
                    TypeHelper<NetRes<AdServiceData>> data2 = new TypeHelper<NetRes<AdServiceData>>() {
                    };
                    Type type = data2.getType();
                    NetRes<AdServiceData> dataRes = AdManager.getModuleAdapter().decodeJson(data, type);
                    AdServiceData adServiceData = dataRes.getResult();
                    List<AdData> adData = adServiceData.getCommercialsGroup();
                    synchronized (ServiceAdDataHelper.this) {
                        mAdDataMap.put(pageId, adData);
                    }
                    // Example: a group of three ads gives STATUS_SUCCESS; an empty or null group
                    // gives STATUS_NO_DATA, although the page is still stored.
                    return adData == null || adData.size() <= 0 ? STATUS_NO_DATA : STATUS_SUCCESS;
                }
            }

            @Override
            protected void onPostException(Throwable e) {
                // Exceptions from doInBackground end here and are broadcast as STATUS_FAILED for
                // the same pageId.
                AdManager.logE("loadServiceAdData failed", e);
                sendAdEvent(STATUS_FAILED, pageId);
            }

            @Override
            protected void onPostExecute(Integer status) {
                sendAdEvent(status, pageId);
            }

        }.execute();
        // Only a weak reference is kept.
        mServiceAdLoadTask = new WeakReference<>(task);
    }

    /**
     * Receivers registered for ACTION_LOAD_SERVICE_AD_EVENT get the status and the pageId, which
     * is empty for structure loads.
     */
    public void sendAdEvent(int status, String pageId) {
        Intent intent = new Intent(ACTION_LOAD_SERVICE_AD_EVENT);
        intent.putExtra(PARAM_EVENT_STATUS, status);
        intent.putExtra(PARAM_PAGE_ID, pageId);
        LocalBroadcastManager.getInstance(AdManager.getContext()).sendBroadcast(intent);
    }

    private byte[] requestData(String pageId) {
        Log.d("话题模板  ", "ServiceAdDataHelper  requestData: pageId=" + pageId);
        byte[] data;
        // Offline, the cached copy for the same pageId is used instead of a request.
        if (AdUtils.isNetworkConnected(AdManager.getContext())) {
            String url = AdManager.getDomain() + "/api/commercials/query";
            Map<String, Object> map = new HashMap<>(4);
            map.put("position", AdManager.getServiceAdPos());
            map.put("auth", AdManager.getAuth());
            // Leaving out pageId asks the server for the structure.
            if (!TextUtils.isEmpty(pageId)) {
                map.put("pageId", pageId);
            }
            try {
                InputStream is = AdManager.getModuleAdapter().httpQuery(YYAdModuleAdapter.HTTP_POST, url, map);
                data = AdUtils.readBytesFromStream(is);
            } catch (IOException e) {
                AdManager.logE("requestData failed->", e);
                throw new RuntimeException(e);
            }
        } else {
            data = readCachedServiceAdData(pageId);
        }
        return data;
    }

    /**
     * Collections.sort reorders the decoded lists in place by their own ordering before ids are
     * assigned positions.
     */
    private synchronized void setAdIdTitle(AdServiceStruct adStruct) {
        if (adStruct == null) {
            return;
        }
        List<AdServiceStruct.ParentPage> parentPage = adStruct.getParentPage();
        // The tables and the red dot message are rebuilt only when there is at least one parent
        // page.
        if (parentPage != null && !parentPage.isEmpty()) {
            mParentPageId.clear();
            mParentPageTitle.clear();
            mSubPageId.clear();
            mSubPageTitle.clear();
            Collections.sort(parentPage);
            for (int i = 0; i < parentPage.size(); i++) {
                AdServiceStruct.ParentPage parPage = parentPage.get(i);
                mParentPageId.add(parPage.getId());
                mParentPageTitle.add(parPage.getName());
                List<AdServiceStruct.SubPage> subPage = parPage.getSubPage();

                if (subPage != null && !subPage.isEmpty()) {
                    SparseArray<String> subIds = new SparseArray<>();
                    List<String> subNames = new ArrayList<>();
                    Collections.sort(subPage);
                    for (int j = 0; j < subPage.size(); j++) {
                        AdServiceStruct.SubPage sub = subPage.get(j);
                        // Keys follow the sorted position j.
                        subIds.put(j, sub.getId());
                        subNames.add(sub.getName());
                    }
                    mSubPageId.put(parPage.getId(), subIds);
                    mSubPageTitle.put(parPage.getId(), subNames);
                }
            }
            mRedDotMsg.clear();
            AdServiceStruct.Warn warn = adStruct.getWarn();
            if (warn != null) {
                mRedDotMsg.put(KEY_SWITCH, String.valueOf(warn.getOpen()));
                mRedDotMsg.put(KEY_SDATE, warn.getSdate());
                mRedDotMsg.put(KEY_EDATE, warn.getEdate());
            }
        }
    }

    /**
     * When no parent has sub pages, each parent is its own page at sub position 0. Example: with
     * mSubPageId empty, ("p1", 0) gives "p1" and ("p1", 1) gives null; if other parents have sub
     * pages but "p1" has none, null.
     */
    public synchronized String getAdPageId(String parentPageId, int subPos) {
        if (mSubPageId.isEmpty()) {
            if (subPos == 0) {
                return parentPageId;
            }
            return null;
        }
        SparseArray<String> ids = mSubPageId.get(parentPageId);
        if (ids != null && subPos < ids.size()) {
            return ids.valueAt(subPos);
        }
        return null;
    }

    public synchronized String getAdPageId(int parentPos, int subPos) {
        // Positions past the end give null.
        if (mParentPageId.isEmpty() || parentPos >= mParentPageId.size()) {
            return null;
        }
        String parentPageId = mParentPageId.get(parentPos);
        if (mSubPageId.isEmpty()) {
            if (subPos == 0) {
                return parentPageId;
            }
            return null;
        }
        SparseArray<String> subs = mSubPageId.get(parentPageId);
        if (subs != null && subPos < subs.size()) {
            return subs.valueAt(subPos);
        }
        return null;
    }

    /**
     * Clamps both positions into range. Example: with 5 parents, bestParentPos 9 becomes 4; with 3
     * sub pages, bestSubPos 7 becomes 2. A parent without sub pages yields subPos -1 and its own
     * id.
     */
    public synchronized PagePosData getNearbyPage(int bestParentPos, int bestSubPos) {
        if (mParentPageId.isEmpty()) {
            return null;
        }
        int pos = Math.max(0, Math.min(bestParentPos, mParentPageId.size() - 1));
        String parentPageId = mParentPageId.get(pos);
        if (!mSubPageId.isEmpty()) {
            SparseArray<String> subPage = mSubPageId.get(parentPageId);
            if (subPage != null) {
                int subPos = Math.max(0, Math.min(bestSubPos, subPage.size() - 1));
                parentPageId = subPage.valueAt(subPos);
                return new PagePosData(pos, subPos, parentPageId);
            }
        }
        return new PagePosData(pos, -1, parentPageId);
    }

    /**
     * Immutable result of getNearbyPage: the clamped positions and the page id they resolve to.
     */
    public static class PagePosData {
        public final int parentPos;
        public final int subPos;
        public final String pageId;

        public PagePosData(int parentPos, int subPos, String pageId) {
            this.parentPos = parentPos;
            this.subPos = subPos;
            this.pageId = pageId;
        }
    }

    //pageId是否是结构数据中的第一个pageId
    public boolean isFirstPage(String pageId) {
        // Empty ids never match, even when no structure is loaded and getAdPageId returns null.
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }
        // Position (0, 0) is the first sub page of the first parent, or the first parent when no
        // parent has sub pages.
        String firstPageId = getAdPageId(0, 0);
        return TextUtils.equals(pageId, firstPageId);
    }

    //parentPos、subPos定位的页面的pageId和pageId是否是同一个
    public boolean isPositionPageId(int poarentPos, int subPos, String pageId) {
        // An empty pageId is never a match.
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }
        String pagePosIdi = getAdPageId(poarentPos, subPos);
        return TextUtils.equals(pageId, pagePosIdi);
    }

    private void cacheServiceAdData(byte[] data, String pageId) {
        // Empty responses do not overwrite an existing cache file.
        if (data.length == 0) {
            return;
        }
        // Removes the file named after the service ad position before writing the page file.
        File oldFile = new File(AdManager.getContext().getFilesDir(), "ads/" + AdManager.getServiceAdPos());
        if (oldFile.exists()) {
            //清理旧的广告资源文件
            oldFile.delete();
        }

        String fileName;
        // Same naming as readCachedServiceAdData, so a write here is what an offline load reads
        // back.
        if (TextUtils.isEmpty(pageId)) {
            fileName = "ads/ad_struct";
        } else {
            fileName = "ads/" + pageId;
        }
        File cacheFile = new File(AdManager.getContext().getFilesDir(), fileName);
        cacheFile.getParentFile().mkdirs();
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            // false truncates, so each write replaces the previous copy.
            fos = new FileOutputStream(cacheFile, false);
            inputStream = new ByteArrayInputStream(data);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Throwable e) {
            // Write errors are only logged; the load goes on and decodes the bytes it already has.
            AdManager.logE("cacheServiceAdData failed!", e);
        } finally {
            AdUtils.closeSilent(inputStream);
            AdUtils.closeSilent(fos);
        }
    }

    private byte[] readCachedServiceAdData(String pageId) {
        String fileName;
        if (TextUtils.isEmpty(pageId)) {
            fileName = "ads/ad_struct";
        } else {
            fileName = "ads/" + pageId;
        }
        File cacheFile = new File(AdManager.getContext().getFilesDir(), fileName);
        // Missing files and directories give null, which the load reports as STATUS_FAILED.
        if (!cacheFile.exists() || !cacheFile.isFile()) {
            return null;
        }
        byte[] result = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(cacheFile);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            result = bos.toByteArray();
        } catch (Throwable e) {
            AdManager.logE("readCachedServiceAdData failed!", e);
        } finally {
            AdUtils.closeSilent(fis);
            AdUtils.closeSilent(bos);
        }
        return result;
    }
}
