/*
 * Settings screen with two actions: clearing the app's cache directories and formatting all user
 * data. On open, the total size of the cache directories is computed by walking them in an Rx
 * pipeline, formatted, and shown in a label. Clearing the cache, after confirmation, deletes those
 * trees recursively, then shows a toast and resets the label. Formatting, after confirmation, asks
 * `SyncService` to erase the user's data and opens a progress dialog. The outcome comes back as a
 * `CleanAllDataResultEvent` on the app event bus subscribed in `onCreate`.
 */
package com.lormevio.accounting.jz.setup;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.CleanAllDataResultEvent;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCleanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_clean);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        findViewById(R.id.cache_clean).setOnClickListener(this);
        findViewById(R.id.data_format).setOnClickListener(this);
        readCacheSize();

        // The bus carries all kinds of events, so only `CleanAllDataResultEvent` is handled. The
        // subscription is added to the activity's disposables.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof CleanAllDataResultEvent) {
                    dismissDialog();
                    CleanAllDataResultEvent result = (CleanAllDataResultEvent) o;
                    // Result codes: 1 means success and shows a message whose OK button closes the
                    // screen. -5555 reopens the progress dialog and logs out. Any other code shows
                    // the failure text with `result.desc`.
                    if (result.code == 1) {
                        // Unregistered users get the short message; registered users are also told
                        // to log in again on their other devices.
                        String tip = !JZApp.getCurrentUser().isUserRegistered() ? "数据已全部清空" :
                                "数据已全部清空，如果您在其他设备上有登录此账户，请重新登录";
                        showDialogMessage(tip, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    } else if (result.code == -5555){
                        showDialog();
                        SyncService.doLogout(getContext());
                    } else {
                        showDialogMessage("清空数据失败！错误信息:" + result.desc, null);
                    }
                }

            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cache_clean: {
                cleanCache();
                break;
            }
            case R.id.data_format: {
                // Records an analytics event before the format flow starts, even if the user then
                // cancels.
                JZSS.onEvent(this, "E2_shezhi_geshihua", "我的-设置-数据格式化");
                dataFormat();
            }
            break;
        }
    }


    private void readCacheSize() {
        // Emits one value, the summed size of all cache directories, then completes. For example,
        // 1,500,000 and 500,000 bytes give 2,000,000, which is formatted with the "0.00" pattern.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                long size = 0;
                for (File file : getCacheDirs()) {
                    size += recursiveReadFileSize(file);
                }
                e.onNext(size);
                e.onComplete();
            }
        }).map(new Function<Long, String>() {
            @Override
            public String apply(Long size) throws Exception {
                return Utility.formatFileSize(size, "0.00");
            }
        });
        addDisposable(observable.compose(JZApp.workerIOThreadChange())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ((TextView) findViewById(R.id.cache_data_size)).setText(s);
                    }
                }));
    }

    private List<File> getCacheDirs() {
        // On the newer branch the list holds whatever `getExternalCacheDirs()` returns, one entry
        // per storage volume, and any entry may be null.
        List<File> cacheDirs = new ArrayList<>(3);//默认会存在两个缓存文件夹
        // From KitKat on, only the external cache directories are listed and the internal
        // `getCacheDir()` is not. Older versions list one external directory and the internal one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalCacheDirs = getExternalCacheDirs();
            cacheDirs.addAll(Arrays.asList(externalCacheDirs));
        } else {
            cacheDirs.add(getExternalCacheDir());
            cacheDirs.add(getCacheDir());
        }
        return cacheDirs;
    }

    private void doCleanCache() {
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int total = 0;
                for (File file : getCacheDirs()) {
                    total += recursiveDeleteFile(file);
                }
                e.onNext(total);
                e.onComplete();
            }
        });

        // When deletion finishes, the label is set to "0kb" directly rather than measured again.
        addDisposable(observable.compose(JZApp.workerThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("清理完成");
                        ((TextView) findViewById(R.id.cache_data_size)).setText("0kb");
                    }
                }));

    }

    /**
     * Returns a file's length, or the sum over a directory's children. A null or missing file
     * counts as 0. An exception at any level, including a null child listing, makes that subtree
     * count as 0 while its siblings are still added.
     */
    private long recursiveReadFileSize(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    return file.length();
                }
                long size = 0;
                File[] files = file.listFiles();
                for (File child : files) {
                    size += recursiveReadFileSize(child);
                }
                return size;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 递归删除缓存文件夹下的文件
     *
     * @param file 根目录
     * @return 包括根目录在内的所有文件和文件夹的个数
     */
    private int recursiveDeleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    // If immediate deletion fails, the file is scheduled for removal at JVM exit,
                    // but it is counted as 1 either way.
                    if (!file.delete())
                        file.deleteOnExit();
                    return 1;
                }
                File[] files = file.listFiles();
                int total = 0;
                for (File child : files) {
                    total += recursiveDeleteFile(child);
                }
                // The directory is deleted only after its children, because `File.delete` removes
                // empty directories only. A directory holding two files returns 3.
                if (!file.delete())
                    file.deleteOnExit();
                return total + 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    private void dataFormat() {
        // The network check applies only to registered users; an unregistered user can format
        // while offline.
        if (JZApp.getCurrentUser().isUserRegistered() && !Utility.isNetworkConnected(this)) {
            showToast("请检查网络连接");
        } else {
            ConfirmDeleteDialog confirmDeleteDialog = new ConfirmDeleteDialog(this);
            confirmDeleteDialog.setMessageText("选择数据格式化之后，云端和本地的数据将彻底删除且不可恢复哦，确定要执行此操作？").setConfirmButton("格式化", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the sync analytics event, then starts the clean. The progress dialog
                    // stays open until the bus handler receives the result event.
                    JZSS.addUM(JZApp.getApp(), "auto_sync", "14", "数据格式化同步");
                    SyncService.startCleanUserData(getContext(), JZApp.getCurrentUser().getUserId());
                    showDialog();
                }
            });
            confirmDeleteDialog.show();

        }
    }

    private void cleanCache() {
        // The positive button is labelled cancel and only dismisses. The negative button, labelled
        // clean, starts the cache deletion and then dismisses.
        new JZAlertDialog(this).setMessage("清理将会丢失图片缓存等数据，确认要操作？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("清理", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doCleanCache();
                dialog.dismiss();
            }
        }).show();
    }
}
