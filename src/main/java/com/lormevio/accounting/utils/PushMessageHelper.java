/*
 * Keeps small per-file caches of IDs in a "messageCache" folder under the app cache directory,
 * each file holding one line of comma-terminated values such as "a,b,c,". cacheClickItemId adds
 * one ID if it is not already listed, cacheList replaces the whole file with a list, and
 * getClickedItems reads a file back as a set. The two writers are fire-and-forget Observables
 * composed with JZApp.workerIOThreadChange(), so callers get no result or completion signal. The
 * reader returns a lazy Single that does nothing until subscribed and applies no scheduler of its
 * own.
 */
package com.lormevio.accounting.utils;

import android.text.TextUtils;

import com.lormevio.accounting.jz.JZApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushMessageHelper {

    /**
     * Created lazily and shared by all callers; the helper holds no per-instance state.
     */
    private static PushMessageHelper instance;
    private static final String TAG = "PushMessageHelper";
    /**
     * Sub-folder name under getCacheDir() used by all three methods; the writers create it with
     * mkdirs, but the reader only builds the path.
     */
    private static String DIR_NAME = "messageCache";

    /**
     * Creates the instance on first call, re-checking null inside a class lock so two racing first
     * callers don't both construct it.
     */
    public static PushMessageHelper getInstance() {
        if (instance == null) {
            synchronized (PushMessageHelper.class) {
                if (instance == null) instance = new PushMessageHelper();
            }
        }
        return instance;
    }

    private PushMessageHelper() {

    }

    /**
     * 把要缓存的数据写入文件
     *
     * @param file 要写入数据的文件
     * @param aid  要缓存的aid
     */
    public void cacheClickItemId(final String file, final String aid) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                BufferedReader br = null;
                BufferedWriter bw = null;
                try {
                    // mkdirs does nothing when the folder already exists, and createNewFile
                    // ensures the reader below has a file to open on first use.
                    File houDir = new File(JZApp.getAppContext().getCacheDir().getAbsolutePath() + File.separator + DIR_NAME);
                    houDir.mkdirs();
                    File houFile = new File(houDir.getAbsolutePath() + File.separator + file);
                    if (!houFile.exists()) houFile.createNewFile();
                    StringBuffer sb = new StringBuffer();
                    br = new BufferedReader(new FileReader(houFile));
                    String line = br.readLine();
                    // Lines are joined with no separator; the writers never write line breaks, so
                    // each file is expected to be a single line.
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                    // String.split drops trailing empty strings, so "a,b," yields [a, b]; with aid
                    // "c" the file becomes "a,b,c,", while aid "b" leaves the content unchanged
                    // but still rewrites it.
                    List<String> list = Arrays.asList(sb.toString().split(","));
                    if (!list.contains(aid))
                        sb.append(aid).append(",");
                    // FileWriter truncates the file, so the full rebuilt contents in sb are
                    // written back rather than appended.
                    bw = new BufferedWriter(new FileWriter(houFile));
                    bw.write(sb.toString());
                    bw.flush();
                    e.onNext(true);
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                } finally {
                    // Closes both streams on success and failure alike; either may still be null
                    // if the error came before it was opened.
                    Utility.closeSilent(br);
                    Utility.closeSilent(bw);
                }
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe();
    }

    /**
     * 缓存一组aid（覆盖原有内容）
     *
     * @param file 要缓存数据的文件
     * @param aids 要缓存的数据
     */
    public void cacheList(final String file, final List<String> aids) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                BufferedWriter rw = null;
                try {
                    File houDir = new File(JZApp.getAppContext().getCacheDir().getAbsolutePath() + File.separator + DIR_NAME);
                    houDir.mkdirs();
                    File houFile = new File(houDir.getAbsolutePath() + File.separator + file);
                    if (!houFile.exists()) houFile.createNewFile();
                    StringBuilder sb = new StringBuilder();
                    // Every element gets a trailing comma, so ["a","b"] is written as "a,b," and
                    // an empty list leaves the file empty; duplicates in the list are written as
                    // they are.
                    for (int i = 0; i < aids.size(); i++) {
                        sb.append(aids.get(i));
                        sb.append(",");
                    }
                    rw = new BufferedWriter(new FileWriter(houFile));
                    rw.write(sb.toString());
                    rw.flush();
                    e.onNext(true);
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                } finally {
                    Utility.closeSilent(rw);
                }
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe();
    }

    /**
     * 获取缓存
     *
     * @param file 要获取数据的文件
     * @return 缓存的数据
     */
    public Single<Set<String>> getClickedItems(final String file) {
        return Single.create(new SingleOnSubscribe<Set<String>>() {
            @Override
            public void subscribe(SingleEmitter<Set<String>> e) throws Exception {
                BufferedReader br = null;
                try {
                    File houFile = new File(JZApp.getAppContext().getCacheDir().getAbsolutePath() + File.separator+ DIR_NAME + File.separator + file);
                    Set<String> set = new HashSet<>();
                    // Only a missing file is treated specially; the folder is not created here, so
                    // reading before any write yields an empty set.
                    if (!houFile.exists()) {
                        e.onSuccess(set);
                        new LogUtil(TAG).e("文件夹不存在");
                        return;
                    }
                    br = new BufferedReader(new FileReader(houFile));
                    StringBuffer sb = new StringBuffer();
                    String line = br.readLine();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                    // An empty file yields an empty set; otherwise duplicates written by cacheList
                    // collapse in the HashSet.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        List<String> li = Arrays.asList(sb.toString().split(","));
                        set.addAll(li);
                    }
                    e.onSuccess(set);
                } catch (Exception e1) {
                    e.onError(e1);
                } finally {
                    Utility.closeSilent(br);
                }
            }
        });
    }

}
