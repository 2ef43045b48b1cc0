/*
 * Lets the user pick a server-side backup by day and restore their data to it, paying first when
 * the restore button does not yet read "恢复". onCreate builds the views, starts loadAvailableDates
 * and subscribes to the app event bus. That load groups backups by day into mDateMap and feeds the
 * picker. Picking a day selects that day's first backup and asks for confirmation, which either
 * starts SyncService.startVipDataRestore with the order id saved in preferences or creates a
 * payment order and opens its web page. Payment success (JsEvent) switches the button text to
 * "恢复", and DataRestoreEvent closes the loading dialog and shows the outcome; restoreId and
 * restoreDate hold the shared selection throughout.
 */
package com.lormevio.accounting.jz.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.DataRestoreEvent;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.OrderData;
import com.lormevio.accounting.net.data.VipBackupDaysData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.VipRecoverDatePicker;
import com.lormevio.accounting.ui.XGifView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择恢复日期页面
 */
public class VipDataRecoverDatePickActivity extends BaseActivity {

    /**
     * Result-intent extra keys, filled only by finishWithResult.
     */
    public static final String RES_PICKED_DATE = "RES_PICK ED_DATE";
    public static final String RES_PICKED_ID = "RES_PICKED_ID";

    // 选择日期控件
    private VipRecoverDatePicker datePicker;
    // 恢复按钮
    private TextView tvRecover;

    /**
     * Maps a day key (the first ten characters of a backup's backDate) to that day's backups in
     * server order; it is cleared and refilled on each successful load.
     */
    private Map<String, List<VipBackupDaysData.Item>> mDateMap = new HashMap<>();

    /**
     * restoreDate and restoreId hold the currently selected backup; they are written by the picker
     * listener, the detail dialog and onSelectDate, and read by the confirm dialog, the button and
     * the retry path.
     */
    private String restoreDate;
    private String restoreId;

