/*
 * Lets the user set up a secret code for a shared book, validate it, save it to the server and
 * share it as an invitation. onCreate reads the ShareBooks passed by getStartIntent and queries
 * any saved code. setPageInfo then shows either display mode, with the saved code in a TextView,
 * or edit mode, with an EditText. The create button clears or randomly fills the edit box. The
 * send button runs checkAndSendCode, which validates the code, saves it, and then opens either the
 * system share chooser or ShareBooksMbDialog. onActivityResult restores the page after a share,
 * using the state kept in isReCreateCode, mLastCode, mSecretKey and mNetRes.
 */
package com.lormevio.accounting.jz.shareBook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.ShareBooksMbDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.QuerySecretKeyData;
import com.lormevio.accounting.net.data.SaveSecretKeyData;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

public class AddShareBooksMbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The book received through the intent; its books id keys both the query and the save request.
     */
    private ShareBooks currEntShareBookInfo;
    /**
     * True while a saved code is on display, where the create button reads as "regenerate". The
     * first press in that state only clears the edit box instead of generating a code.
     */
    private boolean isReCreateCode = true;
    private EditText mEditCode;
    private TextView mTextCode;
    private TextView mCreateCode;
    private TextView mLeftTime;
    private TextView mSendCode;
    private ShareBooksMbDialog mShareDialog;
    /**
     * The code last validated by checkAndSendCode; onActivityResult compares it with the code from
     * the initial query.
     */
    private String mSecretKey;
    /**
     * The last value written into the edit box by setEditCodeText, either a random code or null.
     * If the sent code equals it, the send is logged as a random code rather than a custom one.
     */
    private String mLastCode;
    /**
     * The initial query response, kept so that a later share result can restore the page from it.
     */
    private NetRes<QuerySecretKeyData> mNetRes;


    /**
     * info is cast to Parcelable, so ShareBooks must implement it. onCreate reads it back under
     * the same "shareBookInfo" key.
     */
    public static Intent getStartIntent(Context context, ShareBooks info) {
        Intent intent = new Intent(context, AddShareBooksMbActivity.class);
        intent.putExtra("shareBookInfo", (android.os.Parcelable) info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_books_member);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_share_books_mb);
        // The extra is required, because doQuerySecretKey reads its books id straight away.
        currEntShareBookInfo = getIntent().getParcelableExtra("shareBookInfo");
        initView();
        doQuerySecretKey();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        mEditCode = findViewById(R.id.edit_code);
        mTextCode = findViewById(R.id.text_code);
        mCreateCode = findViewById(R.id.create_code);
        mLeftTime = findViewById(R.id.code_lefttime);
        mSendCode = findViewById(R.id.send_code);

        mEditCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four characters is the same lower bound that checkAndSendCode applies; the upper
                // bound and the all-digits rule are checked only when sending.
                if (s.length() >= 4) {
                    mSendCode.setBackground(getResources().getDrawable(R.drawable.shape_36corner_theme_bg));
                    mSendCode.setEnabled(true);
                } else {
                    mSendCode.setBackground(getResources().getDrawable(R.drawable.shape_36corner_gray_bg));
                    mSendCode.setEnabled(false);
                }
            }
        });

        mCreateCode.setOnClickListener(this);
        mSendCode.setOnClickListener(this);
        findViewById(R.id.anhao_helper).setOnClickListener(this);
    }

    private void doQuerySecretKey() {
        // Without a network the query is skipped, and the page stays in its layout's initial
        // state.
        if (!Utility.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.network_not_connected));
            return;
        }
        showDialog();
        // The progress dialog cannot be cancelled, so the page waits for the query; both the
        // success and the error consumer dismiss it.
        setProgressDialogCancelable(false);
        String userId = JZApp.getCurrentUser().getUserId();
        String booksId = currEntShareBookInfo.getBooksId();
        addDisposable(JZApp.getJzNetApi()
                .querySecretKey(userId, booksId)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<QuerySecretKeyData>>() {
                    @Override
                    public void accept(NetRes<QuerySecretKeyData> querySecretKeyDataNetRes) throws Exception {
                        // Stored before setPageInfo runs so that onActivityResult can compare the
                        // shared code against it later.
                        mNetRes = querySecretKeyDataNetRes;
                        setPageInfo(querySecretKeyDataNetRes);
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        log.e("doQuerySecretKey failed->", e);
                        showToast("暗号查询失败，result=" + e.getMessage());
                        dismissDialog();
                    }
                }));
    }

    private void setPageInfo(NetRes<QuerySecretKeyData> data) {
        if (data != null) {
            boolean isResOk = data.isResOk();
            QuerySecretKeyData res = null;
            boolean hasKey = false;
            if (isResOk) {
                res = data.getResult();
                hasKey = res != null && !TextUtils.isEmpty(res.getSecretKey());
            }
            // Display mode needs an OK response with a non-empty key. For example, an OK response
            // with key "AB12CD" shows that key, labels the buttons "regenerate" and "send code",
            // and shows the server's expiry. A failed or empty response shows the edit box, a
            // "random" label and a gray send button.
            boolean visible = isResOk && hasKey; //能查询到暗号
            mTextCode.setVisibility(visible ? View.VISIBLE : View.GONE);
            mEditCode.setVisibility(visible ? View.GONE : View.VISIBLE);
            mTextCode.setText(visible ? res.getSecretKey() : null);
            mCreateCode.setText(visible ? "重新生成" : "随机生成");
            // Keeps the create button's two-step behaviour in line with the mode just chosen.
            isReCreateCode = visible;
            mSendCode.setText(visible ? "发送暗号" : "确认用此暗号");
            mSendCode.setBackground(visible ?
                    getResources().getDrawable(R.drawable.shape_36corner_theme_bg) :
                    getResources().getDrawable(R.drawable.shape_36corner_gray_bg));
            setLeftTimeText(visible ? res.getOverTime() : null);
            // Focus is requested only in edit mode, so the keyboard target is the box the user can
            // type in.
            if (mEditCode.getVisibility() == View.VISIBLE) {
                mEditCode.requestFocus();
            }
        }
    }

    /**
     * Switches to display mode for a code that was just shared. A non-empty key is shown as is;
     * otherwise the current edit box text is shown. The expiry text is left as it was.
     */
    private void setRestartPageInfo(String key) {
        mTextCode.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(key)) {
            mTextCode.setText(key);
        } else {
            mTextCode.setText(mEditCode.getText().toString());
        }
        mEditCode.setVisibility(View.GONE);
        mCreateCode.setText("重新生成");
        isReCreateCode = true;
        mSendCode.setText("发送暗号");
        mSendCode.setBackground(getResources().getDrawable(R.drawable.shape_36corner_theme_bg));
    }

    private void setLeftTimeText(String overTime) {
        // An empty expiry falls back to the fixed 12-hour message; otherwise the server's overTime
        // string is placed into the text.
        if (TextUtils.isEmpty(overTime)) {
            mLeftTime.setText(String.format("暗号有效期为%s小时", 12));
        } else {
            mLeftTime.setText(String.format("暗号于%s前有效", overTime));
        }
    }

    private void setEditCodeText(String code) {
        // mLastCode is recorded before setText, so the send step can tell an untouched random code
        // from an edited one.
        mLastCode = code;
        boolean isNull = TextUtils.isEmpty(code);
        // setText fires the text watcher, so a six-character random code enables the send button
        // through it. A null code yields an empty box with the cursor at 0.
        mEditCode.setText(isNull ? null : code);
        mEditCode.setSelection(isNull ? 0 : code.length());
        // After this, the next create press generates a random code, because callers have already
        // cleared isReCreateCode or found it false.
        mCreateCode.setText("随机生成");
        if (mEditCode.getVisibility() == View.VISIBLE) {
            mEditCode.requestFocus();
        }
        // Only the cleared case resets the send button explicitly; a generated code relies on the
        // watcher.
        if (isNull) {
            mSendCode.setText("确认用此暗号");
            mSendCode.setBackground(getResources().getDrawable(R.drawable.shape_36corner_gray_bg));
            mSendCode.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_code:
                // Any create press moves to edit mode and resets the expiry text to the default
                // period.
                setLeftTimeText(null);
                mTextCode.setVisibility(View.GONE);
                mEditCode.setVisibility(View.VISIBLE);
                // From display mode, the first press clears the box and flips the flag, and the
                // second press generates a code. In edit mode, every press generates a fresh code.
                if (isReCreateCode) {
                    isReCreateCode = false;
                    setEditCodeText(null);
                    JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_redefine", "共享记账-点击重新生成暗号");
                } else {
                    setEditCodeText(randomCreateCode());
                    JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_suiji", "共享记账-点击随机生成暗号");
                }
                break;
            case R.id.send_code:
                checkAndSendCode();
                break;
            case R.id.anhao_helper:
                startActivity(new Intent(this, ShareBooksHelperActivity.class));
                break;
        }
    }

    private String randomCreateCode() {
        // Picks six characters from the 36 digits and uppercase letters with SecureRandom;
        // nextInt(36) covers indexes 0 to 35.
        String str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int num = random.nextInt(36);
            sb.append(str.charAt(num));
        }
        return sb.toString();
    }

    private void checkAndSendCode() {
        // The code is read from whichever view is visible, so a saved code can be re-sent without
        // editing it.
        if (mTextCode.getVisibility() == View.VISIBLE) {
            mSecretKey = mTextCode.getText().toString().trim();
        } else {
            mSecretKey = mEditCode.getText().toString().trim();
        }
        // The trimmed code must have 4 to 10 characters: "abc" is rejected and "1234AB" passes.
        if (TextUtils.isEmpty(mSecretKey) || mSecretKey.length() < 4 || mSecretKey.length() > 10) {
            showToast("暗号必须为4~10位哦");
            return;
        }
        // matches() tests the whole string, so "123456" is rejected while "12345A" passes. Empty
        // input was already rejected above.
        if (mSecretKey.matches("[0-9]*")) {
            showToast("暗号不能为纯数字哦");
            return;
        }
        if (!Utility.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.network_not_connected));
            return;
        }
        // The code counts as custom unless it still equals the value that setEditCodeText last
        // wrote.
        if (!TextUtils.equals(mLastCode, mSecretKey)) {
            JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_define", "共享记账-自定义暗号");
        } else {
            JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_random", "共享记账-随机生成暗号");
        }
        JZSS.onEvent(JZApp.getAppContext(), "sb_anhao_share", "共享记账-点击发送暗号");
        // The dialog is shown before the save request; both consumers below dismiss it.
        showDialog();
        User user = JZApp.getCurrentUser();
        String userId = user.getUserId();
        ShareBooks info = currEntShareBookInfo;
        if (info == null) {
            return;
        }
        String booksId = info.getBooksId();
        addDisposable(JZApp.getJzNetApi()
                .saveSecretKey(userId, booksId, mSecretKey)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<SaveSecretKeyData>>() {
                    @Override
                    public void accept(NetRes<SaveSecretKeyData> res) throws Exception {
                        // On an OK response, the invitation is built from the current user and the
                        // expiry returned by the save.
                        if (res.isResOk()) {
                            JZSS.onEvent(getContext(), "sb_anhao_success", "共享记账-暗号成功");

                            String userInfoIcon = user.getIcon();
                            // A relative icon path, one that is non-empty and does not start with
                            // "http", is made absolute by prefixing Config.imgDomain().
                            if (!TextUtils.isEmpty(userInfoIcon) && !userInfoIcon.startsWith("http")) {
                                userInfoIcon = Config.imgDomain().concat(userInfoIcon);
                            }
                            String userName = user.getRealName();
                            // The display name falls back to the mobile number when the real name
                            // is empty.
                            if (TextUtils.isEmpty(userName)) userName = user.getMobileNo();
                            // The build flag chooses between the plain system share chooser and
                            // the in-app share dialog.
                            if (BuildConfig.CONFIG_LONG_TAIL) {
                                shareCode(userName, currEntShareBookInfo.getName(),
                                        mSecretKey, userInfoIcon, res.getResult().getOverTime());
                            } else {
                                showShareDialog(userName, currEntShareBookInfo.getName(), mSecretKey, userInfoIcon, res.getResult().getOverTime());
                            }
                        } else {
                            // A non-OK response shows the server's description text.
                            showToast(res.getDesc());
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("发送失败");
                        log.e("save secret key code failed->", throwable);
                        dismissDialog();
                    }
                }));
    }

    private void shareCode(String userName, String bookName, String code, String userInfoIcon, String overTime) {
        Intent intent = new Intent();
        String params = String.format("?name=%s&pic=%s&code=%s&books=%s&endtime=%s",
                urlEncode(userName), urlEncode(userInfoIcon), urlEncode(code), urlEncode(bookName), urlEncode(overTime));
        // The shared text names the user, the book and the code; it is sent as plain text through
        // a chooser.
        String ext = String.format("Hi，我是%s,邀请你加入【%s】，希望和你开启共享记账之旅",
                userName, bookName);
        ext += "，参与输入暗号【" + code + "】，快来！";

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, ext);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享暗号"));
    }

    /**
     * Encodes as UTF-8; if encoding throws, the input is returned unchanged.
     */
    private String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
        }
        return value;
    }

    private void showShareDialog(String userName, String bookName, String code, String userInfoIcon, String overTime) {
        // One dialog is created and then reused, with its message updated on each later send.
        if (mShareDialog == null) {
            mShareDialog = new ShareBooksMbDialog(this, userName, bookName, code, userInfoIcon, overTime);
        } else {
            mShareDialog.updateShareMessage(userName, bookName, code, userInfoIcon, overTime);
        }
        mShareDialog.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // ShareHelper decodes the activity result and reports through this callback.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int type, int result) {
                // After a successful share, the page goes back to display mode. If the shared code
                // equals the queried one, setPageInfo reapplies the query response, including its
                // expiry. Otherwise, setRestartPageInfo shows the shared code. Without a query
                // result, null is passed, so the edit box text is shown.
                if (result == ShareHelper.SHARE_RESULT_OK) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    if (mNetRes != null && mNetRes.getResult() != null) {
                        String code = mNetRes.getResult().getSecretKey();
                        if (TextUtils.equals(mSecretKey, code)) {
                            setPageInfo(mNetRes);
                        } else {
                            setRestartPageInfo(mSecretKey);
                        }
                    } else {
                        setRestartPageInfo(null);
                    }

                } else if (result == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (result == ShareHelper.SHARE_RESULT_CANCEL) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
                mShareDialog.dismiss();
            }
        });
        // The superclass is called after ShareHelper has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }


}
