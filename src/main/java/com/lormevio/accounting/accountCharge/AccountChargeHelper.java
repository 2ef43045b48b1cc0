/*
 * Loads one month of records for a fund account, pairs them with per-day totals, passes each
 * record through a type-specific binder, and hands the result to the adapter; it also paints the
 * account header background. updateMonthCharges picks bill-period queries for credit accounts or
 * calendar-month queries for others, turns the day totals into a map keyed by date, and zips that
 * with the record list into an MTestObj. checkChargeTypeAndUpdate then prepares each record and
 * calls the adapter. The adapter is handed the same ChargeTypeBinderManager in the constructor.
 * Each subscription is registered with the activity through addDisposable.
 */
package com.lormevio.accounting.accountCharge;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountChargeHelper {
    private LogUtil log = new LogUtil();

    private FundAccountDetailAdapter mAdapter;
    /**
     * Created once per helper and shared with the adapter, so binders cached while preparing
     * records live in the same manager the adapter receives.
     */
    private ChargeTypeBinderManager mCtbManager = new ChargeTypeBinderManager();
    private FundAccount mAccount;
    private BaseActivity mContext;

    /**
     * 普通收支记录
     */
    public static final int NORMAL_CHARGE = 0;
    /**
     * 普通转账记录
     */
    public static final int NORMAL_TRANSFER_CHARGE = 1;
    /**
     * 借贷债务转账记录
     */
    public static final int LOAN_OWED_TRANSFER_CHARGE = 2;
    /**
     * 借贷债务利息
     */
    public static final int LOAN_OWED_INTEREST_CHARGE = 3;


    /**
     * 借贷债务余额变更
     */
    public static final int LOAN_OWED_CHANGE_CHARGE = 4;
    /**
     * 借贷债务余额增加
     */
    public static final int LOAN_OWED_ADDITION_CHARGE = 5;

    /**
     * 借贷债务账户余额
     */
    public static final int LOAN_OWED_BALANCE_CHARGE = 6;
    /**
     * 信用卡转账记录
     */
    public static final int CREDIT_REPAYMENT_CHARGE = 7;
    /**
     * 大家的账记录
     */
    public static final int SHARE_BOOKS_MATCH_CHARGE = 8;

    /**
     * 理财转账记录
     */
    public static final int FFP_TRANSFER_CHARGE = 9;
    /**
     * 理财利息记录
     */
    public static final int FFP_INTEREST_CHARGE = 10;
    /**
     * 理财手续费记录
     */
    public static final int FFP_POUNDAGE_CHARGE = 11;
    /**
     * 理财赎回记录
     */
    public static final int FFP_REDEEM_CHARGE = 12;
    /**
     * 理财追加记录
     */
    public static final int FFP_ADDITION_CHARGE = 13;
    /**
     * 匹配流水
     */
    public static final int MATCH_ACCOUNT_CHARGE = 14;

    /**
     * 手动添加的支出信息
     */
    public static final int EXPENSE_CHARGE = 15;

    /**
     * 手动添加的支出补充信息
     */
    public static final int EXPENSE_EXTRA = 16;

    /**
     * 项目记账额外信息
     */
    public static final int PROJECT_EXTRA = 17;

    /**
     * 借贷坏账
     */
    public static final int LOAN_OWED_BAD_DEBTS_CHARGE = 18;

    /**
     * 房屋贷款
     */
    public static final int HOUSE_LOAN_CHARGE = 19;

    /**
     * 蚂蚁借呗借款转账记录
     */
    public static final int ANT_CASH_NOW_CHARGE = 20;



    /**
     * These color and icon constants are package-private, so only classes in this package can read
     * them.
     */
    static final String COLOR_HUAN = "#5a98de";
    static final String COLOR_SHOU = "#f1658c";
    static final String COLOR_LIXI = "#32c68c";
    static final String COLOR_HUAI = "#F09714";
    static final String COLOR_JIE = "#4ab0e5";
    static final String COLOR_QIAN = "#5a98de";
    static final String COLOR_JIAN = "#6795DF";

    static final String ICON_HUAN = "ic_lo_huankuan";
    static final String ICON_SHOU = "ic_lo_shoukuan";
    static final String ICON_LIXI = "ic_lo_lixi";
    static final String ICON_HUAI = "ic_lo_huaizhang";
    static final String ICON_JIE = "ic_lo_jiechukuan";
    static final String ICON_QIAN = "ic_lo_qiankuan";
    static final String ICON_ZHUI = "ic_lo_zhuijia";

    static final String ICON_BIAN = "ic_lo_biangeng";
    static final String ICON_FFP_ZHUIJIA = "ic_ffp_zhuijia";
    static final String ICON_FFP_JIESUAN = "ic_ffp_jiesuan";
    static final String ICON_FFP_SHUIHUI = "ic_ffp_shuhui";
    static final String ICON_FFP_BENJIN = "ic_ffp_benjin";
    static final String ICON_FFP_LIXI = "ic_ffp_lixi";
    static final String ICON_FFP_SHOUXUFEI = "ic_ffp_shouxufei";

    /**
     * The adapter must be non-null, since its manager is set right away.
     */
    public AccountChargeHelper(BaseActivity context, FundAccount account, FundAccountDetailAdapter adapter) {
        this.mContext = context;
        this.mAccount = account;
        this.mAdapter = adapter;
        adapter.setChargeTypeBinderManager(mCtbManager);
    }

    /**
     * Only swaps the account used by later calls; nothing is reloaded until updateMonthCharges or
     * setTopAreaBgColor runs again.
     */
    public void setFundAccount(FundAccount account) {
        this.mAccount = account;
    }

    /**
     * The month string is passed unchanged to the statistics queries and to the adapter; extra may
     * be null, which selects the ordinary account queries.
     */
    public void updateMonthCharges(final String month, CreditExtra extra) {
        // With no account set, no query is made and the adapter is left as it is.
        if (mAccount == null) return;
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        Single<List<ChargeItemData>> chargeItems;
        Single<List<DayTotalData>> dayTotalDatas;
        // isCreditAccountType is evaluated first, so it runs even when extra is null and needs the
        // account's parent. Only a credit account whose extra has useBillDate equal to 1 uses the
        // bill-period queries; useBillDate 0 or a null extra falls to the else branch.
        if (isCreditAccountType() && extra != null && extra.getUseBillDate() == 1) {
            chargeItems = statisticsService.getCreditMonthLists(mContext, extra, month);
            // 返回一个List<DayTotalData>
            dayTotalDatas = statisticsService.getCreditMonthDayStatistics(mContext, extra, month);
        } else {
            // The trailing null argument is passed to both ordinary queries alike.
            chargeItems = statisticsService.getFundAccountMonthLists(mContext, mAccount, month, null);
            // 返回一个List<DayTotalData>
            dayTotalDatas = statisticsService.getFundAccountMonthDayStatistics(mContext, mAccount,
                    month, null);
        }

        // addDisposable hands the subscription to the activity.
        mContext.addDisposable(dayTotalDatas.map(new Function<List<DayTotalData>, Map<String, DayTotalData>>() {
            @Override
            public Map<String, DayTotalData> apply(List<DayTotalData> dayTotalDatas) throws Exception {
                // In RxJava 2 a map function that returns null signals a NullPointerException, so
                // a null day list ends in the error consumer's toast rather than reaching zipWith.
                if (dayTotalDatas == null) return null;
                // Keyed by each entry's date; if two entries share a date, the later one in the
                // list replaces the earlier.
                Map<String, DayTotalData> map = new HashMap<>(dayTotalDatas.size());
                for (DayTotalData data : dayTotalDatas) {
                    map.put(data.getDate(), data);
                }
                return map;
            }
        }).zipWith(chargeItems, new BiFunction<Map<String, DayTotalData>, List<ChargeItemData>, MTestObj>() {
            @Override
            public MTestObj apply(Map<String, DayTotalData> stringDayTotalDataMap,
                                  List<ChargeItemData> chargeItemData) throws Exception {
                return new MTestObj(stringDayTotalDataMap, chargeItemData);
            }
        }).compose(JZApp.<MTestObj>workerSThreadChange())
                .subscribe(new Consumer<MTestObj>() {
                    @Override
                    public void accept(MTestObj obj) throws Exception {
                        // Record preparation is a second chain rather than part of this one; the
                        // month is carried along for the adapter call.
                        checkChargeTypeAndUpdate(obj, month);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure from either query, the map step or the zip shows this one
                        // message.
                        mContext.showToast("读取数据失败");
                    }
                }));
    }

    /**
     * Records are mapped one by one in list order and toList keeps that order, so the adapter sees
     * them in the order the query returned them. An empty charge list still produces an empty
     * list, so the adapter is still updated for the month.
     */
    private void checkChargeTypeAndUpdate(final MTestObj obj, final String month) {
        mContext.addDisposable(Flowable.fromIterable(obj.chargeList)
                .map(new Function<ChargeItemData, ChargeItemData>() {
                    @Override
                    public ChargeItemData apply(ChargeItemData chargeItemData) throws Exception {
                        // The binder is chosen by the record's charge type and cached in the
                        // manager; a binder may return the same object after changing it, as
                        // AntChargeBinder does by setting the item type.
                        return mCtbManager.getChargeTypeBinder(chargeItemData.getChargeType())
                                .prepareData(chargeItemData);
                    }
                }).toList().toFlowable()
                .compose(JZApp.<List<ChargeItemData>>workerFIOThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                        if (chargeItemData != null) {
                            mAdapter.updateDayData(month, chargeItemData, obj.dayTotal);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in any binder's prepareData lands here and the adapter is not
                        // updated.
                        Toast.makeText(mContext, "读取失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Carrier that lets zipWith emit the day map and the record list as one value.
     */
    public static class MTestObj {
        MTestObj(Map<String, DayTotalData> dayTotal, List<ChargeItemData> chargeList) {
            this.dayTotal = dayTotal;
            this.chargeList = chargeList;
        }

        Map<String, DayTotalData> dayTotal;
        List<ChargeItemData> chargeList;
    }

    /**
     * The account type is decided by the parent's fund id, so both mAccount and its parent must be
     * non-null.
     */
    private boolean isCreditAccountType() {
        return FundAccount.isCreditTypeAccount(mAccount.getParent().getFundId());
    }

    /**
     * Three cases: a logged-out account gets a fixed grey gradient; without a skin plugin the
     * account's own start and end colors are used; with a plugin a flat skin color with rounded
     * corners is used.
     */
    public void setTopAreaBgColor(View root) {
        final int cStart;
        final int cEnd;
        //判断被注销的情况
        if (mAccount.isLogout()) {
            cStart = Utility.parseColor("#c4c4c4");
            cEnd = Utility.parseColor("#dcdcdc");
            AccountItemBgDrawable drawable = new AccountItemBgDrawable(mContext, cStart, cEnd, false);
            View bgView = ViewHolder.get(root, R.id.account_bg);
            bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bgView.setBackgroundDrawable(drawable);
            // Returning here keeps the branches below from replacing the grey background.
            return;
        }
        if (!SkinManager.getInstance().isUsePlugin()) {
            // Both colors come from strings stored on the account, parsed by Utility.parseColor.
            cStart = Utility.parseColor(mAccount.getStartColor());
            cEnd = Utility.parseColor(mAccount.getEndColor());
            AccountItemBgDrawable drawable = new AccountItemBgDrawable(mContext, cStart, cEnd, false);
            View bgView = ViewHolder.get(root, R.id.account_bg);
            // Both gradient branches put the background view on a software layer before setting
            // the drawable.
            bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bgView.setBackgroundDrawable(drawable);
        } else {
            int resId = R.color.skin_color_bg_fund_account_detail;
            int skinColor = Utility.getSkinColor(mContext, resId);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(skinColor);
            // GradientDrawable takes this radius in pixels. This branch does not change the layer
            // type, so a software layer set earlier by another branch stays in place.
            drawable.setCornerRadius(30f);
            View head = ViewHolder.get(root, R.id.account_bg);
            head.setBackgroundDrawable(drawable);
        }
    }

}
