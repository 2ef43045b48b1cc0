/*
 * The screenshot files are uploaded as multipart parts, and at the same time the user's fund,
 * member and bill type names are loaded. Together these feed a signed JSON body for the batch
 * forecast, whose answers become the charges shown in the list. mData is refilled as a whole after
 * a successful recognition. mEditPos remembers which row went to the editor so that its result can
 * be written back. Saving collects the rows that are not unchecked, writes them one by one off the
 * main thread, then posts change events and closes the screen.
 */
package com.lormevio.accounting.jz.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.databinding.ActivityOcrImportResultBinding;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Imports bills from WeChat ("from" 0) or Alipay ("from" 1) screenshots. The images ("paths") are
 * turned into text by the server, each text line is classified by the batch forecast, and the
 * resulting charges are listed. A row can be edited in AddRecordActivity; the checked rows are
 * saved together.
 */
public class ImportAccountResultActivity extends BaseActivity {

    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 0x31;

    private ActivityOcrImportResultBinding binding;
    /**
     * Rows shown by mAdapter, which was built from this list; the list is refilled in place and
     * the adapter notified after each change.
     */
    private final List<OcrUserCharge> mData = new ArrayList<>();
    private OcrResultAdapter mAdapter;
    /**
     * Row sent for editing; -1 until a row is tapped, and checked against the list size before
     * use.
     */
    private int mEditPos = -1;
    // The recognised lines, in the order they were sent to the forecast.
    private List<String> mSentences;

