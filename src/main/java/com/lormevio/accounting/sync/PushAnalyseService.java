/*
 * Background job that takes voice-recognition feedback: the recognized charge, the forecast result
 * and the charge the user actually saved. It rebuilds the three from the Intent and assembles
 * paired strings of the form "recognized;actual" for date, detail time, members, bill type,
 * account and money. It then looks up the books entry by the recognized charge's books id, first
 * among user books types and then among shared books. The cases for the two push actions do
 * nothing.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app._SafeJobIntentService;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;

import java.util.ArrayList;

public class PushAnalyseService extends _SafeJobIntentService {

    public static final int JOB_ID = 1636559606;

    private static final String ACTION_RECEIVE_PUSH = "ACTION_RECEIVE_PUSH";
    private static final String PARAM_PUSH_RECORD = "PARAM_PUSH_RECORD";

    private static final String ACTION_OPEN_PUSH = "ACTION_OPEN_PUSH";

    //发送反馈
    private static final String ACTION_VOICE_FEEDBACK = "ACTION_VOICE_FEEDBACK";
    private static final String PARAM_ANALYSE_OK = "PARAM_ANALYSE_OK";
    private static final String PARAM_ANALYSE_CHARGE = "PARAM_ANALYSE_CHARGE";
    private static final String PARAM_ANALYSE_RESULT = "PARAM_ANALYSE_RESULT";
    private static final String PARAM_ANALYSE_CHARGE_MEMBER = "PARAM_ANALYSE_CHARGE_MEMBER";
    private static final String PARAM_REAL_CHARGE = "PARAM_REAL_CHARGE";
    private static final String PARAM_REAL_CHARGE_MEMBER = "PARAM_REAL_CHARGE_MEMBER";


    /**
     * 语音反馈接口
     *
     * @param analyseOk    是否识别成功
     * @param analyseCharge 语音识别的原结果
     * @param realCharge   用户记账的结果
     */
    public static void onVoiceFeedback(Context context, boolean analyseOk,
                                       @NonNull UserCharge analyseCharge,
                                       @NonNull VoiceForecastResult result,
                                       @NonNull UserCharge realCharge) {
        // The member charge lists travel as their own extras under separate keys and are set back
        // onto each charge in onHandleWork.
        Intent intent = new Intent(context, PushAnalyseService.class);
        intent.setAction(ACTION_VOICE_FEEDBACK);
        intent.putExtra(PARAM_ANALYSE_OK, analyseOk);
        intent.putExtra(PARAM_ANALYSE_CHARGE, analyseCharge);
        intent.putParcelableArrayListExtra(PARAM_ANALYSE_CHARGE_MEMBER, analyseCharge.getMemberCharges());
        intent.putExtra(PARAM_ANALYSE_RESULT, result);
        intent.putExtra(PARAM_REAL_CHARGE, realCharge);
        intent.putParcelableArrayListExtra(PARAM_REAL_CHARGE_MEMBER, realCharge.getMemberCharges());
        enqueueWork(context, intent);
    }


    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, PushAnalyseService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A switch on a null String throws, so a null action returns before reaching it.
        if (intent.getAction() == null)
            return;
        try {
            String action = intent.getAction();
            switch (action) {
                case ACTION_RECEIVE_PUSH:
                    break;
                case ACTION_OPEN_PUSH:
                    break;
                case ACTION_VOICE_FEEDBACK:
                    // If the extra is missing, the recognition is treated as successful.
                    boolean analyseOk = intent.getBooleanExtra(PARAM_ANALYSE_OK, true);
                    VoiceForecastResult forecastResult = intent.getParcelableExtra(PARAM_ANALYSE_RESULT);
                    UserCharge analyseCharge = intent.getParcelableExtra(PARAM_ANALYSE_CHARGE);
                    // Reattaches the member lists read from their own extras, so later member
                    // strings see them.
                    analyseCharge.setMemberCharges(intent.<MemberCharge>getParcelableArrayListExtra(PARAM_ANALYSE_CHARGE_MEMBER));
                    UserCharge realCharge = intent.getParcelableExtra(PARAM_REAL_CHARGE);
                    realCharge.setMemberCharges(intent.<MemberCharge>getParcelableArrayListExtra(PARAM_REAL_CHARGE_MEMBER));
                    onVoiceFeedback(analyseOk, analyseCharge, forecastResult, realCharge);
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as a missing charge extra, is logged and dropped.
            new LogUtil().e("PushAnalyseService uncatched exception!", e);
        }
    }


    /**
     * Each paired field is the recognized value, a semicolon, then the real value; for example,
     * members A,B recognized and A saved give "A,B;A".
     */
    private void onVoiceFeedback(boolean analyseOk, UserCharge analyseCharge,
                                 VoiceForecastResult forecastResult, UserCharge realCharge) {
        String memo = analyseCharge.getMemo();
        String voiceRecognition = forecastResult.getUuid();
        String remark = analyseCharge.getUserId();

        String recordSrc = new StringBuilder()
                .append(DateUtil.getDayFormat().format(analyseCharge.getDate()))
                .append(';').append(DateUtil.getDayFormat().format(realCharge.getDate()))
                .toString();

        String detailTime = new StringBuilder()
                .append(analyseCharge.getDetailTime()).append(';').append(realCharge.getDetailTime())
                .toString();

        String members = new StringBuilder()
                .append(getMembersFromCharge(analyseCharge.getMemberCharges()))
                .append(';').append(getMembersFromCharge(realCharge.getMemberCharges()))
                .toString();

        String bill = new StringBuilder()
                .append(getBillNameFromCharge(analyseCharge))
                .append(';').append(getBillNameFromCharge(realCharge))
                .toString();

        String account = new StringBuilder()
                .append(analyseCharge.getFundAccount().getAccountName())
                .append(';').append(realCharge.getFundAccount().getAccountName())
                .toString();

        // The recognized charge's books id is the key for both lookups below.
        String do_type = analyseCharge.getBooksId();

        String r_money = new StringBuilder()
                .append(String.valueOf(analyseCharge.getMoney()))
                .append(';').append(String.valueOf(realCharge.getMoney()))
                .toString();

        // Shared books are searched only when no user books type has this id.
        Optional<BooksType> op = APIServiceManager.getInstance().getBooksTypeService()
                .getUserBooksTypeById(this, do_type).blockingGet();
        if (op.isPresent()) {
            BooksType bt = op.get();
            bt.getParentType();
        } else {
            Optional<ShareBooks> op2 = APIServiceManager.getInstance().getShareBooksService()
                    .getShareBooksById(this, do_type).blockingGet();
            if (op2.isPresent()) {
                op2.get().getParentType();
            }
        }
    }

    /**
     * Maps a parent type to its short books-type name through two parallel resource arrays matched
     * by index. If the parent-type array is [1, 2, 5] and parentType is 5, the third short name is
     * returned; with no match, the first name is returned.
     */
    private String getCurrentBkType(int parentType) {
        String[] booksTypeShort = getResources().getStringArray(R.array.booksTypeName_short);
        int[] bkderiveParents = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        int pIndex = 0;
        for (int i = 0; i < bkderiveParents.length; i++) {
            if (bkderiveParents[i] == parentType) {
                pIndex = i;
                break;
            }
        }
        return booksTypeShort[pIndex];
    }


    /**
     * Joins member names with commas, so members A and B give "A,B"; a null or empty list gives
     * "". Removing the trailing comma relies on at least one name having been appended, which the
     * size check ensures.
     */
    private String getMembersFromCharge(ArrayList<MemberCharge> mcs) {
        String str = "";
        if (mcs != null && mcs.size() != 0) {
            StringBuilder fb = new StringBuilder();
            for (MemberCharge charge : mcs) {
                fb.append(charge.getMember().getName()).append(',');
            }
            //去掉最后一个','
            fb.deleteCharAt(fb.length() - 1);
            str = fb.toString();
        }
        return str;
    }

    /**
     * Gives "in:" when the bill type's type is 0 and "out:" for any other value, followed by the
     * bill type name, so type 1 named Food gives "out:Food". A null charge or bill type gives "".
     */
    private String getBillNameFromCharge(UserCharge charge) {
        String topName = "";
        if (charge != null && charge.getUserBillType() != null) {
            topName = "in:";
            if (charge.getUserBillType().getType() != 0) {
                topName = "out:";
            }
            topName = topName + charge.getUserBillType().getName();
        }
        return topName;
    }


}
