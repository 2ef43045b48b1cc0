/*
 * Lets a signed-in user have their records emailed for a date range, either all data or only
 * chosen account books or fund accounts. onCreate sets or restores the range and starts an async
 * lookup of the user's first charge date. That lookup sets the earliest date and pulls the start
 * forward to stay within one year of the end. Picker and selector results come back through
 * onActivityResult, and the type dialog sets mCurType. Commit validates the input, builds a
 * comma-joined id list and calls the export API. All of these share mStartDate, mEndDate,
 * mMinDate, mCurType, selBooks and selFunds.
 */
package com.lormevio.accounting.jz.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.ExportTypeDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.NoticeActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Patterns;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataExportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by the load and export callbacks to log failures with their throwable or server
     * response.
     */
    private LogUtil log = new LogUtil();

    /**
     * onActivityResult matches this code to read the range returned by
     * DataExportSegmentPickActivity; the next two codes do the same for the book and fund
     * selectors.
     */
    private static final int REQUEST_DATE_RANGE = 291;
    private static final int REQUEST_BOOKS = 1061 ;
    private static final int REQUEST_FUNDS = 1062 ;

    /**
     * Lower bound handed to the date picker and shown in the banner; it starts as now and is
     * replaced by the first charge date once loaded.
     */
    private Date mMinDate;
    /**
     * Start and end can be null only after restoring a saved -1, and commit refuses to export
     * until both are set.
     */
    private Date mStartDate;
    private Date mEndDate;

    private View rootView;
    /**
     * A failed response with this code shows its server description as a toast instead of an alert
     * dialog.
     */
    private static final int PARAM_VIP_SIZE = -8009;

    /**
     * The export scope sent to the server; 1 means books and 2 means funds in checkAndSendCommit,
     * and it defaults to 0 (all data).
     */
    private int mCurType ;

    /**
     * Created on first use and reused, so later opens only need the wheel reset to mCurType.
     */
    private ExportTypeDialog mExportTypeDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_export);
        // Gives mMinDate a non-null default, so updateDateValue can format it before the first
        // charge date arrives.
        mMinDate = new Date();
        if (savedInstanceState != null) {
            // A saved -1 stands for null, which is how onSaveInstanceState encodes missing dates.
            long time = savedInstanceState.getLong("mStartDate");
            long mEndTime = savedInstanceState.getLong("mEndDate");
            long mMinD = savedInstanceState.getLong("mMinDate");

            mStartDate = time == -1 ? null : new Date(time);
            mEndDate = mEndTime == -1 ? null : new Date(mEndTime);
            // A saved -1 keeps the fresh "now" default rather than leaving mMinDate null.
            mMinDate = mMinD == -1 ? mMinDate : new Date(mMinD);
        } else {
            // A fresh screen starts with today as both ends, a one-day range until the loader
            // widens it.
            mStartDate = new Date();
            mEndDate = new Date();
        }
        loadUserAccountStartDate();
        initView();
        // Must follow initView, because updateDateValue reads views through rootView, which
        // initView assigns.
        updateDateValue(mStartDate, mEndDate);
    }

    @Override
    public boolean translucentStatus() {
        // Translucent status is only used above KitKat, even if the base class allows it.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null dates are written as -1 so onCreate can tell them apart from real timestamps.
        outState.putLong("mStartDate", mStartDate == null ? -1 : mStartDate.getTime());
        outState.putLong("mEndDate", mEndDate == null ? -1 : mEndDate.getTime());
        outState.putLong("mMinDate", mMinDate == null ? -1 : mMinDate.getTime());
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // Pushes toolbar content below the translucent status bar by the bar's height.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        EditText emailEdt = ViewHolder.get(rootView, R.id.email_address);
        // Prefills the address that exportData stores after a successful export.
        emailEdt.setText(JZApp.getCurrentUser().getUserExtra().getLastEmail());
        emailEdt.setSelection(emailEdt.length());

        TextView vipTipView = ViewHolder.get(rootView, R.id.tv_open_vip);
        Bitmap bitmap;
        String tipStr;
        // Only the icon and tip text depend on VIP status; the tip is shown and opens the VIP
        // center for every user.
        if(JZApp.getCurrentUser().isVipUser()){
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_vip_exclusive);
            tipStr = "每⽉可导出50次数据";
        }else{
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_open_vip);
            tipStr = "立享每月导出50次数据";
        }

        ImageSpan imgSpan = new ImageSpan(this, bitmap);
        // Four placeholder characters are fully covered by the image span (0 to 4), so the icon
        // replaces them and the tip text follows it.
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipTipView.setText(spannableString);
        vipTipView.append(tipStr);
        vipTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(mActivity, "open_vip_from_data_out","数据导出-开通会员");
                startActivity(VipCenterActivity.getStartIntent(mActivity));
            }
        });

        vipTipView.setMovementMethod(LinkMovementMethod.getInstance());
        vipTipView.setVisibility(View.VISIBLE);

        // Each listed view routes its clicks to onClick below.
        setViewClickListeners(R.id.commit, R.id.start_time, R.id.end_time, R.id.take_account, R.id.notice,R.id.tv_export_type,R.id.tv_export_ids);
    }

    private void loadUserAccountStartDate() {
        User user = JZApp.getCurrentUser();
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showDialog();
        addDisposable(APIServiceManager.getInstance().getUserChargeService().getUserFirstChargeDate(this, user.getUserId(), null, null, true)
                .compose(JZApp.<Optional<Date>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> optional) throws Exception {
                        // An absent date means the user has no charges yet, so the empty view
                        // replaces the form.
                        showView(!optional.isPresent());
                        if (optional.isPresent()) {
                            mMinDate = optional.get();
                            mStartDate = optional.get() ;
                            Log.d("loadUStartDate ", "getMinuteGap: " + getDayGap(mStartDate, mEndDate));
                            // Example: if the first charge was 500 days before the end date, the
                            // gap 500 exceeds 365, so the start moves to exactly one calendar year
                            // before the end.
                            if (getDayGap(mStartDate, mEndDate) > 365) {
                                Calendar calendar = Calendar.getInstance() ;
                                calendar.setTime(mEndDate);
                                calendar.add(Calendar.YEAR, -1);
                                mStartDate = calendar.getTime() ;
                            }
                            Log.d("loadUStartDate ", "推后一年: " +  forMatData(mStartDate) + "     " + forMatData(mEndDate));
                            updateDateValue(mStartDate, mEndDate);
                        }
                        // Dismissed on both the present and absent paths once the view state is
                        // set.
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // A failed lookup falls back to the empty view so the form never shows
                        // without a minimum date.
                        showView(true);
                        log.e("loadUserAccountStartDate failed!", throwable);
                    }
                }));
    }

    private void showView(boolean empty) {
        View emptyView = ViewHolder.get(rootView, R.id.empty_list);
        View contentView = ViewHolder.get(rootView, R.id.content);
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used only in debug logging; the Calendar round trip returns the same instant, formatted as
     * year, month and day with Chinese unit characters.
     */
    public String forMatData(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return formatter.format(cal.getTime());
    }

    /**
     * Returns whole days: 86,400,000 ms per day with truncating division, so a gap of
     * 365 days and 23 hours gives 365 and is still allowed. It is negative when the start is after
     * the end.
     */
    public static int getDayGap(Date startDate, Date endDate) throws ParseException {
        // 86,400,000 fits in int before widening to long, so the constant does not overflow.
        long dayMillis = 1000*60*60*24;
        long gapMillis = endDate.getTime() - startDate.getTime() ;
        return (int)(gapMillis / dayMillis);
    }

    /**
     * Stores the range and renders it; a null end keeps whatever text its view already showed.
     */
    private void updateDateValue(Date dateStart, Date dateEnd) {
        mStartDate = dateStart;
        mEndDate = dateEnd;

        TextView tvS = ViewHolder.get(rootView, R.id.start_time);
        TextView tvE = ViewHolder.get(rootView, R.id.end_time);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        if (mStartDate != null) {
            tvS.setText(formatter.format(mStartDate));
        }

        if (mEndDate != null) {
            tvE.setText(formatter.format(mEndDate));
        }

        // mMinDate is non-null here because onCreate sets it before the first call and the loader
        // only assigns a present value.
        String minDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(mMinDate);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("亲爱的用户，您在");
        SpannableString ss = new SpannableString(minDate);
        // Only the date portion of the banner sentence is colored with the theme color.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_FFDC4D)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss);
        builder.append("开启了记账之旅");
        ((TextView) ViewHolder.get(rootView, R.id.account_start_desc)).setText(builder);
    }

    /**
     * Checks run in order: email present, email format, both dates set, a non-empty selection for
     * the chosen type, then VIP status; the first failure shows a message and stops.
     */
    private void checkAndSendCommit() {
        EditText emailAddr = ViewHolder.get(rootView, R.id.email_address);
        String email = emailAddr.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailAddr.setError("请输入邮箱地址");
            showToast("请先输入邮箱地址");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailAddr.setError("邮箱格式不正确");
            showToast("邮箱格式不正确");
            return;
        }

        if (mStartDate != null && mEndDate != null) {
            User user = JZApp.getCurrentUser();

            // Stays empty for the all-data type, so the server receives an empty id list.
            StringBuffer typeIds = new StringBuffer() ;
            if(mCurType == 1){
                // The analytics event fires before the selection is validated, so it counts
                // attempts as well as exports.
                JZSS.onEvent(this,"export_sel_book","数据导出-选择账本");
                if(selBooks == null || selBooks.size() == 0){
                    showToast("请至少选择一个账本");
                    return ;
                }
                for(AccountBook acc : selBooks){
                    typeIds.append(acc.getBooksId()) ;
                    typeIds.append(",");
                }
                // Removes the trailing comma: books with ids a and b build "a,b," and become
                // "a,b"; the list is known non-empty here.
                typeIds.deleteCharAt(typeIds.length()-1) ;
            }else if(mCurType == 2){
                JZSS.onEvent(this,"export_sel_fund","数据导出-选择资金账户");
                if(selFunds == null || selFunds.size() == 0){
                    showToast("请至少选择一个账户");
                    return ;
                }
                for(FundAccount acc : selFunds){
                    typeIds.append(acc.getFundId()) ;
                    typeIds.append(",");
                }
                typeIds.deleteCharAt(typeIds.length()-1) ;
            }else{
                JZSS.onEvent(this,"export_all","数据导出-所有数据");
            }

            // VIP is checked after selection validation, so non-members still see selection errors
            // first.
            if(!JZApp.getCurrentUser().isVipUser()){
                showToast("您还不是会员哦~");
                return ;
            }
            exportData(user.getUserId(), DateUtil.formatDate(mStartDate), DateUtil.formatDate(mEndDate), email,typeIds.toString());
        } else {
            showToast("请选择起始和结束时间");
        }
    }

    /**
     * Sends the export request; startFromDate and endToDate are already strings from
     * DateUtil.formatDate, and mCurType is read at call time.
     */
    private void exportData(String userId, String startFromDate, String endToDate, final String email,String typeIds) {

        JZApp.getJzNetApi().dataExport(userId, startFromDate, endToDate, email,mCurType,typeIds)
                .compose(JZApp.<NetRes>workerSIOThreadChange()).subscribe(new SingleObserver<NetRes>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens on subscription and is dismissed in both onSuccess and onError.
                showDialog();
            }

            @Override
            public void onSuccess(NetRes exportRes) {
                if (exportRes.isResOk()) {
                    // The address is saved only after success, by a fire-and-forget update on the
                    // worker scheduler whose result is ignored.
                    UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                    userExtra.setLastEmail(email);
                    APIServiceManager.getInstance().getUserExtraService().updateUserExtra(JZApp.getAppContext(), userExtra)
                            .subscribeOn(JZApp.workerScheduler())
                            .subscribe();
                    // The activity finishes when this confirmation dialog is dismissed, not when
                    // the request returns.
                    new JZAlertDialog(getContext())
                            .setMessage("数据导出中,请稍后检查您的邮箱")
                            .setPositiveButton("知道了", null)
                            .setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            }).show();
                } else {
                    if(exportRes.getCode() == PARAM_VIP_SIZE){//会员次数限制
                        showToast(exportRes.getDesc());
                    }else{
                        new JZAlertDialog(getContext()).setMessage(exportRes.getDesc()).setPositiveButton("知道了", null).show();
                        log.e("导出出错：" + exportRes);
                    }
                }
                // Dismissed after every success or failure branch has shown its message.
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                new JZAlertDialog(getContext())
                        .setMessage("网络丢失啦~\n导出失败，请联系客服（请勿重复支付）")
                        .setPositiveButton("知道了", null).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DATE_RANGE && resultCode == RESULT_OK) {
            // A missing extra reads as -1, and that end keeps its current value.
            long start = data.getLongExtra("RESULT_START_DATE", -1);
            long end = data.getLongExtra("RESULT_END_DATE", -1);
            Date pickStart = start == -1 ? mStartDate : new Date(start) ;
            Date pickEnd = end == -1 ? mEndDate : new Date(end) ;
            Log.d("loadUStartDate ", "onActivityResult: " + forMatData(pickStart) + "     " +forMatData(pickEnd));
            try {
                // Example: a picked range of 400 days gives a gap of 400, so a toast appears and
                // the previous range stays; exactly 365 days is accepted.
                if (getDayGap(pickStart, pickEnd) > 365) {
                    Toast.makeText(this, "单次导出时间不得大于1年哦~", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    updateDateValue(pickStart,pickEnd);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                updateDateValue(pickStart,pickEnd);
            }
        }else if(requestCode == REQUEST_BOOKS && resultCode == RESULT_OK){
            // The returned list replaces the previous selection entirely before the labels are
            // refreshed.
            selBooks = (ArrayList<AccountBook>) data.getSerializableExtra("PARAM_SEL_BOOKS") ;
            updateTypes();
        }else if(requestCode == REQUEST_FUNDS && resultCode == RESULT_OK){
            selFunds = (ArrayList<FundAccount>) data.getSerializableExtra("PARAM_SEL_FUNDS") ;
            updateTypes();
        }
        // Super runs last, after every request code has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                JZSS.onEvent(this, "E3_shezhi_shujudaochu_tijiao","我的-设置-数据导出-提交");
                checkAndSendCommit();
                break;
            case R.id.start_time:
                // Refuses to open the picker without a lower bound to pass it.
                if(mMinDate == null){
                    showToast("数据读取中，请稍后...");
                    return ;
                }
                startActivityForResult(DataExportSegmentPickActivity.getStartIntent(this, mMinDate.getTime(), -1, true), REQUEST_DATE_RANGE);
                break;
            case R.id.end_time:
                if(mMinDate == null){
                    showToast("数据读取中，请稍后...");
                    return ;
                }
                // The end picker also gets the current start time, or -1 when no start is set; the
                // start picker always gets -1 there.
                startActivityForResult(DataExportSegmentPickActivity.getStartIntent(this, mMinDate.getTime(), mStartDate == null ? -1 : mStartDate.getTime(), true), REQUEST_DATE_RANGE);
                break;
            case R.id.take_account:
                startActivity(new Intent(this, AddRecordActivity.class));
                // The export screen closes after record entry opens.
                finish();
                break;
            case R.id.notice:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case R.id.tv_export_type:
                showExportTypeDialog();
                break ;
            case R.id.tv_export_ids:
                clickIds() ;
                break ;
        }
    }

    /**
     * Only types 1 and 2 open a selector, and the current selection is passed in; for any other
     * type the click does nothing.
     */
    private void clickIds(){
        switch(mCurType){
            case 1 ://账本
                startActivityForResult(SelectBooksActivity.getStartIntent(this,selBooks), REQUEST_BOOKS);
                break ;
            case 2 ://资金账户
                startActivityForResult(SelectFundsActivity.getStartIntent(this,selFunds), REQUEST_FUNDS);
                break ;
        }
    }

    private void showExportTypeDialog(){
        if(mExportTypeDialog == null){
            mExportTypeDialog = new ExportTypeDialog(this, new ExportTypeDialog.ITypeSelCallback() {
                @Override
                public void onTypeSel(int pos) {
                    // The dialog position is stored directly as mCurType, so its ordering defines
                    // the type codes, and selections for the other type are kept.
                    mCurType = pos ;
                    updateTypes() ;
                }
            }) ;
        }
        mExportTypeDialog.setTypeWheelPos(mCurType);
        mExportTypeDialog.show();
    }

    /**
     * Filled only from selector results and not written to saved instance state.
     */
    private ArrayList<AccountBook> selBooks ;
    private ArrayList<FundAccount> selFunds ;

    /**
     * Refreshes both labels from mCurType; values other than 0 and 1 all fall to the fund-account
     * branch.
     */
    private void updateTypes(){
        TextView tvType = ViewHolder.get(rootView,R.id.tv_export_type) ;
        TextView tvIds = ViewHolder.get(rootView,R.id.tv_export_ids) ;
        switch(mCurType){
            case 0 :
                tvType.setText("所有数据"); tvIds.setText(""); break ;
            case 1 ://账本
                tvType.setText("选择账本");
                StringBuffer buffer = new StringBuffer() ;
                if(selBooks != null &&selBooks.size() > 0){
                    for(AccountBook accountBook :selBooks){
                        buffer.append(accountBook.getName());
                        buffer.append(" ");
                    }
                    // Drops the separator after the last name, so two books give "name1 name2";
                    // the list is non-empty here.
                    buffer.deleteCharAt(buffer.length()-1) ;
                    tvIds.setText(buffer) ;
                }else{
                    tvIds.setText("请选择账本");
                }
                break ;
            default ://资金账户
                tvType.setText("选择账户");
                buffer = new StringBuffer() ;
                if(selFunds!= null &&selFunds.size() > 0){
                    for(FundAccount accFund :selFunds){
                        buffer.append(accFund.getAccountName());
                        buffer.append(" ");
                    }
                    buffer.deleteCharAt(buffer.length()-1) ;
                    tvIds.setText(buffer) ;
                }else{
                    tvIds.setText("请选择账户");
                }
                break ;
        }
    }
}
