/*
 * Shows how to import data from a computer and offers a tappable line that copies the website
 * address to the clipboard, then confirms with a dialog. A caller can pass an Intent in the
 * extras; on back it is started before this screen closes, so the user moves on to that screen
 * instead of simply returning. The overrides turn off the skin and background setup and ask for a
 * dark status bar.
 */
package com.lormevio.accounting.jz.setup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;

public class DataImportActivity extends BaseActivity {

	public static final String PARAM_JUMP_INTENT = "jumpintent";

	/**
	 * toBeJump may be null; onBackPressed then just closes the screen.
	 */
	public static Intent getStartIntent(Context context, Intent toBeJump){
		Intent i = new Intent(context, DataImportActivity.class);
		i.putExtra(PARAM_JUMP_INTENT, toBeJump);
		return i;
	}

	@Override protected boolean useSkin() {
		return false;
	}

	@Override protected boolean setupBg() {
		return false;
	}

	@Override protected boolean setStatusBarColorDark() {
		return true;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_inport);

		initView();
	}

	private void initView(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView copy_address = findViewById(R.id.copy_address);
		String txt = "在手机客户端2.8.0以上版本登录后，\n电脑登录官网\n（http://www.books.example/ 一键复制）";
		// underlines the " 一键复制" part
		int start = 53, end = 58;
		SpannableString ss = new SpannableString(txt);
		ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		copy_address.setText(ss);
		// The whole TextView is clickable, not only the underlined part.
		copy_address.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("示例官网", "http://www.books.example"));
				new JZAlertDialog(DataImportActivity.this)
						.setMessage("复制成功，您可粘贴发送至QQ或微信，然后在电脑上打开链接即可。")
						.setPositiveButton("知道了", null)
						.show();
			}
		});
	}

	@Override public void onBackPressed() {
		// Starts the forwarded Intent, when there is one, before the normal back handling finishes
		// this activity.
		Intent toBeJump = getIntent().getParcelableExtra(PARAM_JUMP_INTENT);
		if(toBeJump != null) startActivity(toBeJump);
		super.onBackPressed();
	}
}
