/*
 * Collects a person's name and ID number and enables the verification button only when the name is
 * not empty and the number matches REGEX_ID_CARD. It then posts both values, each passed through
 * LormevioEncrypt.encryptStr, to the uploadID path on AdManager's domain. On success it shows a
 * toast and closes the screen. Otherwise it shows the server's description or the exception
 * message. Only one upload task is held at a time, and both a new upload and onDestroy cancel it.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.R;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.LormevioEncrypt;
import com.belnorex.yyad.utils.HttpJsonObjQueryTask;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.Patterns;
import com.belnorex.yyad.utils.StringUtil;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.listener.TextWatcherAdapter;

import java.util.HashMap;

public class IdentityActivity extends BaseActivity {
    private ClearEditText mNameEt;
    private ClearEditText mIdentityEt;
    private TextView mIdentification;
    private String mName;
    private String mIdentity;
    private ParalAsyncTask<?, ?, ?> mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_identity);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        initView();
    }

    private void initView() {
        mNameEt = findViewById(R.id.et_name);
        mIdentityEt = findViewById(R.id.et_identity);
        mIdentification = findViewById(R.id.tv_identification);
        mNameEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores the latest text and then re-checks both fields, so the
                // button reflects whichever field changed last.
                mName = s.toString();
                changeStatus();
                super.afterTextChanged(s);
            }
        });
        mIdentityEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mIdentity = s.toString();
                changeStatus();

            }
        });
    }

    private void changeStatus() {
        // A null or empty ID fails checkIdentity, and so does a null or empty name.
        if (checkIdentity(mIdentity) && StringUtil.isNotNullOrEmpty(mName)) {
            mIdentification.setEnabled(true);
            mIdentification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doUpload();
                }
            });
        } else {
            mIdentification.setEnabled(false);
        }
    }

    private void doUpload() {
        // Cancels any earlier upload so that two requests are not in flight at once.
        if (mTask != null) {
            mTask.cancel(true);
        }
        // The values are read straight from the input fields at tap time, not from the cached
        // mName and mIdentity.
        String name = LormevioEncrypt.encryptStr(mNameEt.getText().toString());
        String identity = LormevioEncrypt.encryptStr(mIdentityEt.getText().toString());
        String url = AdManager.getDomain() + "/api/lottery/uploadID";
        HashMap<String, Object> params = new HashMap<>();
        params.put("IDName", name);
        params.put("IDNum", identity);
        showDialog();
        mTask = new HttpJsonObjQueryTask<NetRes>(NetRes.class, url, params) {
            @Override
            protected void onPostException(Throwable ex) {
                dismissDialog();
                showToast(ex.getMessage());
                AdManager.logE("上传身份证信息失败！", ex);
            }

            @Override
            protected void onPostExecute(NetRes result) {
                // The dialog is dismissed on both the success path and the failure path.
                dismissDialog();
                if (result.isResOk()) {
                    showToast("认证成功");
                    finish();
                } else {
                    showToast(result.getDesc());
                }
            }
        };
        mTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (mTask != null) {
            // Cancels a pending upload when the screen is destroyed.
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Returns false for null or empty input; otherwise matches() requires the whole string to fit
     * the pattern, not just a part of it.
     */
    public static boolean checkIdentity(String identity) {
        if (TextUtils.isEmpty(identity)) {
            return false;
        }
        return Patterns.REGEX_ID_CARD.matcher(identity).matches();
    }
}