    /**
     * Created lazily by showRestoreLoading and reused; only onDataRestoreEvent dismisses it, since
     * it cannot be cancelled by the user.
     */
    private Dialog mRestoreLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_data_recover_date);
        initView();
        loadAvailableDates();
        // A JsEvent of type "recoverData" marks a completed payment, so the button text becomes
        // "恢复"; that text is the flag the click paths test to skip paying again.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof JsEvent) {
                    if (TextUtils.equals("recoverData", ((JsEvent) event).type)) {
                        tvRecover.setText("恢复");
                        showToast("支付成功，开始恢复数据吧~");
                    }
                } else if (event instanceof DataRestoreEvent) {
                    onDataRestoreEvent((DataRestoreEvent) event);
                }
            }
        }));

    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        datePicker = findViewById(R.id.date_picker);
        datePicker.setOnDatePickerListener(new VipRecoverDatePicker.IDatePickerListener() {
            @Override
            public void onDatePicked(Date date) {
                // The formatted day must equal the ten-character prefix used as the mDateMap key,
                // or every lookup misses and the pick is only logged.
                String day = DateUtil.getDayFormat().format(date);
                List<VipBackupDaysData.Item> items = mDateMap.get(day);
                if (items != null && items.size() != 0) {
                    if (items.size() > 0) {
                        // Only the first backup of the day is used here, so on a day with several
                        // backups the later ones cannot be chosen through this listener.
                        restoreId = items.get(0).getBackId();
                        restoreDate = items.get(0).getBackDate();
                        new JZAlertDialog(VipDataRecoverDatePickActivity.this).setMessage("您确认将数据恢复至" + restoreDate + "吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Guards against an empty selection, for example when the
                                        // picked backup has an empty id or date.
                                        if (TextUtils.isEmpty(restoreId) || TextUtils.isEmpty(restoreDate)) {
                                            showToast("请选择恢复的日期");
                                            return;
                                        }

                                        // "恢复" means the user is a VIP or has already paid; any
                                        // other text (such as "支付") routes to order creation and
                                        // payment instead.
                                        if (TextUtils.equals("恢复", tvRecover.getText())) {
                                            showRestoreLoading(restoreDate);
                                            // The order id saved by createRecoverOrderAndPay; for
                                            // a user who never paid it is whatever getSpData
                                            // returns for a missing key, passed through unchanged.
                                            String orderId = PreferenceUtil.getSpData(getContext(), "SP_DATA_RECOVER_ORDER_ID");
                                            SyncService.startVipDataRestore(getContext(), JZApp.getCurrentUserId(), restoreId, orderId);
                                        } else {
                                            createRecoverOrderAndPay(restoreId);
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                    } else {
                        showToast("您当日未同步哦，可选择其他日期恢复数据~");
                    }
                } else {
                    // Reached for days with no backups in mDateMap.
                    log.e("select unclickable date!!!");
                }
            }
        });
        tvRecover = findViewById(R.id.tv_recover);
        tvRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is selected until a day has been picked, so a tap before that only shows
                // a toast.
                if (TextUtils.isEmpty(restoreId) || TextUtils.isEmpty(restoreDate)) {
                    showToast("请选择恢复的日期");
                    return;
                }
                // 按钮为“恢复”时直接恢复，否则先支付
                if (TextUtils.equals("恢复", tvRecover.getText())) {
                    showRestoreLoading(restoreDate);
                    String orderId = PreferenceUtil.getSpData(getContext(), "SP_DATA_RECOVER_ORDER_ID");
                    SyncService.startVipDataRestore(getContext(), JZApp.getCurrentUserId(), restoreId, orderId);
                } else {
                    // 生成恢复数据订单
                    createRecoverOrderAndPay(restoreId);
                }
            }
        });
        // This button only closes the screen and does not start a restore.
        findViewById(R.id.tv_submit_recover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 生成数据恢复订单
     */
    private void createRecoverOrderAndPay(String backId) {
        // Asks the server for a recovery order for the chosen backup. On success the order id is
        // saved to preferences so a later restore can send it, then the payment web page opens;
        // its result comes back as the "recoverData" JsEvent handled in onCreate.
        addDisposable(JZApp.getJzNetApi().generatorRecoverDataOrder(JZApp.getCurrentUserId(), backId)
                .compose(JZApp.<NetRes<OrderData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<OrderData>>() {
                    @Override
                    public void accept(NetRes<OrderData> res) throws Exception {
                        if (res.isResOk()) {
                            String orderId = res.getResult().getOrderId();
                            PreferenceUtil.setSpData(getContext(), "SP_DATA_RECOVER_ORDER_ID", orderId);
                            // The order id is inserted into a query string whose payPurpose and
                            // payMoney values are fixed; for order id X the URL ends with
                            // "?payPurpose=1005&payMoney=6&orderId=X".
                            String payUrl = Config.URL_RECOVER_DATA + String.format("?payPurpose=1005&payMoney=6&orderId=%s", orderId);
                            Utility.gotoWeb(getContext(), "", payUrl);
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, network or parsing, shows the same payment-failure toast.
                        showToast("支付失败");
                        log.e("createRecoverOrderAndPay failed->", throwable);
                    }
                }));
    }


    /**
     * 数据恢复的消息处理
     *
     * @param event 消息
     */
    private void onDataRestoreEvent(DataRestoreEvent event) {
        // 先隐藏进度条
        if (mRestoreLoadingDialog != null && mRestoreLoadingDialog.isShowing()) {
            // The loading dialog is non-cancelable, so it must be closed here before the result
            // dialog, or it would stay on screen over it.
            mRestoreLoadingDialog.dismiss();
        }

        // 显示恢复结果
        if (event.code == 1) {
            // 成功
            new JZAlertDialog(getContext()).setMessage("数据恢复成功！")
                    .setPositiveButton("确定", null).show();
        } else {
            // 失败
            new JZAlertDialog2(getContext())
                    .setDialogTitle("数据恢复失败")
                    .setMessage("抱歉，本次数据恢复失败。\n请保证网络畅通~")
                    .setNegativeButton("确定", null)
                    .setPositiveButton("重新恢复", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The retry reads the current restoreId and restoreDate, so it
                            // restores whatever is selected at that moment.
                            startRestore();
                        }
                    })
                    .show();
        }
    }

    /**
     * Restarts a restore for the current selection: a VIP sends a null order id, while other users
     * send the stored paid order id. Only restoreDate is checked, so an empty restoreId still
     * proceeds.
     */
    private void startRestore() {
        if (TextUtils.isEmpty(restoreDate)) {
            showToast("请选择要恢复到的日期");
            return;
        }

        String date = this.restoreDate;
        String backId = this.restoreId;
        showRestoreLoading(date);
        if (JZApp.getCurrentUser().isVipUser()) {
            SyncService.startVipDataRestore(getContext(), JZApp.getCurrentUserId(), backId, null);
        } else {
            String orderId = PreferenceUtil.getSpData(getContext(), "SP_DATA_RECOVER_ORDER_ID");
            SyncService.startVipDataRestore(getContext(), JZApp.getCurrentUserId(), backId, orderId);
        }
    }

    /**
     * 加载可选备份日期
     */
    private void loadAvailableDates() {
        // A progress dialog shows while loading, and both the success and error paths dismiss it
        // first.
        showDialog();
        addDisposable(JZApp.getJzNetApi().getVipBackupInterval()
                .compose(JZApp.<NetRes<VipBackupDaysData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipBackupDaysData>>() {
                    @Override
                    public void accept(NetRes<VipBackupDaysData> res) throws Exception {
                        dismissDialog();
                        // A failed response, like a network error below, closes the screen because
                        // there is nothing to pick from.
                        if (!res.isResOk()) {
                            showToast("获取备份列表失败！" + res.getDesc());
                            finish();
                            return;
                        }
                        VipBackupDaysData result = res.getResult();
                        List<VipBackupDaysData.Item> days = result == null ? null : result.getDays();
                        if (days != null && days.size() != 0) {
                            findViewById(R.id.data_back_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.no_data_back_layout).setVisibility(View.GONE);
                            // VIP users restore directly; everyone else sees "支付" and must pay
                            // first.
                            tvRecover.setText(JZApp.getCurrentUser().isVipUser() ? "恢复" : "支付");
                        } else {
                            showToast("暂无已备份数据");
                            findViewById(R.id.data_back_layout).setVisibility(View.GONE);
                            findViewById(R.id.no_data_back_layout).setVisibility(View.VISIBLE);
                            return;
                        }
                        // 按日期分组备份记录
                        Map<String, List<VipBackupDaysData.Item>> dateMap = new HashMap<>();
                        List<String> dateList = new ArrayList<>();
                        for (VipBackupDaysData.Item item : days) {
                            // Groups backups by their first ten characters; a backDate shorter
                            // than ten characters makes substring throw. For example, three
                            // backups with two on one day produce two keys in dateList, in
                            // first-seen order, and one list holding two items.
                            String key = item.getBackDate().substring(0, 10);
                            List<VipBackupDaysData.Item> items = dateMap.get(key);
                            if (items == null) {
                                items = new ArrayList<>(4);
                                dateMap.put(key, items);
                                dateList.add(key);
                            }
                            items.add(item);
                        }
                        // The picker's range runs from the first backup's date to the last as the
                        // server returned them.
                        Date beginDate = DateUtil.getDayFormat().parse(days.get(0).getBackDate());
                        Date endDate = DateUtil.getDayFormat().parse(days.get(days.size() - 1).getBackDate());
                        datePicker.setDateMsg(beginDate, endDate, dateList);
                        // mDateMap is replaced only after the picker is set, so lookups match the
                        // days just shown.
                        mDateMap.clear();
                        mDateMap.putAll(dateMap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("loadAvailableDates failed!", throwable);
                        showToast("获取备份列表失败！");
                        finish();
                    }
                }));
    }

    /**
     * Fetches the days with entries between the months of startDate and endDate and marks them on
     * the picker. Each date string has its dashes removed and is parsed as an integer key, so
     * four-two-two digits with dashes become one eight-digit number; a non-numeric string makes
     * Integer.valueOf throw and ends the stream in an error.
     */
    private void loadDaysHasCharges(Date startDate, Date endDate) {
        String start = DateUtil.getYearMonthFormat().format(startDate);
        String end = DateUtil.getYearMonthFormat().format(endDate);
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getMonthChargedDays(this, JZApp.getCurrentUserId(), start, end)
                .map(new Function<List<String>, SparseBooleanArray>() {
                    @Override
                    public SparseBooleanArray apply(List<String> dates) throws Exception {
                        // Sized to the number of dates returned, one true entry per day.
                        SparseBooleanArray hasChargeDays = new SparseBooleanArray(dates.size());
                        for (String date : dates) {
                            hasChargeDays.put(Integer.valueOf(date.replace("-", "")), true);
                        }
                        return hasChargeDays;
                    }
                })
                .compose(JZApp.<SparseBooleanArray>workerSThreadChange())
                .subscribe(new Consumer<SparseBooleanArray>() {
                    @Override
                    public void accept(SparseBooleanArray sparseBooleanArray) throws Exception {
                        // Hands the marked days to the picker for display.
                        datePicker.setDayCharges(sparseBooleanArray);
                    }
                }));
    }

    @Override
    protected boolean useSkin() {
        // Returns false, telling BaseActivity this screen does not use a skin.
        return false;
    }


    /**
     * Sets the selection without any confirmation: a day with one backup is selected directly, and
     * a day with several opens the detail dialog so the user can choose one.
     */
    private void onSelectDate(Date date) {
        String day = DateUtil.getDayFormat().format(date);
        List<VipBackupDaysData.Item> items = mDateMap.get(day);
        if (items != null && items.size() != 0) {
            if (items.size() == 1) {
                restoreId = items.get(0).getBackId();
                restoreDate = items.get(0).getBackDate();
            } else {
                // 有多条备份数据
                showPickDetailDateDialog(items);
            }
        } else {
            log.e("select unclickable date!!!");
        }
    }

    /**
     * Lists all backups of a single day; tapping one sets restoreId and restoreDate and closes the
     * dialog without starting a restore.
     */
    private void showPickDetailDateDialog(final List<VipBackupDaysData.Item> items) {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.view_data_restore_dates);
        // Every item shares one day because the items come from a single mDateMap group, so the
        // first item's prefix titles the dialog.
        final String date = items.get(0).getBackDate().substring(0, 10);
        ((TextView) dialog.findViewById(R.id.dates_title)).setText(String.format(Locale.getDefault(), "%s有%d条备份", date, items.size()));
        final RecyclerView vDates = dialog.findViewById(R.id.dates);
        vDates.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerViewAdapter<VipBackupDaysData.Item> adapter = new BaseRecyclerViewAdapter<VipBackupDaysData.Item>(this) {
            @Override
            public int getItemLayoutRes(int viewType) {
                return R.layout.view_data_restore_dates_item;
            }

            @Override
            public void convert(final RecyclerHolder holder, VipBackupDaysData.Item item, int position) {
                holder.setText(R.id.dates_title, item.getBackDate());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<VipBackupDaysData.Item>() {
            @Override
            public void onItemClick(VipBackupDaysData.Item data, int position) {
                dialog.dismiss();
                restoreId = data.getBackId();
                restoreDate = data.getBackDate();
            }
        });
        // Caps the list at 46dp per row, for example 138dp for three backups. The check is posted
        // so it runs after layout, when getHeight is known, and it only ever shrinks the list.
        final int maxHeight = Utility.dip2px(this, 46) * items.size();
        vDates.post(new Runnable() {
            @Override
            public void run() {
                if (vDates.getHeight() > maxHeight) {
                    ViewGroup.LayoutParams params = vDates.getLayoutParams();
                    params.height = maxHeight;
                    vDates.setLayoutParams(params);
                }
            }
        });
        // The data is set before the adapter is attached, so the first layout already has every
        // row.
        adapter.setAdapterData(items);
        vDates.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Always finishes with RESULT_OK; the date and id extras are added only for a non-null item,
     * so callers must handle their absence.
     */
    private void finishWithResult(VipBackupDaysData.Item item) {
        Intent intent = new Intent();
        if (item != null) {
            intent.putExtra(RES_PICKED_DATE, item.getBackDate());
            intent.putExtra(RES_PICKED_ID, item.getBackId());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog is built once and then reused, with only its date text updated on each call. The
     * date's first ten characters are shown with '-' replaced by '.', so a date shorter than ten
     * characters would throw.
     */
    private void showRestoreLoading(String date) {
        if (mRestoreLoadingDialog == null) {
            mRestoreLoadingDialog = new Dialog(this, R.style.dialog2);
            mRestoreLoadingDialog.setContentView(R.layout.view_data_restore_loading);
            XGifView vGif = mRestoreLoadingDialog.findViewById(R.id.restore_loading_gif);
            vGif.setResourceId(R.drawable.xiaomao, true);
            mRestoreLoadingDialog.setCanceledOnTouchOutside(false);
            mRestoreLoadingDialog.setCancelable(false);
        }
        ((TextView) mRestoreLoadingDialog.findViewById(R.id.restore_date_desc))
                .setText(String.format("数据在飞快的倒退到%s的那天...", date.substring(0, 10).replace('-', '.')));
        mRestoreLoadingDialog.show();
    }
}
