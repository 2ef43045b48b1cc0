/*
 * Shows one bookkeeping record (a UserCharge) on a detail screen and lets the user delete it, edit
 * it, open its images or remove its voice note. The start intent carries the record id plus either
 * a sample-data flag or an installment lock flag. onCreate reads these flags, then loadData
 * fetches the record and calls loadShareChargeMsg, loadChargeBooksName, loadFundLeftMoney and
 * showData, each of which fills part of the layout from mUserCharge. mUserCharge is the state
 * every handler reads, and it stays null until the first load succeeds. Bus events and the edit
 * screen's result cause a reload, a redraw or closing the screen, and deletion first checks for an
 * installment, which may send the user to the installment screen instead.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BooksTypeService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.ImageTransformEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.VoiceLocationMoveEvent;
import com.lormevio.accounting.data.FundTransferMergeData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Implements View.OnClickListener so that every view id registered in onCreate sends its clicks to
 * the single onClick switch.
 */
public class ChargeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the id of the record to show; loadData reads it from the intent on every
     * reload rather than caching it.
     */
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    /**
     * Extra key for the sample flag; when it is true, records and books come from the sample
     * queries and delete and modify are blocked.
     */
    private static final String PARAM_IS_SAMPLE_DATA = "PARAM_IS_SAMPLE_DATA";
    private static final String PARAM_INSTALLMENT_STATUS = "PARAM_INSTALLMENT_STATUS";//1代表是分期详情的流水记录，进入详情后已进行删除/编辑锁定；else则不是

    /**
     * Request code for the edit screen; onActivityResult closes this screen when that request
     * returns RESULT_OK.
     */
    private static final int REQUEST_MODIFY_RECORD = 0x101;

    /**
     * Record on display. It is null until the first successful load and is replaced on each
     * reload, so callbacks that can run earlier check it for null.
     */
    private UserCharge mUserCharge;
    private View mRootView;
    /**
     * Read once in onCreate; it selects sample or real queries in loadData and loadChargeBooksName
     * and hides the edit buttons in showData.
     */
    boolean isSampleData;

    /**
     * True while the voice delete button is shown after a long press. onStop and a tap on the root
     * view hide that button and reset this flag.
     */
    private boolean isDeleteState = false;

    /**
     * Member state of the current user in the shared books, set only by the query in
     * loadShareChargeMsg. -1 means not yet known and keeps edit and delete hidden in
     * resetEditableState, 0 enables them, and any other value shows the exit tip.
     */
    private int shareBookMemberState = -1;

    /**
     * Overwritten in onCreate from the extra, which defaults to 0 there, so the -1 here is not
     * kept after creation; only the value 1 locks editing in showData.
     */
    private int installmentStatus = -1;

    /**
     * Plain entry point for a real record, equal to the three-argument overload with the sample
     * flag false.
     */
    public static Intent getStartIntent(Context context, String chargeId) {
        return getStartIntent(context, chargeId, false);
    }

    /**
     * Builds the intent for a real or sample record. No installment extra is set, so onCreate
     * falls back to 0 and the record stays editable unless other rules hide the buttons.
     */
    public static Intent getStartIntent(Context context, String chargeId, boolean isSampleData) {
        Intent intent = new Intent(context, ChargeDetailActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        intent.putExtra(PARAM_IS_SAMPLE_DATA, isSampleData);
        return intent;
    }

    /**
     * Builds the intent for a record opened from an installment detail. The sample flag is absent
     * and defaults to false, and passing 1 hides delete and modify in the last branch of showData.
     */
    public static Intent getStartIntent(Context context, String chargeId, int installmentStatus) {
        Intent intent = new Intent(context, ChargeDetailActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        intent.putExtra(PARAM_INSTALLMENT_STATUS, installmentStatus);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_detail);
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        setToolbarTitleCenter2(toolbar);
        // Both flags must be set before loadData below, which chooses sample or real queries from
        // isSampleData. The installment flag defaults to 0 here, so only an explicit 1 locks the
        // record.
        isSampleData = getIntent().getBooleanExtra(PARAM_IS_SAMPLE_DATA, false);
        installmentStatus = getIntent().getIntExtra(PARAM_INSTALLMENT_STATUS, 0);
        loadData();
        addEBusListener();
        // Each listed view sends its clicks to onClick; rootView is included so that a tap outside
        // the voice delete button dismisses it.
        setViewClickListeners(R.id.delete, R.id.modify, R.id.charge_image1, R.id.charge_image2, R.id.charge_image3, R.id.charge_image4, R.id.tv_voice_delete, R.id.rootView);
    }

    /**
     * Subscribes to the app bus and reacts to four event types. The null checks cover events that
     * arrive before loadData has produced a record.
     */
    private void addEBusListener() {
        Disposable disposable = JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    // Only syncs flagged for the current user reload the record. deleteVoice posts
                    // such an event itself, so deleting a voice note also refreshes this screen.
                    if (((SyncOkEvent) o).isCurrentUser) {
                        loadData();
                    }
                } else if (o instanceof RecordChangeEvent) {
                    onChargeRecordChange(((RecordChangeEvent) o));
                } else if (o instanceof ImageTransformEvent) {
                    if (mUserCharge == null) {
                        return;
                    }
                    ImageTransformEvent event = (ImageTransformEvent) o;
                    // A null image name is treated as a change to any image and triggers a redraw;
                    // otherwise only a change to this record's main image does.
                    if (event.imageName == null || event.imageName.equals(mUserCharge.getImgUrl())) {
                        showData();
                    }
                } else if (o instanceof VoiceLocationMoveEvent) {
                    if (mUserCharge == null){
                        return;
                    }
                    VoiceLocationMoveEvent locationMoveEvent = (VoiceLocationMoveEvent) o;
                    // Redraws only when the moved voice file belongs to the record on screen.
                    if (mUserCharge.getChargeId().equals(locationMoveEvent.chargeId)) {
                        showData();
                    }
                }
            }
        });
        addDisposable(disposable);
    }

    /**
     * Reads the id from the intent each time, so reloads from sync or record-change events always
     * fetch the same record. A missing record or a failed query is logged and closes the screen.
     */
    private void loadData() {
        final String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        final UserChargeService userChargeService = APIServiceManager.getInstance().getUserChargeService();
        Single<Optional<UserCharge>> single;
        if (isSampleData) {
            single = userChargeService.getSampleChargeRecordById(this, chargeId);
        } else {
            single = userChargeService.getChargeRecordById(this, chargeId);
        }
        // The success consumer replaces mUserCharge before calling anything else, so every method
        // it then calls reads the new record.
        Disposable disposable = single
                .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<Optional<UserCharge>>() {
                    @Override
                    public void accept(@NonNull Optional<UserCharge> userChargeOptional) throws Exception {
                        // opGet yields null for an empty Optional, and that null is handled as
                        // "record not found".
                        mUserCharge = userChargeOptional.opGet();
                        if (mUserCharge == null) {
                            new LogUtil().e("未找到指定的UserCharge->chargeId=" + chargeId);
                            finish();
                            return;
                        }
                        // loadShareChargeMsg acts only on shared records and loadChargeBooksName
                        // skips them, so at most one of the two writes the books name. showData
                        // then draws the remaining fields from the freshly loaded record.
                        loadShareChargeMsg();
                        loadChargeBooksName();
                        loadFundLeftMoney();
                        showData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        new LogUtil().e("未找到指定的UserCharge->chargeId=" + chargeId, throwable);
                        finish();
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Shows the balance of the record's fund account before and after this record. Shared records
     * of other users hide the row, matching showData, which also hides the account name for them.
     */
    private void loadFundLeftMoney() {
        if (mUserCharge == null) return;
        final boolean isForfeit = mUserCharge.getType() == 6;
        if (isForfeit && !TextUtils.equals(mUserCharge.getUserId(), JZApp.getCurrentUserId())) {
            findViewById(R.id.rl_account_left_money).setVisibility(View.GONE);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat detailFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = mUserCharge.getDate();
        // The record's date, its detail time, and the seconds and milliseconds of its client add
        // time are joined into one instant for the balance query.
        String addDate = detailFormat.format(mUserCharge.getClientAddDate());
        // In detailFormat text the seconds begin at index 16 with the colon, so substring(16)
        // keeps ":ss.SSS". For example, a detail time of "14:30" plus the suffix ":07.250" parses
        // as 14:30:07.250 on the record's day.
        addDate = addDate.substring(16);
        String dateStr = format.format(date);
        String detailTimeStr = mUserCharge.getDetailTime();
        Date detailDate;
        try {
            // Parsing succeeds only when the detail time is exactly hours and minutes. On failure
            // the method returns and both balance labels keep their layout text.
            detailDate = detailFormat.parse(dateStr+" "+detailTimeStr+addDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // A record without a fund account has no balance to show, so the row is hidden.
        final FundAccount fundAccount = mUserCharge.getFundAccount();
        if (fundAccount == null) {
            findViewById(R.id.rl_account_left_money).setVisibility(View.GONE);
            return;
        }
        // Asks for the account balance of the record's owner at the instant built above. The
        // result is shown as the "before" value, and the "after" value is derived from it.
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMoney(this, mUserCharge.getUserId(), fundAccount.getFundId(), detailDate)
                .compose(JZApp.<Double>workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double aDouble) throws Exception {
                        String left = String.format("%.2f", aDouble);
                        UserBillType userBillType = mUserCharge.getUserBillType();
                        double after;
                        // Worked case for the branch below: a non-income record of -500 shows
                        // 500.00 after, while an income record of -500 shows -500.00.
                        if ("27".equals(userBillType.getBillId()) || "28".equals(userBillType.getBillId())) {
                            // 负债和债权，变更后直接显示记录金额，支出类且金额小于0时取反
                            if (userBillType.getType() == 0 || mUserCharge.getMoney() >= 0) {
                                after = mUserCharge.getMoney();
                            } else {
                                after = -mUserCharge.getMoney();
                            }
                        } else {
                            // Type 0 is treated as income on this screen, where it labels the
                            // member as receiving, so income adds to the balance and any other
                            // type subtracts. For example, a balance of 100.00 with a 30 expense
                            // gives 70.00.
                            if (userBillType.getType() == 0) {
                                after = aDouble + mUserCharge.getMoney();
                            } else {
                                after = aDouble - mUserCharge.getMoney();
                            }
                        }
                        // String.format without a locale uses the device default for the decimal
                        // separator.
                        String right = String.format("%.2f", after);

                        TextView leftTv = (TextView) findViewById(R.id.money_before);
                        TextView rightTv = (TextView) findViewById(R.id.money_after);
                        TextToolUtil.getBuilder(ChargeDetailActivity.this)
                                .append("变更前：")
                                .setForegroundColor(getResources().getColor(R.color.black_333333))
                                .append(left)
                                .setForegroundColor(getResources().getColor(R.color.gray_99333333))
                                .into(leftTv);
                        TextToolUtil.getBuilder(ChargeDetailActivity.this)
                                .append("变更后：")
                                .setForegroundColor(getResources().getColor(R.color.black_333333))
                                .append(right)
                                .setForegroundColor(getResources().getColor(R.color.gray_99333333))
                                .into(rightTv);
                    }
                }));
    }

    /**
     * Fills the books row for non-shared records, using the sample books for sample data. Bill ids
     * shorter than four characters skip the lookup, so the row keeps its layout content unless
     * showData hides it.
     */
    private void loadChargeBooksName() {
        boolean isForffit = mUserCharge.getType() == 6;
        if (isForffit || mUserCharge.getBillId().length() < 4) return;
        final BooksTypeService booksTypeService = APIServiceManager.getInstance().getBooksTypeService();
        Single<Optional<BooksType>> single;
        if (isSampleData) {
            single = booksTypeService.getSampleBooksTypeById(this, mUserCharge.getBooksId());
        } else {
            single = booksTypeService.getUserBooksTypeById(getApplicationContext(), mUserCharge.getBooksId());
        }
        Disposable disposable = single
                .compose(JZApp.<Optional<BooksType>>workerSThreadChange())
                .subscribe(new Consumer<Optional<BooksType>>() {
                    @Override
                    public void accept(@NonNull Optional<BooksType> booksTypeOptional) throws Exception {
                        // An unknown books id hides the whole books row instead of showing an
                        // empty name.
                        if (!booksTypeOptional.isPresent()) {
                            View view = ViewHolder.get(mRootView, R.id.ll_books_type);
                            view.setVisibility(View.GONE);
                        } else {
                            TextView textView = ViewHolder.get(mRootView, R.id.books_type);
                            textView.setText(booksTypeOptional.get().getName());
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Acts only on shared records (type 6, as resetEditableState notes); for sample data it only
     * shows a toast. Otherwise it starts up to three independent queries: the shared books name,
     * the friend mark for the record's owner, and, for the user's own record, the member state
     * that controls editing.
     */
    private void loadShareChargeMsg() {
        boolean isForffit = mUserCharge != null && mUserCharge.getType() == 6;
        if (mUserCharge == null || !isForffit) {
            return;
        }
        if (isSampleData) {
            showToast("...");
            return;
        }
        // The books name gets a "(共享账本)" suffix, so a book named X reads "X(共享账本)".
        Disposable disposable = APIServiceManager.getInstance().getShareBooksService()
                .getChargeShareBooks(this, mUserCharge.getChargeId())
                .compose(JZApp.<ShareBooks>workerSThreadChange())
                .subscribe(new Consumer<ShareBooks>() {
                    @Override
                    public void accept(@NonNull ShareBooks booksOptional) throws Exception {
                        // A null result is only logged, and the books row keeps its current text.
                        if (booksOptional == null) {
                            log.e("getChargeShareBooks, ShareBooks get null!");
                        }else{
                            TextView textView = ViewHolder.get(mRootView, R.id.books_type);
                            textView.setText(String.format("%s(共享账本)", booksOptional.getName()));
                        }
                    }
                });
        addDisposable(disposable);
        // The friend mark, looked up from the current user, the record's owner and its type id,
        // fills the member row. showData writes that row only with "我" for the user's own shared
        // records, so for other users' records this text is what remains.
        disposable = APIServiceManager.getInstance().getShareBooksFriService()
                .getFriendMark(this, JZApp.getCurrentUser().getUserId(), mUserCharge.getUserId(), mUserCharge.getTypeId())
                .compose(JZApp.<String>workerSThreadChange())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String friendMark) throws Exception {
                        TextView member = ViewHolder.get(mRootView, R.id.member);
                        TextView memberDesc = ViewHolder.get(mRootView, R.id.member_desc);
                        member.setText(friendMark);
                        boolean isIn = mUserCharge.getUserBillType().getType() == 0;
                        memberDesc.setText(isIn ? "收款成员" : "付款成员");
                    }
                });
        addDisposable(disposable);

        // Member state matters only for the user's own records. For other users' records
        // resetEditableState hides the buttons anyway, so the query is skipped.
        if (mUserCharge.getUserId().equals(JZApp.getCurrentUser().getUserId())) {
            disposable = APIServiceManager.getInstance().getShareBooksMbService()
                    .getMemberState(this, mUserCharge.getBooksId(), mUserCharge.getUserId())
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer state) throws Exception {
                            // The state is stored before resetEditableState runs, so later redraws
                            // from showData reuse it.
                            shareBookMemberState = state;
                            resetEditableState();
                        }
                    });
            addDisposable(disposable);
        }
    }

    /**
     * Sets delete and modify visibility and the tip, for shared records only. The branches run in
     * priority order: another user's record, state not yet known, a non-zero state, then state 0,
     * which is the only case that shows both buttons.
     */
    private void resetEditableState() {
        if(!(mUserCharge.getType() == 6)/*共享账单才有可编辑状态受账本成员状态影响*/){
            return;
        }
        TextView modify = ViewHolder.get(mRootView, R.id.modify);
        View delete = ViewHolder.get(mRootView, R.id.delete);
        TextView statusTip = ViewHolder.get(mRootView, R.id.status_tip);
        if(!TextUtils.equals(mUserCharge.getUserId(),JZApp.getCurrentUser().getUserId())){
            // 不是自己的账单，不可修改和删除
            delete.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);
            statusTip.setVisibility(View.VISIBLE);
            statusTip.setText(R.string.tipNoModifyOthersCharge);
        } else if (shareBookMemberState == -1) {
            modify.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            statusTip.setVisibility(View.GONE);
        } else if (shareBookMemberState != 0) {
            delete.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);
            statusTip.setVisibility(View.VISIBLE);
            statusTip.setText(R.string.tipNoModifyExitCharge);
        } else {
            modify.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            statusTip.setVisibility(View.GONE);
        }
        // billId 为 13、14 的流水始终显示删除按钮
        if(mUserCharge.getBillId().equals("13")||mUserCharge.getBillId().equals("14")){
            delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the fields from mUserCharge and may run many times, after each load and on image or
     * voice events. For that reason most rows set their visibility in both directions rather than
     * relying on the layout default.
     */
    private void showData() {
        if (mUserCharge == null) return;
        final JZImageView iv_type_icon = ViewHolder.get(mRootView, R.id.type_icon);
        final TextView tv_type_name = ViewHolder.get(mRootView, R.id.type_name);
        TextView tv_money = ViewHolder.get(mRootView, R.id.money);
        JZImageView iv_autotag = ViewHolder.get(mRootView, R.id.autotag);
        TextView tv_time = ViewHolder.get(mRootView, R.id.time);
        TextView tv_detail_time = ViewHolder.get(mRootView, R.id.detail_time);
        TextView tv_fund_type = ViewHolder.get(mRootView, R.id.fund_type);
        TextView tv_member = ViewHolder.get(mRootView, R.id.member);
        TextView tv_member_desc = ViewHolder.get(mRootView, R.id.member_desc);
        TextView tv_memo = ViewHolder.get(mRootView, R.id.memo);
        View ll_books_mark = ViewHolder.get(mRootView, R.id.ll_books_mark);
        View chargeImgContainer = ViewHolder.get(mRootView, R.id.charge_image_container);
        ImageView iv_img1 = ViewHolder.get(mRootView, R.id.charge_image1);
        ImageView iv_img2 = ViewHolder.get(mRootView, R.id.charge_image2);
        ImageView iv_img3 = ViewHolder.get(mRootView, R.id.charge_image3);
        ImageView iv_img4 = ViewHolder.get(mRootView, R.id.charge_image4);

        Context context = getContext();

        //语音相关
        final VoicePlayView voicePlayView = ViewHolder.get(mRootView, R.id.voice_control);
        final String voiceFileUrl = mUserCharge.getAudioUrl();
        // The voice row appears only when the stored name is longer than four characters and the
        // voice preference, on by default, is enabled.
        final boolean spVoiceAccountStatus = PreferenceUtil.getSpBoolean(mActivity, "SP_VOICE_ACCOUNT", true);
        if (voiceFileUrl != null && voiceFileUrl.length() > 4 && spVoiceAccountStatus) {
            voicePlayView.setVisibility(View.VISIBLE);
            //设置音频时长
            String duration = voiceFileUrl.substring(0, 4);
            voicePlayView.setVoiceDuration(Integer.valueOf(duration));
            //获取本地录音文件
            Disposable disposable = APIServiceManager.getInstance().getImageUploadService().getLocalVoiceByName(this, voiceFileUrl)
                    .compose(JZApp.<Optional<File>>workerSIOThreadChange())
                    .subscribe(new Consumer<Optional<File>>() {
                        @Override
                        public void accept(@NonNull Optional<File> optionalFile) throws Exception {
                            if (optionalFile.isPresent()) {
                                //播放本地音频
                                voicePlayView.setAudioUri(Uri.fromFile(optionalFile.get()));
                            } else {
                                //播放网络音频
                                voicePlayView.setAudioUri(Uri.parse(Config.URL_VOICE_DOMAIN + voiceFileUrl));
                            }
                        }
                    });
            addDisposable(disposable);

            // A long press reveals the delete button only on the user's own record; onClick
            // performs the actual deletion.
            voicePlayView.setOnDeleteClickListener(new VoicePlayView.OnDeleteClickListener() {
                @Override
                public void onLongClick() {
                    boolean isOthersCharge = !TextUtils.equals(mUserCharge.getUserId(), JZApp.getCurrentUser().getUserId());
                    if (isOthersCharge) {
                        Toast.makeText(mActivity, "共享账本不可删除他人语音哦！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    View view = ViewHolder.get(mRootView, R.id.tv_voice_delete);
                    view.setVisibility(View.VISIBLE);
                    isDeleteState = true;
                }
            });
        } else {
            voicePlayView.setVisibility(View.GONE);
        }

        boolean isShareChargeD = mUserCharge.getType() == 6;
        UserBillType userBillType = mUserCharge.getUserBillType();
        if (userBillType != null) {

            // Both branches set the same icon. The 3dp padding is added unless the bill type is
            // special and not an old match account.
            if (userBillType.isSpecialBill() && !userBillType.isOldMatchAccount()) {
                iv_type_icon.setImageState(new JZImageView.State().name(userBillType.getIconWithColor()));
            } else {
                int padding = Utility.dip2px(context, 3f);
                iv_type_icon.setPadding(padding, padding, padding, padding);
                iv_type_icon.setImageState(new JZImageView.State().name(userBillType.getIconWithColor()));
            }
        }

        // Type 1 records show a tag that opens AutoAccountConfigActivity when tapped.
        if (mUserCharge.getType() == 1) {
            iv_autotag.setVisibility(View.VISIBLE);
            iv_autotag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), AutoAccountConfigActivity.class));
                }
            });
        } else {
            iv_autotag.setVisibility(View.GONE);
        }

        String billId = mUserCharge.getBillId();
        // For bill ids "3" and "4" the name comes from the paired transfer records and reads as
        // out account, "转至", in account. If the lookup fails, the error message is shown as a
        // toast and the name keeps its previous text.
        if ("3".equals(billId) || "4".equals(billId)) {
            Disposable disposable = APIServiceManager.getInstance().getUserChargeService()
                    .getFundTransferCharge(context, mUserCharge.getChargeId())
                    .map(new Function<UserCharge[], FundTransferMergeData>() {
                        @Override
                        public FundTransferMergeData apply(@NonNull UserCharge[] userCharges) throws Exception {
                            // A null or too short result throws here, and the error consumer below
                            // handles it instead of the success path.
                            if (userCharges == null || userCharges.length < 2) {
                                throw new RuntimeException("Could not find pair transfer charge->" + mUserCharge);
                            }
                            return new FundTransferMergeData(userCharges[0], userCharges[1], userCharges[2]);
                        }
                    })
                    .compose(JZApp.<FundTransferMergeData>workerSThreadChange())
                    .subscribe(new Consumer<FundTransferMergeData>() {
                        @Override
                        public void accept(@NonNull FundTransferMergeData fundTransferMergeData) throws Exception {
                            final String name = fundTransferMergeData.getUcOut().getFundAccount().getAccountName() + "转至" +
                                    fundTransferMergeData.getUcIn().getFundAccount().getAccountName();
                            tv_type_name.setText(name);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            showToast(throwable.getMessage());
                            log.e("find pair fund transform UserCharge failed!", throwable);
                        }
                    });
            addDisposable(disposable);
        } else if ("1".equals(billId) || "2".equals(billId)) {
            // Bill ids "1" and "2" are labelled as a balance change instead of with the bill type
            // name.
            tv_type_name.setText("余额变更");
        } else {
            tv_type_name.setText(userBillType == null ? null : userBillType.getName());
        }

        // Income (type 0) shows the amount as stored and any other type shows it negated, so a 25
        // expense appears as -25 before formatting.
        int bIsBillTypeOut = mUserCharge.getUserBillType().getType();
        double money = mUserCharge.getMoney();
        tv_money.setText(Utility.formatMoneyWithTS(bIsBillTypeOut == 0 ? money : -money));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        tv_time.setText(simpleDateFormat.format(mUserCharge.getDate()));
        tv_detail_time.setText(mUserCharge.getDetailTime());
        // The account name is shown for all non-shared records and for the user's own shared
        // records; other users' accounts stay hidden.
        if (!isShareChargeD || JZApp.getCurrentUserId().equals(mUserCharge.getUserId())) {
            ViewHolder.get(mRootView, R.id.fund_type_container).setVisibility(View.VISIBLE);
            tv_fund_type.setText(mUserCharge.getFundAccount().getAccountName());
        }else{
            ViewHolder.get(mRootView, R.id.fund_type_container).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mUserCharge.getAddress())) {
            // The stored address is split at the first semicolon into address and city and shown
            // city first, so "A;B" displays as "B A". Text without a semicolon hides the location
            // row.
            int firstIndex = mUserCharge.getAddress().indexOf(';');
            if (firstIndex != -1) {
                ViewHolder.get(mRootView, R.id.location_container).setVisibility(View.VISIBLE);
                String address = mUserCharge.getAddress().substring(0, firstIndex);
                String city = mUserCharge.getAddress().substring(firstIndex + 1, mUserCharge.getAddress().length());
                ((TextView) ViewHolder.get(mRootView, R.id.location)).setText(city + " " + address);
            }else{
                ViewHolder.get(mRootView, R.id.location_container).setVisibility(View.GONE);
            }
        } else {
            ViewHolder.get(mRootView, R.id.location_container).setVisibility(View.GONE);
        }
        // Special-type records have no member row.
        if (mUserCharge.isSpecialTypeCharge()) {
            ViewHolder.get(mRootView, R.id.member_container).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.member_container).setVisibility(View.VISIBLE);
            boolean isIn = mUserCharge.getUserBillType().getType() == 0;
            tv_member_desc.setText(isIn ? "收款成员" : "付款成员");
            StringBuilder memberBuilder = new StringBuilder();
            // For shared records only the user's own record gets "我". Other records leave the
            // builder empty, and the length check below then keeps the friend mark set by
            // loadShareChargeMsg.
            if (isShareChargeD) {
                if (JZApp.getCurrentUser().getUserId().equals(mUserCharge.getUserId())) {
                    memberBuilder.append("我");
                }
            } else {
                if (mUserCharge.getMemberCharges() == null || mUserCharge.getMemberCharges().size() == 0) {
                    memberBuilder.append("我");
                } else {
                    // Names are joined with a trailing comma that is then removed, so members A
                    // and B build "A,B," and end as "A,B".
                    for (MemberCharge memberCharge : mUserCharge.getMemberCharges()) {
                        memberBuilder.append(memberCharge.getMember().getName()).append(",");
                    }
                    memberBuilder.deleteCharAt(memberBuilder.length() - 1);
                }
            }
            if (memberBuilder.length() > 0) {
                tv_member.setText(memberBuilder);
            }
        }

        // Old match-account records replace the memo with a fixed income or expense label chosen
        // by bill id "1". For all other records the memo row shows only when a memo exists.
        if (userBillType != null && userBillType.isOldMatchAccount()) {
            tv_memo.setText("1".equals(billId) ? "平账收入" : "平账支出");
            ll_books_mark.setVisibility(View.VISIBLE);
        } else {
            ll_books_mark.setVisibility(TextUtils.isEmpty(mUserCharge.getMemo()) ? View.GONE : View.VISIBLE);
            tv_memo.setText(mUserCharge.getMemo());
        }

        // Cancels image loads still pending from an earlier redraw, so they cannot land in views
        // that this redraw clears or reassigns.
        Picasso.with(getContext()).cancelTag(ChargeDetailActivity.class);
        if (TextUtils.isEmpty(mUserCharge.getImgUrl())) {
            chargeImgContainer.setVisibility(View.GONE);
            // Resource id 0 clears any image left from a previous redraw.
            iv_img1.setImageResource(0);
            iv_img2.setImageResource(0);
            iv_img3.setImageResource(0);
            iv_img4.setImageResource(0);
        } else {
            chargeImgContainer.setVisibility(View.VISIBLE);
            loadImageToView();
        }
        // The buttons are set last, and the first matching case wins. Special records with bill
        // ids "1", "2", "27" or "28" can only be deleted and hide the books row. Special transfer
        // records close the screen, shared records defer to resetEditableState, and sample records
        // hide both buttons and show the sample mark.
        if (mUserCharge.isSpecialTypeCharge() && ("1".equals(billId) || "2".equals(billId) || "27".equals(billId) || "28".equals(billId))) {
            ViewHolder.get(mRootView, R.id.delete).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.modify).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.ll_books_type).setVisibility(View.GONE);
        } else if (mUserCharge.isSpecialTypeCharge() && ("3".equals(billId) || "4".equals(billId))) {
            finish();
        } else if (isShareChargeD) {
            resetEditableState();
        } else if (isSampleData) {
            ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.modify).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.sample_data_curve_mark).setVisibility(View.VISIBLE);
        } else {
            // 分期详情的流水具有不可删除、编辑的状态
            boolean isInstallmentStatus = (installmentStatus == 1);
            ViewHolder.get(mRootView, R.id.delete).setVisibility(isInstallmentStatus ? View.GONE : View.VISIBLE);
            ViewHolder.get(mRootView, R.id.modify).setVisibility(isInstallmentStatus ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs only when the record has a main image. That image comes first, followed by the record's
     * extra images, and they fill the four image views in order. Views without an image become
     * INVISIBLE, so they keep their place in the layout.
     */
    private void loadImageToView() {
        Disposable disposable = APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(this, mUserCharge.getChargeId())
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(@NonNull List<UserImages> userImages) throws Exception {
                        List<String> images = new ArrayList<>(4);
                        images.add(mUserCharge.getImgUrl());
                        for (UserImages ui : userImages) {
                            images.add(ui.getImageUrl());
                        }
                        ImageView[] views = new ImageView[]{
                                (ImageView) ViewHolder.get(mRootView, R.id.charge_image1),
                                (ImageView) ViewHolder.get(mRootView, R.id.charge_image2),
                                (ImageView) ViewHolder.get(mRootView, R.id.charge_image3),
                                (ImageView) ViewHolder.get(mRootView, R.id.charge_image4)};
                        for (int i = 0; i < images.size(); i++) {
                            showImageToView(images.get(i), views[i]);
                        }
                        for (int i = images.size(); i < views.length; i++) {
                            views[i].setVisibility(View.INVISIBLE);
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Images are tagged with the activity class so that showData and onDestroy can cancel them as
     * a group; centerCrop with fit scales each image to fill its view.
     */
    private void showImageToView(String imageUrl, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(ImageTakerHelper.getAccountImagePath(this, imageUrl))
                .centerCrop()
                .fit()
                .tag(ChargeDetailActivity.class)
                .into(imageView);
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends voice delete mode, so the button is hidden when the user
        // returns.
        if (isDeleteState) {
            View view = ViewHolder.get(mRootView, R.id.tv_voice_delete);
            view.setVisibility(View.GONE);
            isDeleteState = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending image loads are cancelled by tag, so none of them complete into the views of the
        // destroyed screen.
        super.onDestroy();
        //取消图片加载任务
        Picasso.with(getContext()).cancelTag(ChargeDetailActivity.class);
    }

    /**
     * Only events about the record on display matter. Type 2, the value doDeleteRecord posts after
     * deleting, closes the screen, and any other type reloads it.
     */
    private void onChargeRecordChange(RecordChangeEvent event) {
        if (event.userCharge != null && event.userCharge.getChargeId().equals(mUserCharge.getChargeId())) {
            if (event.type == 2) {
                finish();
            } else {
                loadData();
            }
        }
    }

    /**
     * First step of deletion: after the user confirms, checkDelete chooses between the installment
     * dialog and the direct delete.
     */
    private void ensureDelete() {
        new JZAlertDialog(this).setMessage("是否确定要删除该项记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkDelete();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * A record that has been split into installments is not deleted directly; instead a dialog
     * leads the user to the installment screen.
     */
    private void checkDelete() {
        Log.d("删除记录  ", "checkDelete: 01");
        Disposable disposable = APIServiceManager.getInstance().getUCRelationService()
                .checkChargeBeInstallment(getContext(), mUserCharge.getChargeId())
                .compose(JZApp.<Boolean>workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasInstallment) throws Exception {
                        if (hasInstallment) {
                            showDeleteInstallmentDialog();
                        } else {
                            Log.d("删除记录  ", "checkDelete: 02");
                            doDeleteRecord();
                        }
                    }
                });
        addDisposable(disposable);
    }

    private void showDeleteInstallmentDialog() {
        // Uses the top activity as the dialog's context, and the message names the record's bill
        // type.
        new JZAlertDialog(BaseActivity.getTopActivity()).setMessage(String.format("“%s”已进行交易分期，不可删除，请先删除此分期再删除流水。", mUserCharge.getUserBillType().getName()))
                .setPositiveButton("去删除分期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareDeleteInstallment();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Re-reads the record, then inside flatMap blocks to load its credit account details, the
     * installment repayment and the installment charges, and finally opens
     * ChargeInstallmentActivity with them. A missing record, credit info or repayment throws
     * NoSuchElementException before any intent is built.
     */
    private void prepareDeleteInstallment() {
        final APIServiceManager apiServiceManager = APIServiceManager.getInstance();
        apiServiceManager.getUserChargeService()
                .getChargeRecordById(getContext(), mUserCharge.getChargeId())
                .flatMap(new Function<Optional<UserCharge>, SingleSource<Intent>>() {
                    @Override
                    public SingleSource<Intent> apply(@NonNull Optional<UserCharge> userChargeOptional) throws
                            Exception {
                        UserCharge userCharge = userChargeOptional.opGet();
                        if (userCharge == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        FundAccount account = userCharge.getFundAccount();
                        CreditExtra creditExtra = apiServiceManager.getCreditService()
                                .getCreditMsgByFundId(getContext(), account.getFundId())
                                .blockingGet()
                                .opGet();
                        CreditRepayment installment = apiServiceManager.getCreditRepaymentService()
                                .getCreditRepaymentByInstallmentChargeId(getContext(), userCharge.getChargeId())
                                .blockingGet()
                                .opGet();
                        if (creditExtra == null || installment == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        //get installmentCharges
                        List<InstallmentCharge> installmentCharges = apiServiceManager.getUCRelationService()
                                .getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), account.getFundId(), installment.getRepaymentId())
                                .blockingGet();
                        String monthStr = DateUtil.getYearMonthFormat().format(installment.getRepaymentMonth());
                        // The cast requires the service to return an ArrayList. The month is
                        // formatted with DateUtil's year-month format.
                        Intent intent = ChargeInstallmentActivity.getStartIntent(getContext(), monthStr, account, creditExtra, installment, (ArrayList<InstallmentCharge>) installmentCharges);
                        return Single.just(intent);
                    }
                })
                .compose(JZApp.<Intent>workerSThreadChange())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        getContext().startActivity(intent);
                    }
                });
    }

    /**
     * A positive deleted count counts as success: the code posts a RecordChangeEvent of type 2 so
     * bus listeners, including onChargeRecordChange here, see the deletion, and then it closes the
     * screen. A count of zero or an error shows the failure toast.
     */
    private void doDeleteRecord() {
        Disposable disposable = APIServiceManager.getInstance()
                .getUserChargeService()
                .deleteChargeRecord(getApplicationContext(), mUserCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) {
                        Log.d("删除记录  ", "checkDelete: 03");
                        if (integer > 0) {
                            showToast("已删除");
                            JZApp.getEBus().post(new RecordChangeEvent(mUserCharge, 2));
                            finish();
                            Log.d("删除记录  ", "checkDelete: 04");
                        } else {
                            showToast("删除失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        showToast("删除失败！");
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onClick(View v) {
        // The four image views open ChargeImageActivity at index 0 to 3 for the tapped view.
        switch (v.getId()) {
            case R.id.charge_image1:
                if (findViewById(R.id.charge_image1).getVisibility() == View.VISIBLE) {
                    startActivity(ChargeImageActivity.getStartIntent(this, mUserCharge.getChargeId(), null, 0));
                }
                break;
            case R.id.charge_image2:
                if (findViewById(R.id.charge_image1).getVisibility() == View.VISIBLE) {
                    startActivity(ChargeImageActivity.getStartIntent(this, mUserCharge.getChargeId(), null, 1));
                }
                break;
            case R.id.charge_image3:
                if (findViewById(R.id.charge_image1).getVisibility() == View.VISIBLE) {
                    startActivity(ChargeImageActivity.getStartIntent(this, mUserCharge.getChargeId(), null, 2));
                }
                break;
            case R.id.charge_image4:
                if (findViewById(R.id.charge_image1).getVisibility() == View.VISIBLE) {
                    startActivity(ChargeImageActivity.getStartIntent(this, mUserCharge.getChargeId(), null, 3));
                }
                break;
            case R.id.delete:
                // Sample records cannot be deleted; the tap only shows a toast.
                if (isSampleData) {
                    showToast("样例数据不可删除哦");
                    return;
                }
                JZSS.onEvent(this, "A2_liushui_shanchu", "首页-流水-删除");
                ensureDelete();
                break;
            case R.id.modify:
                // A sample record or one not yet loaded cannot be edited. Special-type records
                // only log, and ordinary ones open AddRecordActivity and wait for its result.
                if (mUserCharge == null || isSampleData) {
                    showToast("样例数据不可删除哦");
                    return;
                }
                if (mUserCharge.isSpecialTypeCharge()) {
                    log.e("open special userCharge detail!");
                } else {
                    startActivityForResult(AddRecordActivity.getStartIntent(this, mUserCharge.getChargeId()), REQUEST_MODIFY_RECORD);
                }
                JZSS.onEvent(this, "A2_liushui_bianji", "首页-流水-编辑");
                break;
            // A tap on the background cancels voice delete mode.
            case R.id.rootView:
                if (isDeleteState) {
                    View view1 = ViewHolder.get(mRootView, R.id.tv_voice_delete);
                    view1.setVisibility(View.GONE);
                    isDeleteState = false;
                }
                break;
            // The button is hidden first, then the voice note is deleted.
            case R.id.tv_voice_delete: {
                View view1 = ViewHolder.get(mRootView, R.id.tv_voice_delete);
                view1.setVisibility(View.GONE);
                deleteVoice();
                break;
            }
        }
    }

    /**
     * On a positive count, clears the audio name locally so later redraws see no voice, and hides
     * the player. It then posts SyncOkEvent for the current user, which reloads this screen
     * through its bus listener, and asks JZApp for a delayed sync. A count of zero or less changes
     * nothing.
     */
    private void deleteVoice() {
        APIServiceManager.getInstance().getUserChargeService().deleteVoiceItemCharge(mActivity, mUserCharge.getChargeId())
                .compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (integer <= 0) {
                            return;
                        }
                        mUserCharge.setAudioUrl("");
                        final VoicePlayView voice_control = ViewHolder.get(mRootView, R.id.voice_control);
                        voice_control.setVisibility(View.GONE);
                        JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                        showToast("删除录音成功!");
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.e("deleteVoiceItemCharge failed!", throwable);
                        Toast.makeText(getContext().getApplicationContext(), "删除录音失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screen returning RESULT_OK closes the detail, while any other result leaves it
        // open; other request codes go to the base class.
        if (requestCode == REQUEST_MODIFY_RECORD) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Chooses the window background. With the skin plugin it tries the skin drawable, then the
     * custom background from the saved URI, then the default, and blurs a bitmap when
     * blurWindowBackground allows. Without the plugin the default resource is set directly.
     * mBgDrawable keeps the chosen drawable.
     */
    @Override
    public void setupActivityBackground() {
        // The casts require the decor view and its first child to be ViewGroups; otherwise the
        // ClassCastException is caught and no background is set.
        try {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) (decorView).getChildAt(0);
            View bgView = contentView;
            // With sliding enabled, the background goes on the content view's first child instead
            // of on the content view itself.
            if (enableSliding()) {
                bgView = contentView.getChildAt(0);
            }

            if (SkinManager.getInstance().isUsePlugin()) {
                Drawable drawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_activity");
                String customBgUri = PreferenceUtil.getSpData(this, "SP_CUSTOM_BG_URI");
                if (drawable == null && !TextUtils.isEmpty(customBgUri))
                    drawable = CustomSkinBgHelper.getCustomBgFromUri(this, Uri.parse(customBgUri));
                if (drawable == null)
                    drawable = ContextCompat.getDrawable(this, R.drawable.bg_charge_detail);
                if (blurWindowBackground() && drawable instanceof BitmapDrawable) {
                    Bitmap resBitmap = ((BitmapDrawable) drawable).getBitmap();
                    mBgDrawable = new BitmapDrawable(Utility.blur(this, resBitmap, 0.25f, 5));
                    bgView.setBackgroundDrawable(mBgDrawable);
                } else {
                    mBgDrawable = drawable;
                    if (bgView != null)
                        bgView.setBackgroundDrawable(drawable);
                }
            } else {
                if (bgView != null)
                    bgView.setBackgroundResource(R.drawable.bg_charge_detail);
            }
        } catch (ClassCastException e) {
        }
    }
}