    /**
     * Answer of the batch forecast: code 1 means ok, and result holds one forecast per sentence,
     * in the order the sentences were sent.
     */
    public static class ForeCastResultEntity {
        private int code;
        private String desc;
        private List<VoiceForecastResult> result;

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public List<VoiceForecastResult> getResult() {
            return result;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOcrImportResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any value other than 1 is treated as WeChat.
        int from = getIntent().getIntExtra("from", 0);
        setSupportActionBar(binding.toolbar);
        setTitle(from == 1 ? "支付宝账单导入" : "微信账单导入");

        binding.recy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OcrResultAdapter(mData);
        mAdapter.setOnItemClickListener(new OcrResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mEditPos = position;
                startActivityForResult(AddRecordActivity.startAddOcrCharge(getContext(), mData.get(position).getUcharge()), REQUEST_EDIT);
            }
        });
        binding.recy.setAdapter(mAdapter);
        binding.btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.gotoWeb(getContext(), "账单导入说明", Config.URL_WX_OCR);
            }
        });
        binding.saveAutoAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCharges();
            }
        });

        recognize(from, getIntent().getStringArrayListExtra("paths"));
    }

    private void recognize(int from, List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Each path becomes a part under the form field "file", with its file name and an
            // image media type.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        final String userId = JZApp.getCurrentUserId();
        final AccountBook book = JZApp.getCurrentUser().getBooksType();
        Single<OcrResultEntity> ocr = from == 1 ? JZApp.getJzNetApi().publishOcrZfb(parts) : JZApp.getJzNetApi().publishOcrWx(parts);
        showDialog();
        setProgressDialogCancelable(false);
        // The zip waits for the OCR answer and the three name lookups, fails as a whole if any one
        // of them fails, and then combines them into the forecast request body.
        addDisposable(Single.zip(ocr,
                APIServiceManager.getInstance().getFundAccountService().getVoiceFundNames(this, userId),
                APIServiceManager.getInstance().getMemberService().getVoiceBookMemberNames(this, userId),
                APIServiceManager.getInstance().getUserBillTypeService().getVoiceBillNames(this, userId, book.getBooksId()),
                new Function4<OcrResultEntity, String[], String[], List<UserBillType>, JSONObject>() {
                    @Override
                    public JSONObject apply(OcrResultEntity ocrResult, String[] fundNames, String[] memberNames,
                                            List<UserBillType> billTypes) throws Exception {
                        // A failed, missing or empty OCR result becomes an IllegalStateException
                        // that carries the server's description or a fallback text, and the error
                        // consumer shows that text to the user.
                        if (ocrResult.getCode() != 1 || ocrResult.getResult() == null || ocrResult.getResult().isEmpty()) {
                            throw new IllegalStateException(TextUtils.isEmpty(ocrResult.getDesc()) ? "未识别到账单" : ocrResult.getDesc());
                        }
                        // Kept so that the later map step can pair each forecast with its line by
                        // index.
                        mSentences = ocrResult.getResult();
                        JSONArray billsIn = new JSONArray();
                        JSONArray billsOut = new JSONArray();
                        for (UserBillType billType : billTypes) {
                            (billType.getType() == 0 ? billsIn : billsOut).put(billType.getName());
                        }
                        String accounts = new JSONArray(fundNames).toString();
                        String members = new JSONArray(memberNames).toString();
                        // Signed the way the single voice forecast is.
                        JSONObject body = new JSONObject();
                        body.put("sentences", new JSONArray(mSentences));
                        body.put("userId", userId);
                        body.put("bookType", getBookTypeName(book));
                        body.put("members", members);
                        body.put("accounts", accounts);
                        body.put("billTypesIn", billsIn.toString());
                        body.put("billTypesOut", billsOut.toString());
                        // The digest covers the account JSON, then the member JSON, then a
                        // constant, so serialising either list differently changes the signature.
                        body.put("signMsg", DigestUtil.getDigest(accounts + members + "SIGN_SALT_PLACEHOLDER", "MD5"));
                        return body;
                    }
                })
                .flatMap(new Function<JSONObject, SingleSource<ForeCastResultEntity>>() {
                    @Override
                    public SingleSource<ForeCastResultEntity> apply(JSONObject body) {
                        return JZApp.getJzNetApi().mulVoiceForecast(RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"), body.toString()));
                    }
                })
                .map(new Function<ForeCastResultEntity, List<OcrUserCharge>>() {
                    @Override
                    public List<OcrUserCharge> apply(ForeCastResultEntity forecast) {
                        // A code other than 1, or a missing result list, ends the chain with the
                        // description or a fallback message.
                        if (forecast.getCode() != 1 || forecast.getResult() == null) {
                            throw new IllegalStateException(TextUtils.isEmpty(forecast.getDesc()) ? "识别失败" : forecast.getDesc());
                        }
                        List<OcrUserCharge> charges = new ArrayList<>();
                        List<VoiceForecastResult> results = forecast.getResult();
                        for (int i = 0; i < results.size(); i++) {
                            // A forecast without an amount is not a bill.
                            if (results.get(i).getMoney() > 0) {
                                // Results and sentences are paired by index, and a result with no
                                // matching sentence gets a null memo.
                                charges.add(toOcrCharge(results.get(i), i < mSentences.size() ? mSentences.get(i) : null, book));
                            }
                        }
                        return charges;
                    }
                })
                .compose(JZApp.<List<OcrUserCharge>>workerSIOThreadChange())
                .subscribe(new Consumer<List<OcrUserCharge>>() {
                    @Override
                    public void accept(List<OcrUserCharge> charges) {
                        dismissDialog();
                        if (charges.isEmpty()) {
                            showToast("未识别到账单");
                        }
                        // An empty list still replaces the rows, which clears any earlier ones.
                        mData.clear();
                        mData.addAll(charges);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        log.e("ocr import failed->", throwable);
                        // Only IllegalStateException messages, as thrown above, are shown as they
                        // are; other failures, such as network errors, show a generic retry hint.
                        showToast(throwable instanceof IllegalStateException ? throwable.getMessage() : "识别失败，请稍后重试");
                    }
                }));
    }

    /**
     * Builds the charge of one forecast in the current book, with the recognised line as its memo,
     * as the voice result screen does: the bill type and fund account are matched by name or
     * defaulted, the amount is split evenly over the matched members, and a charge already kept
     * with the same type, amount and time is marked as a duplicate (left unchecked).
     */
    private OcrUserCharge toOcrCharge(VoiceForecastResult result, String sentence, AccountBook book) {
        String userId = JZApp.getCurrentUserId();
        UserCharge charge = new UserCharge(UUID.randomUUID().toString());
        charge.setUserId(userId);
        charge.setBooksId(book.getBooksId());
        charge.setMoney(result.getMoney());
        charge.setMemo(sentence);
        Date now = new Date();
        // Now is the fallback date; it stays when the forecast has no date or its date fails to
        // parse.
        charge.setDate(now);
        charge.setDetailTime(TextUtils.isEmpty(result.getTime()) ? DateUtil.getHourMinuteFormat().format(now) : result.getTime());
        if (!TextUtils.isEmpty(result.getDate())) {
            try {
                // Parses the forecast date, a space and the detail time together, so a missing
                // time has already become the current hour and minute.
                charge.setDate(DateUtil.getOcrDayTimeFormat().parse(result.getDate() + " " + charge.getDetailTime()));
            } catch (ParseException e) {
                log.e("forecast date format error", e);
            }
        }

        // The type name may carry an "in:" (income, 0) or "out:" (expense, 1) prefix.
        String billName = result.getTypeName();
        // Defaults to expense; for example, "in:salary" becomes "salary" with 0, while a name with
        // no prefix or a null name is left as it is.
        int inOrOut = 1;
        if (billName != null && billName.startsWith("in:")) {
            inOrOut = 0;
            billName = billName.substring(3);
        } else if (billName != null && billName.startsWith("out:")) {
            billName = billName.substring(4);
        }
        // Blocks until the lookup ends; the fund id last saved in preferences is passed along with
        // the account and bill names.
        Pair<FundAccount, UserBillType> fundAndBill = APIServiceManager.getInstance().getUserBillTypeService()
                .queryFundAndBillByNameOrDefault(this, userId, book.getBooksId(), result.getAccount(), billName, inOrOut,
                        PreferenceUtil.getSpData(this, "SP_KEY_LAST_CHOOSE_FUND_ID")).blockingGet();
        charge.setFundAccount(fundAndBill.first);
        charge.setUserBillType(fundAndBill.second);

        // Member names are separated by ';'; when no member is given, null is passed.
        String[] names = TextUtils.isEmpty(result.getMember()) ? null : result.getMember().split(";");
        List<Member> members = APIServiceManager.getInstance().getMemberService()
                .queryMemberByNamesOrDefault(this, userId, book.getBooksId(), names).blockingGet();
        ArrayList<MemberCharge> memberCharges = new ArrayList<>(members.size());
        for (Member member : members) {
            // Each member gets the amount divided by the member count; for example, 90 over 3
            // members gives 30 each.
            memberCharges.add(new MemberCharge(charge, member, charge.getMoney() / members.size()));
        }
        charge.setMemberCharges(memberCharges);

        OcrUserCharge ocrCharge = new OcrUserCharge();
        ocrCharge.setUcharge(charge);
        ocrCharge.setMemberCharges(memberCharges);
        // A count above zero of matching saved charges marks the row as a duplicate and leaves it
        // unchecked, so saving skips it unless the user checks it.
        boolean duplicate = APIServiceManager.getInstance().getUserChargeService().getSameOcrAccountNum(this, charge).blockingGet() > 0;
        ocrCharge.setMult(duplicate);
        ocrCharge.setCheck(!duplicate);
        return ocrCharge;
    }

    /**
     * The short type name of the book's parent type, the first one when none matches.
     */
    private String getBookTypeName(AccountBook book) {
        String[] typeNames = getResources().getStringArray(R.array.booksTypeName_short);
        int[] typeValues = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        // Reads the two arrays in parallel and returns the name at the index whose value equals
        // the book's parent type.
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i] == book.getParentType()) {
                return typeNames[i];
            }
        }
        return typeNames[0];
    }

    private void saveCharges() {
        final List<UserCharge> charges = new ArrayList<>();
        final boolean shareBook = JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook();
        for (OcrUserCharge ocrCharge : mData) {
            // Only an explicit FALSE skips a row; a null check state counts as selected.
            if (Boolean.FALSE.equals(ocrCharge.getCheck())) {
                continue;
            }
            UserCharge charge = ocrCharge.getUcharge();
            // The row's member charges, which an edit may have replaced, are copied onto the
            // charge before it is saved.
            charge.setMemberCharges(ocrCharge.getMemberCharges());
            // A charge of a shared book is kept with type 6 and the book id as its type id.
            if (shareBook) {
                charge.setType(6);
                charge.setTypeId(charge.getBooksId());
            }
            charges.add(charge);
        }
        if (charges.isEmpty()) {
            showToast("请选择要导入的账单");
            return;
        }
        showDialog();
        addDisposable(Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                int count = 0;
                // Saves each charge in turn and counts those whose save returned above zero, so
                // some saves can fail while others succeed.
                for (UserCharge charge : charges) {
                    if (APIServiceManager.getInstance().getUserChargeService()
                            .addOrModifyChargeRecord(getContext(), charge, false).blockingGet() > 0) {
                        count++;
                    }
                }
                return count;
            }
        }).compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        dismissDialog();
                        // Any success counts as done: the sync is scheduled, one RecordChangeEvent
                        // is posted per selected charge, and the screen closes.
                        if (count > 0) {
                            showToast("成功导入" + count + "笔账单");
                            JZApp.doDelaySync();
                            for (UserCharge charge : charges) {
                                JZApp.getEBus().post(new RecordChangeEvent(charge, 0));
                            }
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        showToast("保存失败");
                        log.e("save ocr charges failed->", throwable);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled edits, missing data and a row index out of range.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null && mEditPos >= 0 && mEditPos < mData.size()) {
            Bundle bundle = data.getBundleExtra("bundle");
            UserCharge charge = bundle.getParcelable("RESULT_OCRADD_RECORD");
            ArrayList<MemberCharge> memberCharges = bundle.getParcelableArrayList("list");
            OcrUserCharge ocrCharge = mData.get(mEditPos);
            // The edited charge replaces the row's charge; member charges are replaced only when
            // the bundle carries a list.
            ocrCharge.setUcharge(charge);
            if (memberCharges != null) {
                ocrCharge.setMemberCharges(memberCharges);
            }
            mAdapter.notifyItemChanged(mEditPos);
        }
    }
}
