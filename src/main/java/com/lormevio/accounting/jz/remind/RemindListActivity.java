/*
 * Shows the current user's reminders in a list, with a placeholder view when there are none.
 * `loadRemind` fetches the reminds, drops those whose operation type is 2, then toggles between
 * the list and the placeholder. It runs once from `onCreate` and again whenever the app event bus
 * delivers a sync-complete or remind-change event. The calendar-permission check only runs after a
 * load returns at least one reminder. Tapping the add button or a list row opens
 * `AddRemindActivity`, for a new or an existing remind.
 */
package com.lormevio.accounting.jz.remind;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.RemindListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RemindChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.taldevan.wdsyncer.utils.DAVPermUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends BaseActivity {

    private View mRootView;
    private RemindListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_list);
        initView();
        loadRemind();
        // The subscription is made after `initView` and the first load, so reloads triggered by
        // the bus always find the adapter and root view in place; it is registered through
        // `addDisposable` like the load itself.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    loadRemind();//同步完成后刷新列表
                } else if (o instanceof RemindChangeEvent) {
                    loadRemind();
                }
            }
        }));
    }

    /**
     * Only asks on API levels above 22, where calendar access is granted at run time, and only
     * when either read or write calendar permission is missing; both are then requested together
     * through `DAVPermUtils`.
     */
    private void checkWriteCalendarPermission() {
        //日历权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && (ContextCompat.checkSelfPermission(RemindListActivity.this,
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(RemindListActivity.this,
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {
            DAVPermUtils.getInstance().checkPermissions(RemindListActivity.this, new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR},
                    new DAVPermUtils.IPermissionsResult() {
                        // Nothing further is needed once access is granted.
                        @Override
                        public void passPermissions() {
                        }

                        // On refusal, a long Snackbar on the root view offers an action that opens
                        // this app's system settings page through `Utility.gotoAppSetting`.
                        @Override
                        public void forbidPermissions() {
                            Snackbar.make(mRootView,"开启日历权限才能保证提醒到您哦",Snackbar.LENGTH_LONG)
                                    .setAction("去开启", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Utility.gotoAppSetting(getContext());
                                        }
                                    }).show();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to `DAVPermUtils` so the request made in
        // `checkWriteCalendarPermission` can reach its pass or forbid callback; any exception
        // thrown by the helper is caught and dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            DAVPermUtils.getInstance().onRequestPermissionsResult(RemindListActivity.this, requestCode, permissions, grantResults);
        } catch (Exception e) {
        }
    }

    /**
     * Must run before `loadRemind`, because the load's subscriber reads `mRootView` and
     * `mAdapter`, both assigned here.
     */
    private void initView() {
        mRootView = findViewById(R.id.rootView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.remind_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddRemindActivity.class));
                JZSS.onEvent(JZApp.getAppContext(), "add_remind", "添加提醒");
            }
        });
        ListView list = (ListView) findViewById(R.id.remind_list);
        // The adapter is kept in a field so row clicks and every reload use this one instance and
        // its data.
        list.setAdapter(mAdapter = new RemindListAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past the adapter's data size are ignored, e.g. position 3 when 3
                // reminds are loaded, so `get` is never called out of range.
                if (position >= mAdapter.getAllDatas().size()) return;
                Remind remind = mAdapter.getAllDatas().get(position);
                startActivity(AddRemindActivity.getStartIntent(getContext(), remind));
                JZSS.onEvent(JZApp.getAppContext(), "remind_detail", "提醒详情");
            }
        });
    }

    /**
     * Each call starts a new fetch for the current user's id and adds it to the activity's
     * disposables; bus events can make several calls in a row.
     */
    private void loadRemind() {
        addDisposable(APIServiceManager.getInstance().getRemindService()
                .getUserReminds(this, JZApp.getCurrentUser().getUserId())
                //过滤掉 operationType 为 2 的提醒
                .map(new Function<List<Remind>, List<Remind>>() {
                    @Override
                    public List<Remind> apply(@NonNull List<Remind> reminds) throws Exception {
                        if (reminds == null) return null;
                        // Copies only reminds whose operation type is not 2: types 0, 2, 1 give a
                        // list of two.
                        List<Remind> newList = new ArrayList<>(reminds.size());
                        for (Remind remind : reminds) {
                            if (remind.getOperationType() != 2) {
                                newList.add(remind);
                            }
                        }
                        return newList;
                    }
                })
                .compose(JZApp.<List<Remind>>workerSThreadChange())
                .subscribe(new Consumer<List<Remind>>() {
                    @Override
                    public void accept(List<Remind> reminds) throws Exception {
                        // With reminders, the placeholder is hidden, the list shown and filled,
                        // and the calendar permission checked again on every such load.
                        if (reminds != null && reminds.size() > 0) {
                            ViewHolder.get(mRootView, R.id.remind_list_none).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.remind_list).setVisibility(View.VISIBLE);
                            mAdapter.updateData(reminds, false);
                            checkWriteCalendarPermission();
                        } else {
                            ViewHolder.get(mRootView, R.id.remind_list_none).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.remind_list).setVisibility(View.GONE);
                        }
                    }
                })
        );
    }
}
