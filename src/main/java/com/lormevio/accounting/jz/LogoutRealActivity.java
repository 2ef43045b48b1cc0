/*
 * Runs a two-step account deletion. In the phone step the current user's number is shown
 * read-only, and OK calls checkLogout, which asks the server whether deletion is allowed and then
 * requests an SMS code through sendYzm. When LoginHelp reports the code was sent, showType
 * switches to the code step, where OK calls logout to send the deletion request with the code.
 * mShowType records the step and decides both what OK does and what back does.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LogoutRealActivity extends BaseActivity {

	private TextView mOk;
	private EditText mPhone;
	private EditText mYzm;
	private TextView mBtnCode;

	public static final int SHOW_PHONE = 0;
	public static final int SHOW_YZM = 1;

	/**
	 * SHOW_PHONE or SHOW_YZM, or -1 once deletion has succeeded or failed outright, which lets
	 * back leave normally.
	 */
	private int mShowType = SHOW_PHONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout_real);
		initViewData();

	}

	private void initViewData() {
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		mOk = (TextView)findViewById(R.id.ok);
		mPhone = (EditText)findViewById(R.id.et_phone);
		mYzm = (EditText)findViewById(R.id.et_yzm);
		mBtnCode = (TextView)findViewById(R.id.btn_get_code);
		showType(SHOW_PHONE);
		mPhone.setEnabled(false);
		mPhone.setText(JZApp.getCurrentUser().getMobileNo());
		mYzm.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// OK is enabled only at exactly six characters; five or seven leave it disabled.
				mOk.setEnabled(s.length()==6);
			}
		});
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mShowType == SHOW_PHONE){
					checkLogout();
				}else{
					logout();
				}

			}
		});

		// The code button calls sendYzm directly, without the server pre-check that OK runs in the
		// phone step.
		mBtnCode.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				sendYzm();
			}
		});
	}

	private void showType(int type){
		if(type == SHOW_PHONE){
			findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.yzm_layout).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.phone_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.yzm_layout).setVisibility(View.VISIBLE);
		}
		mShowType = type;
		// OK starts enabled in the phone step, but in the code step it waits for the six-character
		// watcher.
		if(type == SHOW_PHONE){
			mOk.setEnabled(true);
		}else{
			mOk.setEnabled(false);
		}
	}

	private void checkLogout(){
		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		HashMap<String,String> hashMap= JZApp.getBodyMap();
		JSONObject jsonObject = new JSONObject(hashMap);
		RequestBody body = RequestBody.create(JSON,jsonObject.toString());
		showDialog();
		addDisposable(JZApp.getJzNetApi().deleteUserBeforeCheck(body).compose(JZApp.<NetRes<ICommomData>>workerSIOThreadChange())
				.subscribe(new Consumer<NetRes<ICommomData>>() {
					@Override public void accept(NetRes<ICommomData> iCommomDataNetRes) throws Exception {
						// A code is requested only when the response is OK and the server also
						// reports a true status; otherwise the server's description is shown.
						if(iCommomDataNetRes.isResOk() && iCommomDataNetRes.getResult().isStatus()){
							sendYzm();
						}else{
							showToast(iCommomDataNetRes.getDesc());
						}

					}
				}, new Consumer<Throwable>() {
					@Override public void accept(Throwable throwable) throws Exception {
						showToast("注销检查失败");
						log.e("deleteUserBeforeCheck failed->", throwable);
					}
				}));
	}

	private void sendYzm(){
		LoginHelp.getInstance();
		// The code is requested for the signed-in user's mobile number with type "28", and the
		// step changes only when the callback reports true.
		LoginHelp.requestMsgCode(getActivity(),JZApp.getCurrentUser().getMobileNo(),"28",mBtnCode,mYzm,null, new LoginHelp.MsgCallBack() {
			@Override public void conver(boolean is) {
				if(is){
					showType(SHOW_YZM);
				}
			}
		});
	}

	private void logout(){
		// Rejects an empty or shorter-than-four trimmed code before any request is sent.
		if(TextUtils.isEmpty(mYzm.getText().toString().trim()) || mYzm.getText().toString().trim().length()<4) {
			ToastCompat.showCustomTimeToast(this,1000,getResources().getString(R.string.yzm_error));
			return;
		}

		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		HashMap<String,String> hashMap= JZApp.getBodyMap();
		// The SMS code is added to the common body map and sent as a JSON body.
		hashMap.put("smsCode",mYzm.getText().toString().trim());
		JSONObject jsonObject = new JSONObject(hashMap);
		RequestBody body = RequestBody.create(JSON,jsonObject.toString());

		addDisposable(JZApp.getJzNetApi().deleteUser(body).compose(JZApp.<NetRes>workerSIOThreadChange())
				.subscribe(new Consumer<NetRes>() {
						   @Override public void accept(NetRes iCommomDataNetRes) throws Exception {
							   if (iCommomDataNetRes.isResOk()) {
								   // 需要处理注销的数据:
								   SyncService.doLogout(getContext());
								   startActivity(LogoutStatusActivity.getStartIntent(getContext(), LogoutStatusActivity.SHOW_STATUS_SUCCESS));
							   }else{
								   // Code -10001 only shows the message and returns before
								   // mShowType is reset, so the user stays in the code step and
								   // can retry.
								   if(iCommomDataNetRes.getCode() ==-10001){
									   showToast(iCommomDataNetRes.getDesc());
									   return;
								   }else {
									   showToast(iCommomDataNetRes.getDesc());
									   startActivity(LogoutStatusActivity.getStartIntent(getContext(),LogoutStatusActivity.SHOW_STATUS_FAIL));
								   }
							   }
							   // Reached after success or a general failure; since the state is
							   // then neither step, onBackPressed no longer catches a later back
							   // press.
							   mShowType = -1;
						   }}
						, new Consumer<Throwable>() {
							@Override public void accept(Throwable throwable) throws Exception {
								showToast("注销账号失败");
								log.e("deleteUser failed->", throwable);
							}
						}));
	}


	@Override
	public void onBackPressed() {
		// In the code step, back returns to the phone step instead of leaving the screen.
		if(mShowType == SHOW_YZM){
			showType(SHOW_PHONE);
			return;
		}
		super.onBackPressed();
	}
}
