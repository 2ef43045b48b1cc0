/*
 * Screen that lists the current user's recurring auto-accounting configurations. onCreate builds
 * the views, then loadData zips three service results (the config list, the no-fund-account ids
 * and the account book names) into one MTmpData and hands each part to the adapter. It also
 * subscribes to the app event bus and reloads on every AutoConfigChangeEvent and on a SyncOkEvent
 * for the current user. The datas field, set by each successful load, gates the add buttons: a
 * non-VIP user who already has a config gets an upgrade dialog instead of the add screen.
 */
package com.lormevio.accounting.jz.autoAccount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AutoAccountAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.AutoConfigService;
import com.lormevio.accounting.busEvents.AutoConfigChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.JZSS;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class AutoAccountConfigActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private AutoAccountAdapter mAdapter;
    /**
     * Last config list delivered by loadData. It is null until the first load succeeds, and
     * onClick reads it to decide whether adding needs VIP.
     */
    private List<AutoConfig> datas;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_account_config);
        initView();
        loadData();

        // Subscribes after the first loadData call, and the disposable goes to addDisposable. Bus
        // events of any other type are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {

                if (o instanceof AutoConfigChangeEvent) {
                    onAutoConfigChangeEvent((AutoConfigChangeEvent) o);
                } else if (o instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) o);
                }
            }
        }));

    }

    private void initView() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        mRootView = findViewById(R.id.rootView);
        listView = ViewHolder.get(mRootView, R.id.auto_list);
        mAdapter = new AutoAccountAdapter(this);
        listView.setAdapter(mAdapter);

        ViewHolder.get(mRootView, R.id.iv_add_auto_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.tv_add_auto_account).setOnClickListener(this);
        // Inflated with no parent, so the footer becomes a non-selectable row below the configs.
        View footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.autoaccount_config_view_footer, null);
        listView.addFooterView(footerView);


    }

    /**
     * The cancel and close views only dismiss the dialog, while open_vip starts the VIP center
     * first and then dismisses.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("创建周期记账失败");
        TextView msg = dialog.findViewById(R.id.message);
        msg.setText("普通用户仅支持一条周期记账任务,开通会员后可创建多条哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(AutoAccountConfigActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadData() {
        showDialog();
        // The user id is read once and shared by all three requests.
        final String userId = JZApp.getCurrentUser().getUserId();
        final AutoConfigService service = APIServiceManager.getInstance().getAutoConfigService();
        // zipWith pairs the emissions of each source in order. The first zip builds the holder
        // from the configs and the no-fund ids, and the second puts the book-name map into that
        // same holder. An error from any source goes to the error consumer, which shows a toast
        // and leaves the adapter and datas unchanged.
        addDisposable(service.getAutoConfigList(this, userId)
                .zipWith(service.getNoFundAccountAutoConfigs(this, userId), new BiFunction<List<AutoConfig>, List<String>, MTmpData>() {
                    @Override
                    public MTmpData apply(List<AutoConfig> autoConfigs, List<String> noFundAccountIds) {
                        return new MTmpData(autoConfigs, noFundAccountIds);
                    }
                }).zipWith(service.getAcBookNames(getContext(), userId), new BiFunction<MTmpData, Map<String, String>, MTmpData>() {
                    @Override
                    public MTmpData apply(MTmpData mTmpData, Map<String, String> stringStringMap) throws Exception {
                        mTmpData.setAcBooks(stringStringMap);
                        return mTmpData;
                    }
                }).compose(JZApp.<MTmpData>workerSThreadChange())
                .subscribe(new Consumer<MTmpData>() {
                    @Override
                    public void accept(MTmpData mTmpData) throws Exception {
                        AutoAccountConfigActivity.this.datas = mTmpData.autoConfigs;
                        // A null or empty list hides the ListView, and a list with one or more
                        // configs shows it.
                        if (AutoAccountConfigActivity.this.datas != null && AutoAccountConfigActivity.this.datas.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.GONE);
                        }


                        mAdapter.updateAcBkNames(mTmpData.getAcBooks());
                        mAdapter.updateData(mTmpData.autoConfigs, false);
                        mAdapter.setNoFundAccountConfigs(mTmpData.noFundAccountIds);

                        // Runs after updateData so that mAdapter.getCount reflects the new list
                        // rather than the previous one.
                        checkEmptyList();
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AutoAccountConfigActivity.this.showToast("读取出错！");
                        dismissDialog();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add_auto_account || id == R.id.tv_add_auto_account) {
            // Example: datas holds one config and the user is not VIP, so the dialog opens. If
            // datas is null because no load has succeeded yet, or empty, the add screen opens even
            // for a non-VIP user.
            if (datas != null && datas.size() > 0 && !JZApp.getCurrentUser().isVipUser()) {
                showOpenVipDialog();
            } else {
                String clickContent = "我的-设置-周期记账-添加";
                JZSS.onEvent(JZApp.getAppContext(), "E3_shezhi_zhouqijz_tianjia", clickContent);
                startActivity(AddAutoAccountActivity.getStartIntent(AutoAccountConfigActivity.this, null));
            }

        }
    }

    /**
     * Uses the adapter count, which leaves out the footer. A count of 0 shows the empty view and
     * the text add button and hides the icon button; any other count does the reverse.
     */
    private void checkEmptyList() {
        View view = ViewHolder.get(mRootView, R.id.empty_list);
        View tv_add_auto_account = ViewHolder.get(mRootView, R.id.tv_add_auto_account);
        View iv_add_auto_account = ViewHolder.get(mRootView, R.id.iv_add_auto_account);
        if (mAdapter.getCount() == 0) {
            view.setVisibility(View.VISIBLE);
            tv_add_auto_account.setVisibility(View.VISIBLE);
            iv_add_auto_account.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            tv_add_auto_account.setVisibility(View.GONE);
            iv_add_auto_account.setVisibility(View.VISIBLE);
        }
    }


    private void onAutoConfigChangeEvent(AutoConfigChangeEvent event) {
        // Both branches reload. For operatorType 2, checkEmptyList also runs at once against the
        // adapter's current contents, because loadData only starts the asynchronous load, and it
        // runs again when the load completes.
        if (event.operatorType == 2) {
            loadData();
            checkEmptyList();
        } else {
            loadData();
        }
    }

    private void onSyncOkEvent(SyncOkEvent event) {
        // Syncs for another user are ignored.
        if (event.isCurrentUser) {
            loadData();
        }
    }

    /**
     * Holds the zipped results of the configs, no-fund-account ids and account book names.
     */
    static class MTmpData {
        public MTmpData(List<AutoConfig> autoConfigs, List<String> noFundAccountIds) {
            this.autoConfigs = autoConfigs;
            this.noFundAccountIds = noFundAccountIds;
        }

        /**
         * autoConfigs and noFundAccountIds are fixed by the constructor. acBooks stays null until
         * the second zip calls setAcBooks, which happens before the subscriber reads it.
         */
        final List<AutoConfig> autoConfigs;
        final List<String> noFundAccountIds;
        Map<String, String> acBooks;

        public Map<String, String> getAcBooks() {
            return acBooks;
        }

        public void setAcBooks(Map<String, String> acBooks) {
            this.acBooks = acBooks;
        }
    }
}
