/*
 * Phone-binding entry screen: it works out a jump type, checks whether the typed number is
 * registered, and opens the code-and-password screen for an unused number. The jump type comes
 * from the launch intent, a web flag, or a saved preference, and is saved back under the same key.
 * Next is enabled only while the text passes `Utility.checkIsPhoneNumber`. The bind screen is
 * started for a result, and `RESULT_OK` closes this screen too. Back logs the user out and
 * restarts the login check instead of going back normally.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BindInputPhoneActivity extends BaseAdjustPanActivity {

    /**
     * Extra key; when its string value is "true" the jump type is forced to 6.
     */
    private static final String PARAM_WEB_JUMP = "web";
    /**
     * Request code used to recognise the bind screen's result in `onActivityResult`.
     */
    private static final int REQUEST_BIND = 1827;
    /**
     * Jump type resolved in `onCreate`; nothing else in this class reads it.
     */
    private int mThirdJump;

    @Override
    protected boolean useSkin() {
        return false;
    }

    private EditText mEtPhone;


    /**
     * Stores the jump type under "SP_BIND_JUMP1", the same key `onCreate` uses for the saved
     * preference.
     */
    public static Intent getStartIntent(Context context, int thirdJumpType) {
        Intent intent = new Intent(context, BindInputPhoneActivity.class);
        intent.putExtra("SP_BIND_JUMP1", thirdJumpType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bphone);

        // Resolution order: the intent extra (defaulting to -1), then the web flag, which
        // overrides to 6. If the value is still -1, the saved preference is used, with 2 as its
        // default. Otherwise the explicit value is saved. For example, a launch with 3 saves 3,
        // and a later launch without the extra reads that 3 back.
        mThirdJump = getIntent().getIntExtra("SP_BIND_JUMP1", -1);
        if ("true".equals(getIntent().getStringExtra(PARAM_WEB_JUMP))) {
            mThirdJump = 6;
        }
        if (mThirdJump == -1) {
            mThirdJump = PreferenceUtil.getSpInt(this, "SP_BIND_JUMP1", 2);
        } else {
            PreferenceUtil.setSpInt(this, "SP_BIND_JUMP1", mThirdJump);
        }

        initView();
    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);

        }
        setSupportActionBar(toolbar);
        // The up arrow is hidden; leaving the screen goes through `onBackPressed` instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mEtPhone = findViewById(R.id.et_phone);
        View btnNext = findViewById(R.id.btn_next_step);

        mEtPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Runs on every edit, so Next follows the current text.
                btnNext.setEnabled(Utility.checkIsPhoneNumber(s.toString()));
            }

        });

        // The click handler reads the field at click time, so the number checked is the one
        // currently shown.
        btnNext.setOnClickListener(v -> checkPhoneExist(mEtPhone.getText().toString()));

        TextView btnException = findViewById(R.id.btn_exception);
        btnException.setOnClickListener(v -> LoginHelp.getInstance().getKeyFromNetAndJoin(this));
        TextToolUtil.getBuilder(this).append("无法收到验证码，")
                .setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("快速反馈")
                .setForegroundColor(getResources().getColor(R.color.theme_FFDC4D))
                .into(btnException);
        addSoftKeyBoardListener(R.id.rootview, (ScrollView) findViewById(R.id.scrollroot), btnNext);
    }

    @Override
    public void onBackPressed() {
        // `super` is not called. The user is logged out, every activity except the main one is
        // cleared, and the login check runs with argument 0, in that order.
        SyncService.doLogout(getContext());
        BaseActivity.clearTaskExceptMain();
        LoginHelp.getInstance().checkLogin(getContext(), 0);
    }

    /**
     * 判断手机号是否已注册
     *
     * @param phoneNo 手机号
     */
    private void checkPhoneExist(String phoneNo) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap map = JZApp.getBodyMap();
        map.put("mobileNo", phoneNo);
        RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());

        JZApp.getJzNetApi().checkPhoneExist(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<ICommomData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(NetRes<ICommomData> iCommomDataNetRes) {
                        dismissDialog();
                        // Only a successful response whose status is false counts as an unused
                        // number. A failed response also falls into the "already registered" toast
                        // branch.
                        if (iCommomDataNetRes.isResOk() && !iCommomDataNetRes.getResult().isStatus()) {

                            // The phone is read from the field again, and the incoming
                            // `doNormalJump` extra is passed on unchanged to the bind screen.
                            Intent intent = BindCodeAndPwdActivity.getStartIntent(getContext(), mEtPhone.getText().toString(), 0);
                            String doNormalJump = getIntent().getStringExtra("doNormalJump");
                            intent.putExtra("doNormalJump", doNormalJump);
                            startActivityForResult(intent, REQUEST_BIND);
                            // A missing or empty value, or "true", keeps this screen under the
                            // bind screen. Any other value closes it at once: "false" finishes,
                            // and so does "yes", because `parseBoolean` treats it as false.
                            if (TextUtils.isEmpty(doNormalJump) || Boolean.parseBoolean(doNormalJump)) {

                            } else {
                                finish();
                            }
                        } else {
                            showToast("该手机号已注册，请更换其他手机号后重试");
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // A network error logs the failure and closes the screen without a toast.
                        log.e("queryUserInfoByPhone failed ", throwable);
                        finish();
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful bind result closes this screen; every other result goes to the default
        // handling.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {

            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
