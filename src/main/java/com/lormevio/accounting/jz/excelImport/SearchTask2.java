/*
 * Finds spreadsheet files by walking the external storage directory tree, then passes them to
 * SearchTemplateActivity.refreshList. doInBackground lists the storage root. With more than 100
 * entries it splits them into groups of 100 and scans each group on its own pool thread; otherwise
 * it walks the root on the task's background thread. addFile and getAllFiles call each other to
 * recurse, appending matches to the shared synchronized fileList field, which is the task's result
 * once every scan has ended.
 */
package com.lormevio.accounting.jz.excelImport;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchTask2 extends AsyncTask<Void, Void, List<TemplateInfoBean>> {
    // 多个线程同时写入，需要同步
    volatile List<TemplateInfoBean> fileList = Collections.synchronizedList(new ArrayList<>());

    /**
     * 弱引用持有活动
     * 防止内存泄漏
     */
    private WeakReference<SearchTemplateActivity> weakReference;

    SearchTask2(WeakReference<SearchTemplateActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 按照指定的数量对集合进行分组
     *
     * @param dataList 数据集合
     * @param count    每组的数量
     * @param <T>      泛型
     * @return 分组后的集合
     */
    public static <T> List<List<T>> fixedGrouping(List<T> dataList, int count) {
        // Returns null rather than an empty list when the input is null or empty, or when count is
        // not positive.
        if (null == dataList || dataList.size() == 0 || count <= 0) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int groupCount;
        int sourceSize = dataList.size();
        int size = dataList.size() / count;
        // There is always one more group than the number of full groups: 250 items with count 100
        // give size 2, groupCount 3, and groups of 100, 100 and 50.
        groupCount = size + 1;
        for (int i = 0; i < groupCount; i++) {
            List<T> newList = new ArrayList<>();
            for (int j = i * count; j < count * (i + 1); j++) {
                // j walks this group's index window; indexes past the end of the source are
                // skipped, which shortens the last group.
                if (j < sourceSize) newList.add(dataList.get(j));
            }
            result.add(newList);
        }
        return result;
    }

    /**
     * Visits one directory's direct children; deeper levels are reached when addFile calls back
     * here for each subfolder. Returns quietly if the directory does not exist or listFiles yields
     * null.
     */
    public static void getAllFiles(File dir, List<TemplateInfoBean> fileList) {
        if (!dir.exists()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File file : children) {
            addFile(file, fileList);
        }
    }

    /**
     * Lists one entry: a spreadsheet file is added, a folder is searched through getAllFiles.
     */
    private static void addFile(File file, List<TemplateInfoBean> fileList) {
        // Only names ending in the lowercase extensions match.
        if (file.isFile() && (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx") || file.getName().endsWith(".csv"))) {
            // File.lastModified is already in milliseconds, so no scaling is needed here.
            TemplateInfoBean templateInfoBean = new TemplateInfoBean(file.getAbsolutePath(), file.getName(), showLongFileSize(file.length()), file.lastModified());
            fileList.add(templateInfoBean);
        } else if (file.isDirectory()) {
            File tempFile = new File(file.getAbsolutePath());
            getAllFiles(tempFile, fileList);
        }
    }

    private static String showLongFileSize(long size) {
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024) {
            return size / 1024 + "KB";
        } else {
            return size + "B";
        }

    }

    @Override
    protected List<TemplateInfoBean> doInBackground(Void... params) {
        System.currentTimeMillis();
        try {
            File root = Environment.getExternalStorageDirectory();
            // Only the root's direct children are listed here. If this yields null, the
            // still-empty field list is returned.
            final File[] rootFiles = root.listFiles();
            if (null == rootFiles) return fileList;
            // This local list shadows the field, so the code below reaches the field as
            // this.fileList or SearchTask2.this.fileList. The local goes out of scope with the try
            // block, so the final return hands back the field.
            List<File> fileList = Arrays.asList(rootFiles);
            // Only the top level is split into groups. Each entry, with its whole subtree, is
            // scanned by the one thread that owns its group.
            if (fileList.size() > 100) {
                List<List<File>> lists = fixedGrouping(fileList, 100);
                List<Runnable> tasks = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    // groupIndex is a final copy of i so that the anonymous Runnable can capture
                    // it.
                    final int groupIndex = i;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (File file : lists.get(groupIndex)) {
                                addFile(file, SearchTask2.this.fileList);
                            }
                        }
                    };
                    tasks.add(runnable);
                }

                // The pool gets one thread per group, so 250 root entries give 3 threads.
                ExecutorService executor = Executors.newFixedThreadPool(lists.size());
                for (Runnable r : tasks) {
                    executor.execute(r);
                }
                // shutdown lets the queued scans finish. The loop then polls isTerminated until
                // all of them have ended, so the list is complete when it is returned.
                executor.shutdown();
                while (true) {
                    if (executor.isTerminated()) {
                        break;
                    }
                }

            } else {
                // With 100 or fewer root entries, the root itself is walked on the AsyncTask
                // thread.
                getAllFiles(root, this.fileList);
            }
        } catch (Exception e) {
            //获取不到文件内容时
        }
        return fileList;
    }

    @Override
    protected void onPostExecute(List<TemplateInfoBean> list) {
        try {
            if (weakReference.get() != null)
                weakReference.get().refreshList(list);
        } catch (Exception e) {
            //返回的时候,活动已经销毁
        }
    }


    @Override
    protected void onCancelled() {//任务取消
    }

}
