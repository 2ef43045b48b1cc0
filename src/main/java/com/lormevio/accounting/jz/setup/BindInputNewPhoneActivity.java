/*
 * Lets the user enter a new phone number and checks with the server whether it is already
 * registered before moving on. Tapping Next sends the typed number as JSON to `checkPhoneExist`. A
 * progress dialog stays up from subscription until the result or error arrives. When the server
 * reports the number as unused, the code-and-password screen opens and this one closes; otherwise
 * a toast asks for another number. The feedback link under the form hands off to
 * `LoginHelp.getKeyFromNetAndJoin`.
 */
package com.lormevio.accounting.jz.setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.TextToolUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BindInputNewPhoneActivity extends BaseAdjustPanActivity {

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_new_phone);
        initView();
    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With a translucent status bar the toolbar is padded by the status bar height, so its
        // content starts below the bar instead of under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);

        }
        setSupportActionBar(toolbar);

        EditText etPhone = findViewById(R.id.et_phone);
        View btnNext = findViewById(R.id.btn_next_step);
        View ic_arrow = findViewById(R.id.ic_arrow);
        // The arrow view from the shared layout is hidden on this screen but still takes up its
        // space.
        ic_arrow.setVisibility(View.INVISIBLE);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        // The number is read when the button is clicked and sent exactly as typed; this screen
        // does not check its format first.
        btnNext.setOnClickListener(v -> checkPhoneNo(etPhone.getText().toString()));

        TextView btnException = findViewById(R.id.btn_exception);
        btnException.setOnClickListener(v -> {
            LoginHelp.getInstance().getKeyFromNetAndJoin(this);
        });
        // Builds one label in two colours: the first phrase in dark grey and the "quick feedback"
        // part in the theme yellow.
        TextToolUtil.getBuilder(this)
                .append("无法收到验证码，")
                .setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("快速反馈")
                .setForegroundColor(getResources().getColor(R.color.theme_FFDC4D))
                .into(btnException);
    }

    public void checkPhoneNo(String phone) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The request body starts from the app's common body map, adds `mobileNo`, and is
        // serialized as a JSON object.
        HashMap map = JZApp.getBodyMap();
        map.put("mobileNo", phone);
        RequestBody body = RequestBody.create(JSON, new JSONObject(map).toString());
        JZApp.getJzNetApi().checkPhoneExist(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<ICommomData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the activity's disposables, and the
                        // progress dialog opens as soon as the request starts.
                        addDisposable(d);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(NetRes<ICommomData> iCommomDataNetRes) {
                        dismissDialog();
                        // A false `isStatus()` means the number is free. For example, status false
                        // opens `BindCodePwdActivity` with the phone and flag false, then
                        // `finish()` removes this screen from the back stack. Status true keeps
                        // the user here with the "already registered" toast.
                        if (!iCommomDataNetRes.getResult().isStatus()) {
                            startActivity(BindCodePwdActivity.getStartIntent(getContext(), phone, false));
                            finish();
                        } else {
                            showToast("该手机号已注册，请更换其他手机号后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure the dialog is closed and a network toast is shown, but
                        // the screen stays open so the user can tap Next again.
                        dismissDialog();
                        log.e("checkPhone failed! ", e);
                        showToast("网络异常, 请稍后重试!");
                    }
                });
    }
}
