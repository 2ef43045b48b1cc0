/*
 * Shows the result of account deletion, choosing the success or failure layout from
 * PARAM_SHOW_STATUS, and its OK button decides where the user goes next.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;

public class LogoutStatusActivity extends BaseActivity {
	public static final String PARAM_SHOW_STATUS = "PARAM_SHOW_STATUS";
	public static final int SHOW_STATUS_SUCCESS = 0;
	public static final int SHOW_STATUS_FAIL = 1;

	public static Intent getStartIntent(Context context, int status){
		Intent intent = new Intent(context,LogoutStatusActivity.class);
		intent.putExtra(PARAM_SHOW_STATUS,status);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout_stastu);
		initViewData();
	}

	private void initViewData(){
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Removes the navigation icon, so the toolbar offers no up arrow and OK is the on-screen
		// way out.
		toolbar.setNavigationIcon(null);
		// A missing extra counts as success.
		final int status = getIntent().getIntExtra(PARAM_SHOW_STATUS,SHOW_STATUS_SUCCESS);
		if(status == SHOW_STATUS_SUCCESS){
			findViewById(R.id.log_out_success_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.log_out_fail_layout).setVisibility(View.GONE);
		}else{
			findViewById(R.id.log_out_success_layout).setVisibility(View.GONE);
			findViewById(R.id.log_out_fail_layout).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// On success this screen finishes and BaseActivity.clearTaskExceptMain is called.
				// On failure it finishes and passes the LogoutActivity instance from
				// BaseActivity.getActivity to removeTopAtActivity.
				if(status == SHOW_STATUS_SUCCESS){
					finish();
					BaseActivity.clearTaskExceptMain();
				}else{
					finish();
					removeTopAtActivity(BaseActivity.getActivity(LogoutActivity.class));
				}
			}
		});
	}
}
