/*
 * Shows the account deletion warning; tapping the logout button opens LogoutRealActivity for the
 * verification step, and this screen sends no request itself.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class LogoutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout);
		initView();
	}

	private void initView() {
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView textHintLogout =  findViewById(R.id.text_hint_logout);
		// The %s in the first string marks where the second phrase belongs, and
		// Utility.getEmphasizeText builds the displayed text from the pair.
		CharSequence charSequence = Utility.getEmphasizeText(this, "注销后平台上的%s，再次进入平台需重新注册。", "所有数据将消失且不可找回");
		textHintLogout.setText(charSequence);
		findViewById(R.id.logout).setOnClickListener(this);
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}

	@Override public void onClick(View v) {
		switch (v.getId()){
		case  R.id.logout:
			Intent intent = new Intent(this, LogoutRealActivity.class);
			startActivity(intent);
			break;
		}
	}
}
