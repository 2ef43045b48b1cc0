/*
 * Same builder-style two-button alert as JZAlertDialog, with its own layout and an extra title
 * view filled by setDialogTitle. Listener dispatch, dismissal on click and the show()-time choice
 * of visible buttons work the same way. With both buttons present, the corner slots are swapped:
 * the positive button takes the fourth slot and the negative takes the third.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.RoundCornerTextView;

public class JZAlertDialog2 extends Dialog {

	private TextView tvContent;
	private RoundCornerTextView btnNegative;
	private RoundCornerTextView btnPositive;
	/**
	 * Corner radius of 12 dp in pixels, computed once in the constructor.
	 */
	private final float cornerSize;
	private View div;
	private TextView tvTitle;

	public JZAlertDialog2(Context context) {
		super(context, R.style.dialog2);
		setContentView(R.layout.view_alert_dialog2);
		cornerSize = Utility.dip2px(context, 12);
		tvContent = (TextView) findViewById(R.id.dialog_message);
		tvTitle = (TextView) findViewById(R.id.dialog_title);
		btnNegative = (RoundCornerTextView) findViewById(R.id.btn_negative);
		btnPositive = (RoundCornerTextView) findViewById(R.id.btn_positive);
		div = findViewById(R.id.div_btn);
	}

	/**
	 * Installs a handler that reports BUTTON_POSITIVE to a non-null listener and always dismisses;
	 * the int overload resolves the text from a resource.
	 */
	public JZAlertDialog2 setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		btnPositive.setText(text);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog2.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog2 setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
		btnPositive.setText(textId);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog2.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	/**
	 * Negative counterpart: reports BUTTON_NEGATIVE when a listener is given, then dismisses
	 * either way.
	 */
	public JZAlertDialog2 setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		btnNegative.setText(text);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog2.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog2 setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
		btnNegative.setText(textId);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog2.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog2 setDismissListener(OnDismissListener listener) {
		setOnDismissListener(listener);
		return this;
	}

	public JZAlertDialog2 setMessage(CharSequence content) {
		tvContent.setText(content);
		return this;
	}
	
	/**
	 * Writes the plain String into the layout's title view. Unlike JZAlertDialog, the inherited
	 * setTitle methods are not overridden here.
	 */
	public JZAlertDialog2 setDialogTitle(String title){
		tvTitle.setText(title);
		return this;
	}

	/**
	 * Visibility follows text emptiness: with neither text set, both buttons are hidden. With one
	 * set, only that button shows, with cornerSize in both its third and fourth slots; with both
	 * set, the divider shows as well.
	 */
	private void prepareBtnBackground() {
		boolean hasNegative = btnNegative.getText().length() != 0;
		boolean hasPositive = btnPositive.getText().length() != 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			btnNegative.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			btnPositive.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		div.setVisibility(View.GONE);
		if (!hasNegative && !hasPositive) {
			btnNegative.setVisibility(View.GONE);
			btnPositive.setVisibility(View.GONE);
		} else if (hasNegative && hasPositive) {
			div.setVisibility(View.VISIBLE);
			btnNegative.setVisibility(View.VISIBLE);
			btnPositive.setVisibility(View.VISIBLE);
			btnPositive.setCorner(0, 0, 0, cornerSize);
			btnNegative.setCorner(0, 0, cornerSize, 0);
		} else if (hasNegative) {
			btnNegative.setVisibility(View.VISIBLE);
			btnPositive.setVisibility(View.GONE);
			btnNegative.setCorner(0, 0, cornerSize, cornerSize);
		} else {
			btnNegative.setVisibility(View.GONE);
			btnPositive.setVisibility(View.VISIBLE);
			btnPositive.setCorner(0, 0, cornerSize, cornerSize);
		}
	}

	@Override
	public void show() {
		// Button layout is fixed at this point, so the button setters need to run before show().
		prepareBtnBackground();
		super.show();
	}
}
