/*
 * Runs a phone-and-password sign-in screen, with third-party sign-in buttons, inside a
 * LoginsActivity. onCreateView inflates the layout and obtains a LoginDataViewModel scoped to the
 * host activity. It then wires the views and pre-fills the phone field from saved preferences.
 * Every login button closes the keyboard first; when the agreement checkbox is unchecked, it shows
 * a consent dialog whose agree callback ticks the box and resumes the same path. Password login
 * passes through loginWithPwd, checkAndWarningCurrentLoginType, loginByType and checkAndLogin,
 * which asks the server whether the phone exists before handing the salted hash to the view model.
 * Third-party results arrive in onActivityResult and are kept in resThird and resType, which a
 * later password login also passes along.
 */
package com.lormevio.accounting.jz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.dialogs.LoginPrivateDialog;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LoginsActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.KeyBoardUtils;
import com.lormevio.accounting.utils.StarPasswordTransformationMethod;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;
import com.belnorex.yysharelib.ThirdLoginHelper;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mRootView;
    private EditText mEtPwd;
    private ImageView mIvHide;
    private EditText mEtPhone;
    /**
     * True while the password is masked by the star transformation, matching the masked state set
     * in initView; each hide_pwd click flips it.
     */
    private boolean mHide = true;
    /**
     * The popup and its adapter are built on the first arrow click and reused on every later
     * click.
     */
    private ListPopupWindow mPopupWindow;
    private LoginsActivity mActivity;
    private LoginDataViewModel mLoginVModel;
    private PhoneListAdapter mAdapter;
    /**
     * Stays null when the saved phone list preference is empty, since initData only assigns it for
     * a non-empty value.
     */
    private List<String> mPhoneList;
    private CheckBox mCheckBox;
    /**
     * Appended to the trimmed password before hashing, so the server only receives the salted MD5;
     * changing this value changes every hash sent.
     */
    private static final String PWD_CODE = "http://www.app.example/";//加盐MD5加密密码
    /**
     * Both start at -1, so the first tap always passes the 2000 ms check in loginByType, because
     * the current time minus -1 exceeds 2000.
     */
    private long lastQQTime = -1;
    private long lastWXTime = -1;

    /**
     * Set together in onLoginOK after a successful third-party authorisation, and stay null until
     * then; pwdLogin receives both.
     */
    private ThirdLoginHelper.LoginResultObj resThird;
    private String resType;
    /**
     * One consent dialog shared by the password, WeChat and QQ buttons; each tap replaces its
     * agree callback, and agreeing nulls it so the next tap builds a fresh one.
     */
    private LoginPrivateDialog loginPrivateDialog;
    /**
     * Filled from the source message only while empty, and used as a query parameter in the user
     * agreement address.
     */
    private String companyName;
    private String appName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_login, container, false);

        // The cast ties this fragment to LoginsActivity; any other host makes it throw
        // ClassCastException.
        mActivity = (LoginsActivity) getActivity();

        Utility.SourceMsg msg = Utility.getUmengSourceMsg(getContext());
        if (TextUtils.isEmpty(companyName)) {
            companyName = msg.getAppCompany();
        }
        appName = JZApp.getAppContext().getResources().getString(R.string.app_name);

        LoginHelp loginHelp = LoginHelp.getInstance();
        LoginDataImpl factory = new LoginDataImpl(loginHelp);
        ViewModelFactory vmFactory = new ViewModelFactory(factory);
        // Passing the activity, not the fragment, scopes the view model to the activity, so other
        // fragments of the same activity get the same instance.
        mLoginVModel = ViewModelProviders.of(getActivity(), vmFactory).get(LoginDataViewModel.class);

        // initView must run first, because initData writes into mEtPhone and looks up the arrow
        // view.
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        // The arrow that opens the saved-number list is shown only when numbers were saved.
        // String.split drops trailing empty strings, so "a,b," yields the two entries a and b.
        String phonesSp = PreferenceUtil.getSpData(getContext(), "SP_LOGIN_PHONES");
        if (!TextUtils.isEmpty(phonesSp)) {
            findView(R.id.ic_arrow).setVisibility(View.VISIBLE);
            mPhoneList = Arrays.asList(phonesSp.split(","));
        }

        String spData = PreferenceUtil.getSpData(getContext(), "SP_LAST_LOGIN_TYPE");
        // Only a last login of type "mobile" restores the saved name into the phone field; any
        // other value leaves it empty.
        switch (spData) {
            case "mobile":
                //显示上次登录的手机号
                String lastNamePhone = PreferenceUtil.getSpData(getContext(), "SP_LAST_LOGIN_NAME");
                mEtPhone.setText(lastNamePhone);
                // Places the cursor after the restored number.
                mEtPhone.setSelection(lastNamePhone.length());
                break;
            default:
                break;
        }

    }

    private void initView() {
        mEtPhone = findView(R.id.et_phone);
        mEtPwd = findView(R.id.et_pwd);
        // Starts masked, which matches the initial mHide value of true.
        mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
        findView(R.id.btn_forget_pwd).setOnClickListener(this);
        findView(R.id.btn_login).setOnClickListener(this);
        findView(R.id.login_weixin).setOnClickListener(this);
        findView(R.id.login_qq).setOnClickListener(this);
        findView(R.id.ic_arrow).setOnClickListener(this);
        findView(R.id.tvCodeLogin).setOnClickListener(this);
        mIvHide = findView(R.id.hide_pwd);
        mIvHide.setOnClickListener(this);
        mCheckBox = findView(R.id.cb_protocol);
        // The checkbox starts from the "one_key_private" preference, defaulting to unchecked.
        Boolean onecheck = PreferenceUtil.getSpBoolean(getActivity(), "one_key_private", false);
        mCheckBox.setChecked(onecheck);
        TextView tvXieyi = findView(R.id.tvXieyi);
        // LinkMovementMethod is what lets the clickable spans below receive taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds one sentence with two bold clickable spans; the first opens the user agreement
        // page and the second opens the service agreement page.
        TextToolUtil.getBuilder(getActivity()).append("登录即表示您已同意").setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《用户协议》").setBold().setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
            @Override
            public void onClick(View widget) {
                Utility.SourceMsg msg = Utility.getUmengSourceMsg(getContext());
                // Checked again at click time because companyName may still be empty here.
                if (TextUtils.isEmpty(companyName)) {
                    companyName = msg.getAppCompany();
                }
                // Appends companyName and appName to the privacy address as query parameters.
                String url = getString(R.string.URL_ABOUT_PRIVACY) + "?companyName=" + companyName + "&appName=" + appName;
                Utility.gotoWeb(getContext(), "用户协议", url);
            }
        }).setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("和").setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《服务协定》").setBold().setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
            @Override
            public void onClick(View widget) {
                String url = getString(R.string.URL_AGREEMENT) + "?appName=" + appName;
                Utility.gotoWeb(getContext(), "服务协定", url);
            }
        }).into(tvXieyi);
    }

    /**
     * Looks the id up in mRootView through the adapter ViewHolder helper, so it only works after
     * onCreateView has set mRootView; the generic return type spares callers a cast.
     */
    private <T extends View> T findView(int resId) {
        return com.lormevio.accounting.adapter.ViewHolder.get(mRootView, resId);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the typed phone, the original login type and any pending Uri from the activity
            // intent to the reset screen; it is started through the activity, so the
            // REQUEST_FORGET result goes to the activity.
            case R.id.btn_forget_pwd:
                JZSS.onEvent(JZApp.getAppContext(), "F1_wangjimima", "登入/注册-忘记密码");
                String phone = mEtPhone.getText().toString();
                int originalType = mActivity.getOriginalType();
                Uri uri = mActivity.getIntent().getParcelableExtra("PARAM_PENDING_URI");
                mActivity.startActivityForResult(ForgetPwdActivity.getStartIntent(getContext(), phone, originalType, uri), LoginsActivity.REQUEST_FORGET);
                break;
            case R.id.btn_login:
                // The network check comes before the consent dialog, so nothing is shown while
                // offline.
                if (!Utility.isNetworkConnected(getActivity())) {
                    Toast.makeText(mActivity, "您网络状况不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failure to close the keyboard is swallowed so it never blocks the login.
                try {
                    KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
                } catch (Exception e) {

                }
                // Without consent the dialog is shown and the method returns; agreeing ticks the
                // box before calling loginWithPwd, which would otherwise stop at its own checkbox
                // check.
                if (!mCheckBox.isChecked()) {
                    if (null == loginPrivateDialog) {
                        loginPrivateDialog = new LoginPrivateDialog(getActivity(), false);
                    }
                    loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                        @Override
                        public void click() {
                            loginPrivateDialog.dismiss();
                            loginPrivateDialog = null;
                            mCheckBox.setChecked(true);
                            loginWithPwd();
                        }
                    });
                    loginPrivateDialog.show();
                    return;
                }

                loginWithPwd();
                break;
            case R.id.hide_pwd:
                // A null transformation shows plain text, and the star transformation masks it
                // again; the icon follows the state.
                if (mHide) {
                    mEtPwd.setTransformationMethod(null);
                    mIvHide.setImageResource(R.drawable.ic_eye_open);
                } else {
                    mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
                    mIvHide.setImageResource(R.drawable.ic_eye_close);
                }
                // Puts the cursor back at the end after the transformation changes.
                mEtPwd.setSelection(mEtPwd.length());
                mHide = !mHide;
                break;
            case R.id.ic_arrow:
                showPhoneNoPopupWindow();
                break;
            // Same consent gate as the password button, but continues into third-party login.
            case R.id.login_weixin://微信
                try {
                    KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
                } catch (Exception e) {

                }
                if (!mCheckBox.isChecked()) {
                    if (null == loginPrivateDialog) {
                        loginPrivateDialog = new LoginPrivateDialog(getActivity(), false);
                    }
                    loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                        @Override
                        public void click() {
                            loginPrivateDialog.dismiss();
                            loginPrivateDialog = null;
                            mCheckBox.setChecked(true);
                            checkAndWarningCurrentLoginType("wechat");
                        }
                    });
                    loginPrivateDialog.show();
                    return;
                }
                checkAndWarningCurrentLoginType("wechat");
                break;
            case R.id.login_qq://qq
                try {
                    KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
                } catch (Exception e) {

                }
                if (!mCheckBox.isChecked()) {
                    if (null == loginPrivateDialog) {
                        loginPrivateDialog = new LoginPrivateDialog(getActivity(), false);
                    }
                    loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                        @Override
                        public void click() {
                            loginPrivateDialog.dismiss();
                            loginPrivateDialog = null;
                            mCheckBox.setChecked(true);
                            checkAndWarningCurrentLoginType("qq");
                        }
                    });
                    loginPrivateDialog.show();
                    return;
                }
                checkAndWarningCurrentLoginType("qq");
                break;
            case R.id.tvCodeLogin:
                // Finishes the host activity instead of switching pages.
                getActivity().finish();
                break;
        }
    }

    private void loginWithPwd() {
        try {
            KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
        } catch (Exception e) {

        }
        //此处先判断是否同意协议
        if (!mCheckBox.isChecked()) {
            showToast("请勾选同意隐私政策和用户服务协议");
            return;
        }


        //增加非空校验
        if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            showToast("请重新输入密码");
            return;
        }
        //增加格式校验
        if (!Utility.checkIsPhoneNumber(mEtPhone.getText().toString())) {
            showToast("请输入正确手机号");
            return;
        }
        JZSS.onEvent(JZApp.getAppContext(), "F1_denglu", "登入/注册-登录");
        checkAndWarningCurrentLoginType("mobile");
    }


    /**
     * Lets the host fill the phone field; it does nothing before the view exists (mEtPhone null)
     * or for an empty number.
     */
    public void setPhoneNo(String phoneNo) {
        if (mEtPhone != null && !TextUtils.isEmpty(phoneNo)) {
            mEtPhone.setText(phoneNo);
            mEtPhone.setSelection(phoneNo.length());
        }
    }

    /**
     * 展开选择手机号列表
     */
    private void showPhoneNoPopupWindow() {
        final ImageView arrow = findView(R.id.ic_arrow);
        // The popup is configured only once. Later calls just show it again, so mAdapter only
        // holds the list passed in that first updateData.
        if (null == mPopupWindow) {
            mPopupWindow = new ListPopupWindow(getContext(), null, R.style.listpopstyle, 0);
            // When the last saved number is deleted, the arrow is hidden and the popup closed.
            mAdapter = new PhoneListAdapter(getContext(), new PhoneListAdapter.OnClearListener() {
                @Override
                public void onClear() {
                    findView(R.id.ic_arrow).setVisibility(View.GONE);
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mAdapter.updateData(mPhoneList, false);
            mPopupWindow.setAdapter(mAdapter);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // The popup is as wide as div_phone and anchored to it, with a fixed height of 180 dp.
            int width = findView(R.id.div_phone).getWidth();
            findView(R.id.ll_login).getHeight();
            findView(R.id.ll_input_phone).getHeight();
            Utility.dip2px(getContext(), 30);
            Utility.dip2px(getContext(), 11);

            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(Utility.dip2px(getActivity(), 180));
            mPopupWindow.setAnchorView(findView(R.id.div_phone));
            mPopupWindow.setOnItemClickListener(this);
            // On close the arrow turns back to the down icon, and it becomes clickable again 200
            // ms later, so taps in that interval do nothing.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrow.setImageResource(R.drawable.ic_triangle_down);
                    JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arrow.setClickable(true);
                        }
                    }, 200);
                }
            });
        }

        // After showing, the keyboard is closed and the list's scrollbar turned off; the arrow is
        // disabled and flipped up until onDismiss undoes it.
        mPopupWindow.show();
        KeyBoardUtils.closeKeyboard(getActivity(), mEtPhone);
        if (mPopupWindow.getListView().isVerticalScrollBarEnabled()) {
            mPopupWindow.getListView().setVerticalScrollBarEnabled(false);
        }
        arrow.setClickable(false);
        arrow.setImageResource(R.drawable.ic_triangle_up);
    }

    /**
     * +校验账号密码
     * 获取服务器token
     * 保存
     */
    private void checkAndLogin() {
        String pwd = mEtPwd.getText().toString();
        // Over-long passwords get their own message before the general format check.
        if (pwd.length() > 15) {
            mActivity.showToast("密码长度不可超过15位哦");
            return;
        }
        // Requires 6 to 15 letters or digits, not all digits and not all letters. For example
        // "abc123" passes, while "123456", "abcdef" and the five-character "abc12" fail.
        String match = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$";
        if (!pwd.matches(match)) {
            mActivity.showToast(R.string.reg_pwd_error);
            return;
        }

        // The regex forbids whitespace, so trim never changes an accepted password; the hash is of
        // the password followed by PWD_CODE.
        String md5Pwd = Utility.getMd5(pwd.trim() + PWD_CODE, false);
        final String phone = mEtPhone.getText().toString();
        mActivity.getOriginalType();
        if (!Utility.isNetworkConnected(mActivity)) {
            showToast("额,断网了");
            return;
        }
        // The progress dialog opened here is closed in both the success and the error consumer.
        showDialog();

        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        // Starts from the shared body fields from JZApp.getBodyMap, adds mobileNo, and sends the
        // map as a JSON body.
        HashMap<String, String> bodyMap = JZApp.getBodyMap();
        bodyMap.put("mobileNo", phone);
        JSONObject obj = new JSONObject(bodyMap);
        RequestBody body = RequestBody.create(jsonType, obj.toString());

        // The subscription is registered through addDisposable.
        addDisposable(JZApp.getJzNetApi().checkPhoneExist(body)
                .compose(JZApp.<NetRes<ICommomData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ICommomData>>() {
                    @Override
                    public void accept(NetRes<ICommomData> resp) throws Exception {
                        // A false status means the phone is not registered: the host switches page
                        // with the typed phone. Otherwise the password login's LiveData is
                        // observed with the activity as owner, and any emitted value sets
                        // RESULT_OK on the activity.
                        if (!resp.getResult().isStatus()) {
                            showToast("账号未注册");
                            mActivity.showPage(false, phone);
                        } else {
                            mLoginVModel.pwdLogin(mActivity, phone, md5Pwd, resThird, resType).observe(mActivity, new Observer<Integer>() {
                                @Override
                                public void onChanged(@Nullable Integer integer) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                            });
                        }
                        // Runs after either branch, so the dialog only covers the existence check.
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        showToast("网络异常, 请稍后重试!");
                        log.e("checkPhone failed! ", e);
                    }
                }));
    }

    /**
     * 关闭键盘后按登录类型登录
     *
     * @param type 登录类型：mobile，qq，wechat
     */
    private void checkAndWarningCurrentLoginType(String type) {
        // Closes the keyboard once more before every dispatch, including the third-party paths
        // reached from the consent dialog.
        try {
            KeyBoardUtils.closeKeyboard(getActivity(), mEtPhone);
        } catch (Exception e) {

        }
        loginByType(type);
    }

    /**
     * Unknown types fall through to default and do nothing.
     */
    private void loginByType(String type) {
        switch (type) {
            case "mobile":
                checkAndLogin();
                break;
            case "qq":
                // Debounces taps to one per 2000 ms per provider. A tap at 10000 ms sets
                // lastQQTime to 10000, a tap at 11500 is ignored (difference 1500), and one at
                // 12001 passes. QQ and WeChat keep separate timestamps.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastQQTime > 2000) {
                    lastQQTime = currentTimeMillis;
                    JZSS.onEvent(mActivity, "login_qq", "登录-QQ");
                    // Passes the fragment itself; onActivityResult below forwards every result
                    // back to ThirdLoginHelper.
                    ThirdLoginHelper.loginQQ(this);
                }
                break;
            case "wechat":
                long currentTimeMillis1 = System.currentTimeMillis();
                if (currentTimeMillis1 - lastWXTime > 2000) {
                    lastWXTime = currentTimeMillis1;
                    JZSS.onEvent(mActivity, "login_weichat", "登录-微信");
                    ThirdLoginHelper.loginWeixin(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes through the helper's callback first, and super runs
        // afterwards.
        ThirdLoginHelper.onActivityResult(requestCode, resultCode, data, new ThirdLoginHelper.IThirdLoginCallback() {
            @Override
            public void onError(String action, String error, Throwable throwable) {
                showToast(error);
                log.e(action + "loginfailed-->" + error, throwable);
            }

            @Override
            public void onCanceled(String action, String msg) {
                showToast(msg);
                log.e("thirdlogin cancel-->" + msg);
            }

            @Override
            public void onLoginOK(String loginType, ThirdLoginHelper.LoginResultObj resultObj) {
                // Authorisation counts as failed only when both openId and unionId are empty;
                // either one is enough to continue.
                if (TextUtils.isEmpty(resultObj.openId) && TextUtils.isEmpty(resultObj.unionId)) {
                    showToast("授权异常，请重试...");
                } else {
                    showToast("授权成功，登录中...");
                    log.d(loginType + "授权成功->" + resultObj);
                    // Builds the OAuth request parameters from the returned profile fields, with
                    // "1" passed as the final argument.
                    HashMap<String, String> map = LoginHelp.getInstance()
                            .oauthWithLoginParmsPrepare(mActivity, resultObj.openId, resultObj.unionId, loginType, resultObj.nickName, resultObj.icon, resultObj.gender, "1");
                    // Stored before the check so that a later password login can send the same
                    // third-party result.
                    resThird = resultObj;
                    resType = loginType;
                    int originalType = mActivity.getOriginalType();
                    // The observer ignores every emitted value.
                    mLoginVModel.checkOauthLogin(mActivity, map, loginType, resultObj.openId, originalType, resThird).observe(mActivity, new Observer<Integer>() {
                        @Override
                        public void onChanged(@Nullable Integer integer) {
                        }
                    });
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the chosen number into the phone field with the cursor at its end; dismissing the
        // popup then runs onDismiss, which resets the arrow.
        if (mAdapter != null) {
            String item = mAdapter.getItem(position);
            mEtPhone.setText(item);
            mEtPhone.setSelection(item.length());
            mPopupWindow.dismiss();
        }
    }

    /**
     * Shows the saved numbers with a delete icon on each row; being static, it holds no reference
     * to the fragment, and it reports an emptied list through OnClearListener.
     */
    private static class PhoneListAdapter extends BaseListAdapter<String> {

        private OnClearListener mListener;

        public PhoneListAdapter(Context context, OnClearListener listener) {
            super(context);
            mListener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the layout and build a ViewHolder; recycled rows fetch the holder
            // from the view tag set in its constructor.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_phone_list, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String text = getAllDatas().get(position);
            // The listener is bound again on every getView call, so it captures this row's current
            // position and text.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the number from the list and deletes its "text," entry from the
                    // saved string; for example, deleting b turns "a,b,c" into "a,c". An emptied
                    // list calls onClear before the rows refresh.
                    getAllDatas().remove(position);
                    String sp = PreferenceUtil.getSpData(getContext(), "SP_LOGIN_PHONES", "");
                    String newSp = sp.replace(text + ",", "");
                    PreferenceUtil.setSpData(getContext(), "SP_LOGIN_PHONES", newSp);
                    if (getAllDatas().size() == 0 && mListener != null) {
                        mListener.onClear();
                    }
                    notifyDataSetChanged();
                }
            });
            holder.phoneNo.setText(text);
            return convertView;
        }

        /**
         * Stores itself as the row's tag in the constructor, which is what getView reads back for
         * recycled rows.
         */
        static class ViewHolder {

            ImageView delete;
            TextView phoneNo;

            public ViewHolder(View view) {
                view.setTag(this);
                delete = (ImageView) view.findViewById(R.id.delete);
                phoneNo = (TextView) view.findViewById(R.id.tv_phone);
            }
        }

        /**
         * Called once the last saved number has been deleted.
         */
        public interface OnClearListener {
            void onClear();
        }
    }
}
