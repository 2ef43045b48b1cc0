/*
 * Hosts the login and register pages as two fragments stacked in one container, showing one and
 * hiding the other. The static factories build the launching intent. PARAM_TYPE is kept as the
 * original type, and CUR_TYPE chooses which fragment is visible at start. onCreate adds both
 * fragments on first launch, or looks them up by tag after recreation. showPage later swaps their
 * visibility and copies a phone number into both. A RESULT_OK for REQUEST_FORGET closes the
 * activity.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.login.LoginFragment;
import com.lormevio.accounting.jz.login.RegisterFragment;
import com.lormevio.accounting.utils.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginsActivity extends BaseActivity {

	/**
	 * Intent extra keys. PARAM_TYPE and CUR_TYPE hold TYPE_LOGIN or TYPE_REGISTER ints, while
	 * PARAM_DO_NORMAL_JUMP holds a boolean written as a string.
	 */
	public static final String PARAM_TYPE = "PARAM_TYPE";
	public static final String CUR_TYPE = "CUR_TYPE";
	public static final String PARAM_PENDING_URI = "PARAM_PENDING_URI";
	public static final String PARAM_DO_NORMAL_JUMP = "doNormalJump";

	public static final int TYPE_LOGIN = 0;
	public static final int TYPE_REGISTER = 1;
	public static final int REQUEST_FORGET = 1816;
	public static final int REQUEST_FINISH = 1817;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef ({ TYPE_LOGIN, TYPE_REGISTER }) public @interface TYPE {}

	/**
	 * 开启的识别码 forgetlock 是否忘记手势密码
	 */
	public static final int NORMAL = 0;
	public static final int FORGETLOCK = 1;
	private LoginFragment mLoginFragment;
	private RegisterFragment mRegisterFragment;
	private int curType; // 当前是登录页面还是注册页面
	private int mOriginalType; // 最初显示的类型

	/**
	 * 获取当前 activity 的intnet
	 *
	 * @param context 上下文对象.
	 * @param type 跳转到哪一个页面.
	 * @param curstate 跳转到登录或者是注册.
	 * @return intent 返回一个intent对象.
	 */
	public static Intent getStartIntentWithType(Context context, @TYPE int type,
			int curstate) {
		// Both extras are set, so this is the only factory whose type choice also sets the first
		// visible page.
		Intent intent = new Intent(context, LoginsActivity.class);
		intent.putExtra(PARAM_TYPE, type);
		intent.putExtra(CUR_TYPE, curstate);
		return intent;
	}

	/**
	 *得到intent.
	 * @param context 上下文
	 * @param type 类型
	 * @return 返回当前的intent
	 */
	public static Intent getStartIntent(Context context, @TYPE int type) {
		// No CUR_TYPE is put here, so onCreate falls back to TYPE_LOGIN and the login fragment is
		// shown first even when type is TYPE_REGISTER.
		Intent intent = new Intent(context, LoginsActivity.class);
		intent.putExtra(PARAM_TYPE, type);
		return intent;
	}
	/**
	 *跳转到登录或者是注册界面.
	 * @param context 上下文
	 * @param type 类型
	 * @param doNormalJump 普通的跳转
	 * @return 得到intent.
	 */
	public static Intent getStartIntent(Context context, @TYPE int type,
			boolean doNormalJump) {
		Intent intent = new Intent(context, LoginsActivity.class);
		intent.putExtra(PARAM_TYPE, type);
		// Stored as the text "true" or "false", so it has to be read back as a String extra, not a
		// boolean one.
		intent.putExtra(PARAM_DO_NORMAL_JUMP, String.valueOf(doNormalJump));
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_and_register);
		//默认是登录
		curType = TYPE_LOGIN;
		mOriginalType = getIntent().getIntExtra(PARAM_TYPE, TYPE_LOGIN);
		curType = getIntent().getIntExtra(CUR_TYPE, TYPE_LOGIN);
		initView();
		// After recreation the fragment manager restores both fragments itself, so they are found
		// by their simple class name tags instead of adding duplicates.
		if (savedInstanceState == null) {
			initData();
		} else {
			mLoginFragment = (LoginFragment) getSupportFragmentManager()
					.findFragmentByTag(LoginFragment.class.getSimpleName());
			mRegisterFragment = (RegisterFragment) getSupportFragmentManager()
					.findFragmentByTag(RegisterFragment.class.getSimpleName());
		}
	}

	@Override protected boolean useSkin() {
		return false;
	}

	private void initData() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		mLoginFragment = new LoginFragment();
		mRegisterFragment = new RegisterFragment();
		// Register is added before login, and these tags are the ones onCreate searches for after
		// recreation.
		transaction.add(R.id.fragment_container, mRegisterFragment,
				mRegisterFragment.getClass().getSimpleName());
		transaction.add(R.id.fragment_container, mLoginFragment,
				mLoginFragment.getClass().getSimpleName());
		// 需要先加入，再进行操作
		if (curType == TYPE_LOGIN) {
			transaction.hide(mRegisterFragment);
		} else {
			transaction.hide(mLoginFragment);
		}
		transaction.commit();
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		// Pads the toolbar by the status bar height so its content sits below a translucent status
		// bar.
		if (translucentStatus()) {
			toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
		}
		setSupportActionBar(toolbar);

		findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
			// Shows the register page through showPage, which hides the login fragment, and the
			// register button is hidden.
			@Override public void onClick(View v) {
				curType = TYPE_REGISTER;
				showPage(false, null);
				findViewById(R.id.register).setVisibility(View.GONE);
			}
		});
	}

	@Override public boolean translucentStatus() {
		// Translucent status applies only above KitKat, that is from API level 20, and only if the
		// base class allows it.
		return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FORGET && resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示登录或注册界面.
	 *
	 * @param loginShow the login show
	 * @param phone the phone
	 */
	public void showPage(boolean loginShow, String phone) {
		// Does nothing until both fragments exist. For example, showPage(false, number) shows
		// register, hides login, gives both fragments the number and hides the register button.
		// With an empty number only the visibility and curType change.
		if (mRegisterFragment != null && mLoginFragment != null) {
			curType = loginShow ? TYPE_LOGIN : TYPE_REGISTER;
			getSupportFragmentManager().beginTransaction().hide(loginShow ? mRegisterFragment : mLoginFragment)
					.show(loginShow ? mLoginFragment : mRegisterFragment).commit();
			// 在登录界面点击了注册（或者反过来）, 需给另外一个Fragment设置手机号
			if (!TextUtils.isEmpty(phone)) {
				mLoginFragment.setPhoneNo(phone);
				mRegisterFragment.setPhoneNo(phone);
				if (!loginShow) {
					findViewById(R.id.register).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 获取初始类型.
	 * @return 获取类型
	 */
	public int getOriginalType() {
		// Returns the PARAM_TYPE value from launch, which stays fixed while curType follows the
		// page the user switches to.
		return mOriginalType;
	}
}
