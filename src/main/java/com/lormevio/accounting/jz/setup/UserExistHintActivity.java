/*
 * Lets the user resolve a bind conflict: the phone number, WeChat or QQ account being bound
 * already belongs to another account that has data, and only one account's data can be kept. The
 * caller builds the launch intent with getStartIntent, and onCreate reads those extras and draws
 * type-specific text. A tap on either choice becomes a remain constant that flows through the
 * other steps. First checkAndShowConfirmDialog fetches both accounts' details from the server,
 * then showConfirmDialog lets the user confirm, then startBind finishes the merge. Phone binds go
 * on to code and password entry, while WeChat and QQ binds are merged here.
 */
package com.lormevio.accounting.jz.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.MergeAccountData;
import com.lormevio.accounting.net.data.QueryDeleteUserInfo;
import com.lormevio.accounting.net.data.SimpleUserData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.belnorex.yysharelib.ThirdLoginHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 绑定提示涉及到账号合并以后的处理，需要用户选择哪个账号及其数据
 */
public class UserExistHintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 保留被绑定账号
     */
    public static final int REMAIN_BIND_ACCOUNT = 0;
    /**
     * 保留当前设备的账号
     */
    public static final int REMAIN_CURR_ACCOUNT = 1;

    /**
     * Source-retained IntDef, so lint limits annotated ints to the four TYPE_ constants; nothing
     * is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_PHONE, TYPE_WEI_XIN, TYPE_QQ, TYPE_CHANGE_PHONE})
    public @interface BIND_TYPE {
    }

    /**
     * Treated exactly like TYPE_PHONE throughout this class: it gets the same "手机号" label and the
     * server bind type "mobile", and it is routed to code and password entry.
     */
    public static final int TYPE_CHANGE_PHONE = 3;
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_WEI_XIN = 1;
    public static final int TYPE_QQ = 2;


    /**
     * Intent extra keys written by getStartIntent and read back in onCreate; both sides must use
     * the same key.
     */
    private static final String PARAM_SIMPLE_USER = "PARAM_SIMPLE_USER";
    private static final String PARAM_BIND_TYPE = "PARAM_BIND_TYPE";
    private static final String PARAM_THIRD_RES = "PARAM_THIRD_RES";

    private TextView tvSpan1;
    private TextView tvSpan2;


    /**
     * Required. onCreate finishes the screen when it is missing, so the later methods use it
     * without null checks.
     */
    private SimpleUserData.SimpleUser mSimpleUser;
    private @BIND_TYPE
    int mBindType;
    /**
     * May be null. Readers fall back to "" when querying and to null when merging, and the
     * nickname falls back to the found account's real name.
     */
    private ThirdLoginHelper.LoginResultObj mThirdRes;

    /**
     * The login result may be null. onCreate reads it back with getSerializableExtra and reads the
     * user with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, SimpleUserData.SimpleUser simpleUser,
                                        ThirdLoginHelper.LoginResultObj loginResultObj,
                                        @BIND_TYPE int bindType) {
        Intent intent = new Intent(context, UserExistHintActivity.class);
        intent.putExtra(PARAM_SIMPLE_USER, simpleUser);
        intent.putExtra(PARAM_BIND_TYPE, bindType);
        intent.putExtra(PARAM_THIRD_RES, loginResultObj);
        return intent;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exist_hint);

        // Returning right after finish keeps the rest of onCreate from running with a null user.
        mSimpleUser = getIntent().getParcelableExtra(PARAM_SIMPLE_USER);
        if (mSimpleUser == null) {
            showToast("获取信息失败!");
            finish();
            return;
        }

        // A missing bind-type extra is treated as a phone bind.
        mBindType = getIntent().getIntExtra(PARAM_BIND_TYPE, TYPE_PHONE);
        // Any value other than a phone type or QQ, including TYPE_WEI_XIN, is labelled "微信号".
        String bindTypeName = "微信号";
        if (mBindType == TYPE_CHANGE_PHONE || mBindType == TYPE_PHONE) {
            bindTypeName = "手机号";
        } else if (mBindType == TYPE_QQ) {
            bindTypeName = "QQ号";
        }

        // the %s placeholders are filled by getEmphasizeText with the emphasized words
        String desc1 = "1. 检测到该" + bindTypeName + "%s账号，且产生流水数据。\n" +
                "2. 若想绑定" + bindTypeName + "，则此两个记账账号只可%s的数据。\n" +
                "3. 请选择保留数据的账号，另一个账号数据会被%s。";

        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        // The three emphasized words, all drawn in #FF9E1A, are given in the same order as the
        // three %s in desc1.
        tvTip.setText(Utility.getEmphasizeText(desc1, Color.parseColor("#FF9E1A"), "已注册",
                "保留一个账号", "自动清空"));
        // This can be null; the later readers check for that.
        mThirdRes = (ThirdLoginHelper.LoginResultObj) getIntent().getSerializableExtra(PARAM_THIRD_RES);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.retain_curr_account_desc)).setText("保留当前账号数据");
        ((TextView) findViewById(R.id.retain_bind_account_desc)).setText(String.format("保留%s数据", bindTypeName));
        // Both choices are handled by onClick, which turns the view id into a remain constant.
        findViewById(R.id.retain_curr_account).setOnClickListener(this);
        findViewById(R.id.retain_bind_account).setOnClickListener(this);

        tvSpan1 = findViewById(R.id.tvSpan1);

        tvSpan1 = findViewById(R.id.tvSpan1);

        Log.d("检测  ", "onCreate: " + mBindType + "    " + bindTypeName);
        // The span offsets below are character indices into the fixed strings, so any change to
        // the text must move them too.
        if (mBindType == TYPE_WEI_XIN || mBindType == TYPE_QQ) {
            SpannableString spannableString = new SpannableString("当前微信号/QQ号已注册账号，并产生数据，无法进行绑定。");

            ForegroundColorSpan color1 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_8A93A));
            ForegroundColorSpan color2 = new ForegroundColorSpan(getResources().getColor(R.color.red_color_EB5F5F));


            // Counting from 当=0, indices 2 to 9 cover "微信号/QQ号" and 9 to 12 cover "已注册". The end
            // index is exclusive.
            spannableString.setSpan(color1, 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(color2, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            tvSpan1.setText(spannableString);

            tvSpan2 = findViewById(R.id.tvSpan2);

            SpannableString spannableString2 = new SpannableString("请先进行解绑或使用其它微信号/QQ号绑定此账号。");
            ForegroundColorSpan color3 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_8A93A));
            // Indices 11 to 18 cover "微信号/QQ号" after the eleven characters of "请先进行解绑或使用其它".
            spannableString2.setSpan(color3, 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSpan2.setText(spannableString2);
        } else {
            SpannableString spannableString = new SpannableString("当前手机号已注册账号，并产生数据，无法进行绑定。");
            ForegroundColorSpan color1 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_8A93A));
            ForegroundColorSpan color2 = new ForegroundColorSpan(getResources().getColor(R.color.red_color_EB5F5F));
            // Indices 2 to 5 cover "手机号" and 5 to 8 cover "已注册", since the label is four
            // characters shorter than in the WeChat/QQ text.
            spannableString.setSpan(color1, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(color2, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSpan1.setText(spannableString);

            tvSpan2 = findViewById(R.id.tvSpan2);

            SpannableString spannableString2 = new SpannableString("请先进行解绑或使用其它手机号绑定此账号。");
            ForegroundColorSpan color3 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_8A93A));
            // Indices 11 to 14 cover "手机号".
            spannableString2.setSpan(color3, 11, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSpan2.setText(spannableString2);
        }
    }

    @Override
    public void onClick(View v) {
        // retain_curr_account maps to REMAIN_CURR_ACCOUNT (1) and retain_bind_account maps to
        // REMAIN_BIND_ACCOUNT (0). Any other id does nothing.
        switch (v.getId()) {
            case R.id.retain_curr_account://保留当前账号，注销被绑定账号
                checkAndShowConfirmDialog(REMAIN_CURR_ACCOUNT);
                break;
            case R.id.retain_bind_account://保留被绑定账号，注销当前账号
                checkAndShowConfirmDialog(REMAIN_BIND_ACCOUNT);
                break;
        }
    }

    /**
     * 展示合并的账号信息
     */
    private void checkAndShowConfirmDialog(final int remainType) {
        // The server is asked about both accounts before anything is confirmed, so the dialog can
        // show the user exactly which data will be kept and which will be cleared.
        String userId = JZApp.getCurrentUserId();
        String loginType = PreferenceUtil.getSpData(mActivity, "SP_LAST_LOGIN_TYPE");

        String bindType = "";

        // bindType stays "" only if mBindType is outside the four constants.
        if (mBindType == TYPE_CHANGE_PHONE || mBindType == TYPE_PHONE) {
            bindType = "mobile";

        } else if (mBindType == TYPE_WEI_XIN) {
            bindType = "wechat";
        } else if (mBindType == TYPE_QQ) {
            bindType = "qq";
        }
        // With no third-party result, as for a phone bind, empty strings are sent instead.
        String openid = mThirdRes == null ? "" : mThirdRes.openId;
        String unionId = mThirdRes == null ? "" : mThirdRes.unionId;
        String phone;


        // The phone sent comes from the signed-in user when the last login was by mobile, and
        // otherwise from the found account.
        if (loginType.equals("mobile")) {

            phone = JZApp.getCurrentUser().getMobileNo();
        } else {
            phone = mSimpleUser.getCmobileNo();
        }
        // addDisposable registers the request with the base activity. The dialog opens only when
        // the response is OK and carries a result; otherwise the server's description is shown as
        // a toast.
        addDisposable(JZApp.getJzNetApi()
                .queryDeleteUserInfo(userId, loginType, bindType, phone, openid, unionId)
                .compose(JZApp.<NetRes<QueryDeleteUserInfo>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<QueryDeleteUserInfo>>() {
                    @Override
                    public void accept(NetRes<QueryDeleteUserInfo> abUserInfoNetRes) throws Exception {
                        if (abUserInfoNetRes.isResOk() && abUserInfoNetRes.getResult() != null) {
                            showConfirmDialog(remainType, abUserInfoNetRes.getResult());
                        } else {
                            showToast(abUserInfoNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("查询用户信息失败");
                        log.e("queryDeleteUserInfo failed->", throwable);
                    }
                }));
    }

    /**
     * Builds a one-off dialog each time. remainType only decides the wording, and it is passed on
     * to startBind unchanged.
     */
    private void showConfirmDialog(final int remainType, QueryDeleteUserInfo info) {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_bind_confirm);
        TextView tvLeft = dialog.findViewById(R.id.curr_account);
        TextView tvRight = dialog.findViewById(R.id.bind_account);
        String bindStr;
        if (mBindType == TYPE_PHONE || mBindType == TYPE_CHANGE_PHONE) {
            bindStr = "手机号";
        } else if (mBindType == TYPE_QQ) {
            bindStr = "QQ号";
        } else {
            bindStr = "微信号";
        }
        // Example: remainType 1 with a WeChat bind shows "保留当前状态的帐号" on the left and "注销微信号帐号数据"
        // on the right.
        if (remainType == REMAIN_CURR_ACCOUNT) {
            tvLeft.setText("保留当前状态的帐号");
            tvRight.setText(String.format("注销%s帐号数据", bindStr));
        } else {
            tvLeft.setText("注销当前状态的帐号");
            tvRight.setText(String.format("保留%s帐号数据", bindStr));
        }


        TextView tvCurType = dialog.findViewById(R.id.login_type);
        TextView tvCurName = dialog.findViewById(R.id.login_type_name);
        TextView tvCurDate = dialog.findViewById(R.id.resister_time);

        TextView tvOtherType = dialog.findViewById(R.id.bind_account_type_name);
        TextView tvOtherName = dialog.findViewById(R.id.bind_account_register_time);

        // The current account fills three views: register mode, nickname and date. The other
        // account fills two, putting its nickname into bind_account_type_name and its date into
        // bind_account_register_time.
        tvCurType.setText(info.getCurrentUserInfo().getRegisterMode());
        tvCurName.setText(info.getCurrentUserInfo().getNickName());
        tvCurDate.setText(info.getCurrentUserInfo().getRegisterDate());

        tvOtherType.setText(info.getOtherUserInfo().getNickName());
        tvOtherName.setText(info.getOtherUserInfo().getRegisterDate());

        // Only the confirm button starts the merge. Cancel just closes the dialog, so no request
        // is sent.
        dialog.findViewById(R.id.bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBind(remainType);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 合并账号
     */
    private void startBind(final int remainType) {
        // mobileNo is set only in the phone branch, so the server merge below always receives null
        // for it.
        final String userID = JZApp.getCurrentUserId();
        final String nickName = mSimpleUser.getCrealName();//用户昵称
        String mobileNo = null;
        // Only a phone bind (plain or change-phone) goes on to code and password entry, carrying
        // remainType along. Every other type is merged directly on the server below.
        if (mBindType == TYPE_PHONE || mBindType == TYPE_CHANGE_PHONE) {
            mobileNo = mSimpleUser.getCmobileNo();
            startActivity(BindCodeAndPwdActivity.getStartIntent(this, mobileNo,
                    0, true, remainType));
        } else {
            String openid = mThirdRes == null ? null : mThirdRes.openId;
            String unionId = mThirdRes == null ? null : mThirdRes.unionId;
            // Unlike the query step, missing third-party values are sent as null here rather than
            // "".
            String unick = mThirdRes == null ? nickName : mThirdRes.nickName;
            String Iconurl = mThirdRes == null ? null : mThirdRes.icon;
            String loginmode;
            if (mBindType == TYPE_WEI_XIN) {
                loginmode = "wechat";
            } else {
                loginmode = "qq";
            }

            // remainType is passed straight to the server, so REMAIN_BIND_ACCOUNT (0) or
            // REMAIN_CURR_ACCOUNT (1) decides which account's data the merge keeps.
            JZApp.getJzNetApi().bindMergeAccount(userID, mobileNo, openid, unionId, loginmode, unick, Iconurl, "1", null, null, remainType)
                    .compose(JZApp.<NetRes<MergeAccountData>>workerSIOThreadChange())
                    .subscribe(new SingleObserver<NetRes<MergeAccountData>>() {
                        // The subscription is registered for disposal and a progress dialog is
                        // shown. Both onSuccess and onError dismiss it.
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                            showDialog();
                        }

                        @Override
                        public void onSuccess(NetRes<MergeAccountData> mergeAccountNetRes) {
                            dismissDialog();
                            if (mergeAccountNetRes.isResOk()) {
                                showToast("绑定成功");

                                // On success, clearTaskExceptMain runs first. When the bound
                                // account was kept, the current one is then logged out through
                                // SyncService.
                                clearTaskExceptMain();
                                //如果是注销当前账户,需要调用注销
                                if (remainType == REMAIN_BIND_ACCOUNT) {
                                    SyncService.doLogout(getContext());
                                }


                            } else {
                                // A response that is not OK leaves this screen open so the user
                                // can try again after seeing the server's message.
                                showToast(mergeAccountNetRes.getDesc());
                                log.e("bindMergeAccount err code = " + mergeAccountNetRes.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissDialog();
                            showToast("绑定出错了!,请重试");
                            log.e("bindMergeAccount failed ", e);
                        }
                    });
        }


    }


}
