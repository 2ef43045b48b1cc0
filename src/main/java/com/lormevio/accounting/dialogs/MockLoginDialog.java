/*
 * Debug-style login dialog that takes a mobile number, requests a user token for it from the
 * backend and logs the app in with that token. The confirm button checks that the field is not
 * empty and starts the request, while the cancel button logs the current user out and closes the
 * dialog. The host activity's progress dialog is shown for the request and hidden again on success
 * or on error.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ILoginToken;
import com.lormevio.accounting.utils.UserUtil;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MockLoginDialog extends BottomDialog {


    /**
     * The context must be a BaseActivity; the constructor casts it, and any other context type
     * throws ClassCastException.
     */
    private final BaseActivity mContext;
    private final EditText et_name;

    public MockLoginDialog(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        setContentView(R.layout.view_mockloginsetting_dialog);
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        et_name = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the raw text, so input made only of spaces passes here and is trimmed to
                // an empty number in getToken.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(getContext(), "请输入用户手机号", Toast.LENGTH_SHORT).show();
                    return;
                }


                getToken();
            }
        });
        // Cancel logs out the current user, not just the dialog.
        findViewById(R.id.tvcancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserUtil.Companion.userLogout();
                dismiss();
            }
        });

    }

    /**
     * The progress dialog is shown before the request; the success and error paths both hide it,
     * the dialog itself closes only on success.
     */
    public void getToken(){
        mContext.showDialog();
        try {
            final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            // Starts from the app's shared request fields and adds the trimmed mobile number, then
            // sends the map as a JSON body.
            HashMap hashMap = JZApp.getBodyMap();
            hashMap.put("mobileNo",et_name.getText().toString().trim());

            final RequestBody jsonBody = RequestBody.create(jsonType, new JSONObject(hashMap).toString());
            JZApp.getJzNetApi().getUserToken(jsonBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginToken>, String>() {
                        @Override
                        public String apply(NetRes<ILoginToken> res) throws Exception {
                            // A response without a result makes this throw, which routes to the
                            // error consumer and leaves the dialog open.
                            UserUtil.Companion.setUserInfo(JSON.toJSONString(res.getResult().getUserToken()));
                            LoginHelp.getInstance().mockLogin(mContext);
                            mContext.dismissDialog();
                            dismiss();

                            return "";
                        }
                    }).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures only hide the progress dialog; the user sees no message and
                            // can retry.
                            mContext.dismissDialog();
                        }
                    });
        }catch (Exception ex){

        }
    }
}
