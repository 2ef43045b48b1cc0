/*
 * Turns a speech-analysis result into a draft charge that the user can confirm, edit or discard.
 * The intent carries the forecast result, the path of the recorded audio and the recognised text.
 * updateChargeDataFromAnalyse builds a UserCharge from them and starts two asynchronous lookups,
 * one for the fund account and bill type and one for the members, each refreshing the view when it
 * returns. OK saves the charge once both lookups have filled in their parts, Edit hands the draft
 * to AddRecordActivity and forwards its result, and Re-voice just closes. mCharge and mMembers are
 * shared by all callbacks and are kept across recreation through the instance state.
 */
package com.lormevio.accounting.jz.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.PushAnalyseService;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VoiceAnalyseResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_FOC_RES = "PARAM_FOC_RES";
    private static final String PARAM_VOICE_FILE = "PARAM_VOICE_FILE";
    private static final String PARAM_VOICE_WORD = "PARAM_VOICE_WORD";

    /**
     * voiceFile is a path. onCreate passes it straight to new File, which throws
     * NullPointerException on null, so it must be present.
     */
    public static Intent getStartIntent(Context context, @NonNull VoiceForecastResult VoiceForecastResult,
                                        @NonNull String voiceFile, @NonNull String voiceWord) {
        Intent intent = new Intent(context, VoiceAnalyseResultActivity.class);
        intent.putExtra(PARAM_FOC_RES, VoiceForecastResult);
        intent.putExtra(PARAM_VOICE_FILE, voiceFile);
        intent.putExtra(PARAM_VOICE_WORD, voiceWord);
        return intent;
    }

    private View mRootView;

    /**
     * The draft charge, created in updateChargeDataFromAnalyse or restored from the saved state.
     * Almost every method dereferences it.
     */
    private UserCharge mCharge;
    /**
     * Members who share the charge. A non-empty list is required before saving, because the money
     * is split equally among them.
     */
    private ArrayList<Member> mMembers = new ArrayList<>(4);


    private VoiceForecastResult mForecastResult;
    private File mVoiceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_analyse_result);
        initView();

        mForecastResult = getIntent().getParcelableExtra(PARAM_FOC_RES);
        mVoiceFile = new File(getIntent().getStringExtra(PARAM_VOICE_FILE));
        // The activity cannot work without a forecast, so a missing extra fails fast.
        if (mForecastResult == null) {
            throw new IllegalArgumentException("参数异常！");
        }
        // On restore, the charge is reused and shown only if its bill type, fund account and
        // members all survived. Otherwise the analysis and queries run again from the intent.
        if (savedInstanceState != null) {
            mCharge = savedInstanceState.getParcelable("mCharge");
            mMembers = savedInstanceState.getParcelableArrayList("mMembers");
            ArrayList<MemberCharge> memberCharges = savedInstanceState.getParcelableArrayList("mMemberCharges");
            mCharge.setMemberCharges(memberCharges);
            if (mCharge == null || mCharge.getUserBillType() == null ||
                    mCharge.getFundAccount() == null || mMembers.size() == 0) {
                updateChargeDataFromAnalyse();
            } else {
                updateViewData();
            }
        } else {
            updateChargeDataFromAnalyse();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mCharge", mCharge);
        outState.putParcelableArrayList("mMembers", mMembers);
        // Member charges are saved as a separate list and reattached to mCharge on restore in
        // onCreate.
        outState.putParcelableArrayList("mMemberCharges", mCharge.getMemberCharges());
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mRootView = findViewById(R.id.rootView);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_reVoice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // An unregistered user only gets the login check; nothing is saved.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(this);
                    return;
                }
                JZSS.onEvent(mActivity, "voice_jz_OK", "语音记账-OK");
                saveCharge();
                break;
            case R.id.btn_edit:
                // Request code 273 is matched in onActivityResult. The editor receives the draft
                // charge, the members and the audio path.
                startActivityForResult(AddRecordActivity.startAddVoiceCharge(this, mCharge, mMembers, mVoiceFile.getAbsolutePath()), 273);
                break;
            case R.id.btn_reVoice:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            // The edited charge returns with its member charges in a separate list extra, so they
            // are reattached before the draft, the forecast and the edited result are reported as
            // feedback. The editor's result intent is then passed unchanged to this screen's
            // caller.
            UserCharge result = data.getParcelableExtra("RESULT_ADD_RECORD");
            ArrayList<MemberCharge> charges = data.getParcelableArrayListExtra("RESULT_ADD_RECORD_MEMBER_CHARGES");
            result.setMemberCharges(charges);
            PushAnalyseService.onVoiceFeedback(this, false, mCharge, mForecastResult, result);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveCharge() {

        // Save does nothing while the bill type, the fund account or the members are missing, for
        // example because the lookups have not returned yet.
        if (!isResultQueryOk()) {//如果user bill 等结果未返回
            return;
        }

        // Equal split: a charge of 90 with 3 members gives each MemberCharge 30. The divisor
        // cannot be zero here because isResultQueryOk requires at least one member.
        double money = mCharge.getMoney() / mMembers.size();
        ArrayList<MemberCharge> charges = new ArrayList<>(mMembers.size());
        for (Member mem : mMembers) {
            charges.add(new MemberCharge(mCharge, mem, money));
        }
        mCharge.setMemberCharges(charges);

        // The charge's book is looked up first. If it is a shared book, the charge gets type 6 and
        // typeId set to the book id before addOrModifyChargeRecord writes it.
        addDisposable(APIServiceManager.getInstance().getShareBooksService().
                getShareBooksById(getContext(), mCharge.getBooksId()).flatMap(new Function<Optional<ShareBooks>, SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> apply(Optional<ShareBooks> shareBooksOptional) throws Exception {
                AccountBook shareBooks = shareBooksOptional.opGet();
                if (shareBooks != null && shareBooks.isShareBook()) {
                    mCharge.setType(6);
                    mCharge.setTypeId(shareBooks.getBooksId());
                }
                return APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(getContext(), mCharge, false);
            }
        }).doOnSuccess(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                APIServiceManager.getInstance().getImageUploadService().
                        addVoiceToUpload(getContext(), mVoiceFile.getAbsolutePath(), mCharge.getChargeId()).subscribe();
            }
        }).compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // A positive count means the record was written. Only then are positive feedback,
                // the result intent, a delayed sync and a RecordChangeEvent issued, and the screen
                // closed.
                if (integer > 0) {
                    PushAnalyseService.onVoiceFeedback(getContext(), true, mCharge, mForecastResult, mCharge);
                    showToast("保存成功！");
                    Intent i = new Intent();
                    i.putExtra("RESULT_ADD_RECORD", mCharge);
                    setResult(Activity.RESULT_OK, i);
                    VoiceAnalyseResultActivity.this.finish();
                    JZApp.doDelaySync();
                    JZApp.getEBus().post(new RecordChangeEvent(mCharge, 0));
                } else {
                    showToast("保存失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("saveCharge failed！", throwable);
                showToast("保存失败");
            }
        }));

    }

    /**
     * Called again after each lookup returns, so it must cope with a partly filled charge: a
     * missing bill type or fund account leaves those views unchanged.
     */
    private void updateViewData() {
        JZImageView typeIcon = ViewHolder.get(mRootView, R.id.type_icon);
        TextView typeName = ViewHolder.get(mRootView, R.id.type_name);
        TextView money = ViewHolder.get(mRootView, R.id.money);
        TextView time = ViewHolder.get(mRootView, R.id.time);
        TextView detailTime = ViewHolder.get(mRootView, R.id.detail_time);
        TextView fundType = ViewHolder.get(mRootView, R.id.fund_type);
        TextView member = ViewHolder.get(mRootView, R.id.member);
        TextView memo = ViewHolder.get(mRootView, R.id.memo);
        TextView booksType = ViewHolder.get(mRootView, R.id.books_type);

        UserBillType billType = mCharge.getUserBillType();
        if (billType != null) {
            typeIcon.setImageState(new JZImageView.State().name(billType.getIconWithColor()));
            typeName.setText(billType.getName());
        }
        if (mCharge.getFundAccount() != null) {
            fundType.setText(mCharge.getFundAccount().getAccountName());
        }

        // income (type 0) is shown positive, everything else negative
        double tempMoney = 0;
        // A bill type that has not been loaded yet falls into the else branch, so the amount shows
        // as negative.
        if (billType != null && billType.getType() == 0) {
            tempMoney = mCharge.getMoney();
        } else {
            tempMoney = -mCharge.getMoney();
        }

        money.setText(Utility.formatMoneyWithTS(tempMoney));

        // Only the day is shown here; the hour and minute come from detailTime.
        time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mCharge.getDate()));
        detailTime.setText(mCharge.getDetailTime());

        StringBuilder sb = new StringBuilder();
        // With no members loaded the placeholder 我 is shown. Otherwise names are joined with
        // commas and the trailing comma is removed, so members A and B show "A,B".
        if (mMembers.size() == 0) {
            sb.append("我");
        } else {
            for (Member mem : mMembers) {
                sb.append(mem.getName()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        member.setText(sb);

        memo.setText(mCharge.getMemo());

        // The book name comes from the current user's book type, not from the charge's booksId.
        booksType.setText(JZApp.getCurrentUser().getBooksType().getName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen recreated for a configuration change still needs the recording. Otherwise, if
        // it cannot be deleted now, it is scheduled for deletion when the JVM exits.
        if (!isChangingConfigurations() && !mVoiceFile.delete()) {
            mVoiceFile.deleteOnExit();
        }
    }

    private void updateChargeDataFromAnalyse() {
        // The record id is the file name from index 4 up to its last dot, so "abcdXYZ.amr" gives
        // "XYZ". The name needs at least four characters before a dot, otherwise substring throws.
        String recordId = mVoiceFile.getName();
        recordId = recordId.substring(4, recordId.lastIndexOf('.'));

        mCharge = new UserCharge(recordId);
        mCharge.setUserId(JZApp.getCurrentUser().getUserId());
        mCharge.setBooksId(JZApp.getCurrentUser().getBooksType().getBooksId());
        mCharge.setMoney(mForecastResult.getMoney());

        mCharge.setMemo(getIntent().getStringExtra(PARAM_VOICE_WORD));
        // The audio file name is stored on the charge only when Utility.retainVoiceAccount()
        // allows it.
        if (Utility.retainVoiceAccount()) {
            mCharge.setAudioUrl(mVoiceFile.getName());
        }

        Date now = new Date();
        // An empty or unparsable forecast date falls back to the current date, and an empty
        // forecast time falls back to the current hour and minute.
        if (!TextUtils.isEmpty(mForecastResult.getDate())) {
            try {
                mCharge.setDate(DateUtil.getDayFormat().parse(mForecastResult.getDate()));
            } catch (ParseException e) {
                log.e("mForecastResult date format error!!!", e);
                mCharge.setDate(now);
            }
        } else {
            mCharge.setDate(now);
        }

        if (!TextUtils.isEmpty(mForecastResult.getTime())) {
            mCharge.setDetailTime(mForecastResult.getTime());
        } else {
            mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
        }

        // type name may carry an "in:" (income, 0) or "out:" (expense, 1) prefix
        String billType = mForecastResult.getTypeName();
        // Defaults to expense (1). A null type name keeps that default and is passed on as null,
        // and a name without either prefix is passed unchanged. "in:Salary" becomes income 0 with
        // the name "Salary".
        int inAndOut = 1;
        if (billType == null) {

        } else if (billType.startsWith("in:")) {
            inAndOut = 0;
            billType = billType.substring(3);
        } else if (billType.startsWith("out:")) {
            inAndOut = 1;
            billType = billType.substring(4);
        }
        // Both lookups run concurrently and in either order. The view is filled now with what is
        // known and filled again as each lookup returns.
        queryFundAndBillByNameOrDefault(mForecastResult.getAccount(), billType, inAndOut);

        queryMemberByName(mForecastResult.getMember());

        updateViewData();
    }


    private void queryFundAndBillByNameOrDefault(String accountName, String billName, int inOrOut) {
        String userId = JZApp.getCurrentUserId();
        String booksId = JZApp.getCurrentUser().getBooksType().getBooksId();
        // The last chosen fund id from preferences is passed to the query together with the spoken
        // account name.
        String fundId = PreferenceUtil.getSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID");
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService().
                queryFundAndBillByNameOrDefault(this, userId, booksId, accountName, billName, inOrOut, fundId).
                compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<Pair<FundAccount, UserBillType>>() {
            @Override
            public void accept(Pair<FundAccount, UserBillType> fundAccountUserBillTypePair) throws Exception {
                // In the pair, first is the fund account and second is the bill type.
                mCharge.setUserBillType(fundAccountUserBillTypePair.second);
                mCharge.setFundAccount(fundAccountUserBillTypePair.first);
                updateViewData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("queryFundAndBillByNameOrDefault failed！", throwable);
                showToast("读取失败！");
                // The screen closes when the lookup fails, because the charge cannot be saved
                // without a bill type and a fund account.
                finish();
            }
        }));
    }

    private void queryMemberByName(String mem) {
        // Member names are separated by ';', so "A;B" becomes ["A","B"]. An empty or null string
        // passes null to the query.
        String[] members = null;
        if (!TextUtils.isEmpty(mem)) {
            members = mem.split(";");
        }

        String currentBooks = JZApp.getCurrentUser().getBooksType().getBooksId();
        addDisposable(APIServiceManager.getInstance().getMemberService().
                queryMemberByNamesOrDefault(this, JZApp.getCurrentUserId(), currentBooks, members).
                compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<List<Member>>() {
            @Override
            public void accept(List<Member> members) throws Exception {
                // The list is replaced rather than appended, and the member shares are recomputed
                // with the same equal split that saveCharge uses.
                mMembers.clear();
                mMembers.addAll(members);
                double money = mCharge.getMoney() / mMembers.size();
                ArrayList<MemberCharge> charges = new ArrayList<>(mMembers.size());
                for (Member mem : mMembers) {
                    charges.add(new MemberCharge(mCharge, mem, money));
                }
                mCharge.setMemberCharges(charges);

                updateViewData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("queryMemberByName failed！", throwable);
                showToast("读取失败！");
                // Without a member the charge cannot be saved, so a failed lookup closes the
                // screen.
                finish();
            }
        }));
    }

    /**
     * The same three conditions that onCreate checks on restore before it reuses a saved charge.
     */
    private boolean isResultQueryOk() {
        return mCharge.getUserBillType() != null && mCharge.getFundAccount() != null && mMembers.size() > 0;
    }


}
