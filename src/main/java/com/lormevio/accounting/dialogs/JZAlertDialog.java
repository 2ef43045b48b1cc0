/*
 * Builder-style alert dialog with a message and up to two rounded buttons, where each setter
 * returns the dialog for chaining. A button click calls the supplied listener with BUTTON_POSITIVE
 * or BUTTON_NEGATIVE and then dismisses. Which buttons appear, and their corners, is decided only
 * in show(), from whether each button has text.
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

public class JZAlertDialog extends Dialog {

	private TextView tvContent;
	private RoundCornerTextView btnNegative;
	private RoundCornerTextView btnPositive;
	/**
	 * Button corner radius: 12 dp converted to pixels once in the constructor.
	 */
	private final float cornerSize;
	private View div;

	public JZAlertDialog(Context context) {
		super(context, R.style.dialog2);
		setContentView(R.layout.view_alert_dialog);
		cornerSize = Utility.dip2px(context, 12);
		tvContent = (TextView) findViewById(R.id.dialog_message);
		btnNegative = (RoundCornerTextView) findViewById(R.id.btn_negative);
		btnPositive = (RoundCornerTextView) findViewById(R.id.btn_positive);
		div = findViewById(R.id.div_btn);
	}

	/**
	 * Sets the button text and replaces its click handler; a null listener makes it a plain
	 * dismiss button. The int overload below does the same with a string resource.
	 */
	public JZAlertDialog setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		btnPositive.setText(text);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
		btnPositive.setText(textId);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	/**
	 * Same pattern for the negative button: the listener, if non-null, gets BUTTON_NEGATIVE before
	 * the dialog dismisses.
	 */
	public JZAlertDialog setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		btnNegative.setText(text);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
		btnNegative.setText(textId);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(JZAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public JZAlertDialog setDismissListener(OnDismissListener listener) {
		setOnDismissListener(listener);
		return this;
	}

	public JZAlertDialog setMessage(CharSequence content) {
		tvContent.setText(content);
		return this;
	}

	/**
	 * Both title setters throw IllegalArgumentException, so this dialog cannot carry a title;
	 * JZAlertDialog2 adds setDialogTitle for that.
	 */
	@Override
	public void setTitle(CharSequence title) {
		throw new IllegalArgumentException("not support!");
	}

	@Override
	public void setTitle(int titleId) {
		throw new IllegalArgumentException("not support!");
	}

	/**
	 * A button counts as present only when its text is non-empty. With only negative text set, the
	 * divider stays gone, the positive button is hidden, and the negative gets cornerSize in both
	 * its third and fourth corner slots. With both set, the divider shows, the negative takes the
	 * fourth slot and the positive takes the third.
	 */
	private void prepareBtnBackground() {
		boolean hasNegative = btnNegative.getText().length() != 0;
		boolean hasPositive = btnPositive.getText().length() != 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			btnNegative.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			btnPositive.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The divider is reset to gone first, so only the two-button branch shows it.
		div.setVisibility(View.GONE);
		if (!hasNegative && !hasPositive) {
			btnNegative.setVisibility(View.GONE);
			btnPositive.setVisibility(View.GONE);
		} else if (hasNegative && hasPositive) {
			div.setVisibility(View.VISIBLE);
			btnNegative.setVisibility(View.VISIBLE);
			btnPositive.setVisibility(View.VISIBLE);
			btnNegative.setCorner(0, 0, 0, cornerSize);
			btnPositive.setCorner(0, 0, cornerSize, 0);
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
		// Laying out the buttons here, rather than in each setter, means the text present at
		// show() decides the layout; text changed afterwards has no effect on layout until show()
		// runs again.
		prepareBtnBackground();
		super.show();
	}
}
