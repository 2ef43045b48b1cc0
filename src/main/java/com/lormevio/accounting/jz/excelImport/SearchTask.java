/*
 * Finds spreadsheet files (paths containing .xls, .xlsx or .csv) through the MediaStore files
 * table on a background thread, then gives the list to SearchTemplateActivity.refreshList on the
 * UI thread. doInBackground queries the external volume, and getDocumentFromCursor turns each row
 * into a TemplateInfoBean. onPostExecute delivers the result only while the activity can still be
 * reached through the weak reference.
 */
package com.lormevio.accounting.jz.excelImport;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchTask extends AsyncTask<Void, Void, List<TemplateInfoBean>> {
    /**
     * These are the columns read back for each row by getDocumentFromCursor; each one is looked up
     * by name, so their order here does not matter.
     */
    final String[] DOC_PROJECTION = {MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
    volatile List<TemplateInfoBean> fileList = new ArrayList<>();

    /**
     * 弱引用持有活动
     * 防止内存泄漏
     */
    private WeakReference<SearchTemplateActivity> weakReference;

    SearchTask(WeakReference<SearchTemplateActivity> weakReference) {
        this.weakReference = weakReference;
    }

    @Override
    protected List<TemplateInfoBean> doInBackground(Void... params) {
        try {
            if (weakReference.get() != null) {
                // The LIKE patterns match the extension anywhere in the path, so '%.xls%' also
                // matches .xlsx paths. The sort order is null, so rows come back in the provider's
                // default order.
                Cursor docCursor = weakReference.get().getContentResolver().query(MediaStore.Files.getContentUri("external"), DOC_PROJECTION, "(_data LIKE '%.xls%' or _data LIKE '%.xlsx%' or _data LIKE '%.csv%')", null, null);
                if (null != docCursor) {
                    List<TemplateInfoBean> recDocList = getDocumentFromCursor(docCursor);
                    fileList.addAll(recDocList);
                    docCursor.close();
                }
            }
        } catch (Exception e) {
            //获取不到文件内容时
        }
        // This line is also reached after a swallowed exception. Rows are added to the field only
        // once the whole cursor has been read, so a failure leaves the result empty.
        return fileList;
    }

    /**
     * 从游标中读取文件信息
     *
     * @param cursor 游标
     * @return 文件列表
     */
    private ArrayList<TemplateInfoBean> getDocumentFromCursor(Cursor cursor) {
        ArrayList<TemplateInfoBean> docList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
            // Rows without a path are skipped. Duplicates are dropped by TemplateInfoBean.equals
            // through contains, which scans the list built so far.
            if (path != null) {
                // MediaStore's DATE_MODIFIED is in seconds, so it is scaled to milliseconds here.
                TemplateInfoBean templateInfoBean = new TemplateInfoBean(path, name, showLongFileSize(size), time * 1000);
                if (!docList.contains(templateInfoBean)) {
                    docList.add(templateInfoBean);
                }
            }
        }
        return docList;
    }


    @Override
    protected void onPostExecute(List<TemplateInfoBean> list) {
        try {
            // This runs on the UI thread. If the activity has been collected, the result is
            // dropped.
            if (weakReference.get() != null)
                weakReference.get().refreshList(list);
        } catch (Exception e) {
            //返回的时候,活动已经销毁
        }
    }


    @Override
    protected void onCancelled() {//任务取消
    }


    /**
     * Formats a byte count with truncating integer division: 1536 gives "1KB", 1048575 gives
     * "1023KB" and 3 gives "3B".
     */
    private static String showLongFileSize(long size) {
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024) {
            return size / 1024 + "KB";
        } else {
            return size + "B";
        }

    }

}
