/*
 * Shows a full-window consent dialog that cannot be cancelled. Its body text links to the privacy
 * policy, its summary and the user service agreement. The constructor inflates the layout and
 * builds the styled text with TextToolUtil. It wires each link span to openWebKit, with the URL
 * read from PreferenceUtil at click time. Callers configure the two buttons through chainable
 * setters, each of which runs the caller's listener and then dismisses. show hides any button
 * whose text is empty, then shows the window and applies immersive system-UI flags while the
 * window is briefly non-focusable.
 */
package com.jz.base_api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ReloadSecretAlertDialog extends Dialog {
    private TextView btnNegative;
    private TextView btnPositive;
    private String companyName;
    private TextView tvContent;

    public ReloadSecretAlertDialog(Context context) {
        super(context, R.style.dialog2);
        // Must come before setContentView, because requesting window features after the content is
        // set throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_secret_dialog);
        // A transparent background plus a MATCH_PARENT window leaves the layout itself to draw the
        // visible frame across the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.btnNegative = (TextView) findViewById(R.id.btn_negative);
        this.btnPositive = (TextView) findViewById(R.id.btn_positive);
        this.tvContent = (TextView) findViewById(R.id.tvContent);
        // Without LinkMovementMethod the click spans in tvContent would not receive taps.
        this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Each appended piece takes the colour set by the setForegroundColor that follows it. Only
        // the three bracketed titles get a click span, so only they open pages.
        TextToolUtil.getBuilder(context).append("我们依据相关法律制定了").setForegroundColor(context.getResources().getColor(R.color.color1)).append("《隐私政策》").setClickSpan(new TextToolUtil.ThemeClickableSpan(context, context.getResources().getColor(R.color.color2)) {

            @Override
            public void onClick(View widget) {
                // The URL is looked up when tapped, not when the dialog is built, so a value
                // stored after construction is still used.
                ReloadSecretAlertDialog.openWebKit(context, PreferenceUtil.getSpData(context, "URL_ABOUT_PRIVACY"));
            }
        }).setForegroundColor(context.getResources().getColor(R.color.color3)).append("和").setForegroundColor(context.getResources().getColor(R.color.color1)).append("《用户服务协议》").setClickSpan(new TextToolUtil.ThemeClickableSpan(context, context.getResources().getColor(R.color.color2)) {

            @Override
            public void onClick(View widget) {
                ReloadSecretAlertDialog.openWebKit(context, PreferenceUtil.getSpData(context, "URL_AGREEMENT"));
            }
        }).setForegroundColor(context.getResources().getColor(R.color.color3)).append(",请您在点击同意之前仔细阅读并充分理解相关条款,其中的重点条款已为您标注。为方便您了解自己的权力,我们提供了").setForegroundColor(context.getResources().getColor(R.color.color1)).append("《隐私政策概要》").setClickSpan(new TextToolUtil.ThemeClickableSpan(context, context.getResources().getColor(R.color.color2)) {

            @Override
            public void onClick(View widget) {
                ReloadSecretAlertDialog.openWebKit(context, PreferenceUtil.getSpData(context, "URL_ABOUT_PRIVACY_SIMPLE"));
            }
        }).setForegroundColor(context.getResources().getColor(R.color.color2)).append("向您简要介绍我们的个人信息使用情况。").setForegroundColor(context.getResources().getColor(R.color.color1)).into(this.tvContent);
        // Back presses and outside taps do not close the dialog; only the buttons, or code calling
        // dismiss, do.
        setCancelable(false);
    }

    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Applied only on API 19 and above; the fixed flag value is passed as is.
            view.setSystemUiVisibility(5894);
        }
    }

    /**
     * Any exception, for example a null URL or no activity to handle the intent, is swallowed, so
     * a tap on a bad link does nothing.
     */
    public static void openWebKit(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ReloadSecretAlertDialog setPositiveButton(CharSequence msg, final OnClickListener listener) {
        this.btnPositive.setText(msg);
        this.btnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -1 is the value of DialogInterface.BUTTON_POSITIVE. The dialog is dismissed
                    // even when listener is null.
                    listener.onClick(ReloadSecretAlertDialog.this, -1);
                }
                ReloadSecretAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    public ReloadSecretAlertDialog setPositiveButton(int resid, final OnClickListener listener) {
        this.btnPositive.setText(resid);
        this.btnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ReloadSecretAlertDialog.this, -1);
                }
                ReloadSecretAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    public ReloadSecretAlertDialog setNegativeButton(CharSequence title, final OnClickListener listener) {
        this.btnNegative.setText(title);
        this.btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -2 is the value of DialogInterface.BUTTON_NEGATIVE, which is what standard
                    // dialog listeners expect for the negative button.
                    listener.onClick(ReloadSecretAlertDialog.this, -2);
                }
                ReloadSecretAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    public ReloadSecretAlertDialog setNegativeButton(int resId, final OnClickListener listener) {
        this.btnNegative.setText(resId);
        this.btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ReloadSecretAlertDialog.this, -2);
                }
                ReloadSecretAlertDialog.this.dismiss();
            }
        });
        return this;
    }

    public ReloadSecretAlertDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /**
     * Both setTitle overloads reject every argument with IllegalArgumentException.
     */
    public void setTitle(CharSequence charSequence) {
        throw new IllegalArgumentException("not support!");
    }

    public void setTitle(int res) {
        throw new IllegalArgumentException("not support!");
    }

    /**
     * Visibility follows each button's text at show time, and a button with empty text becomes
     * GONE. For example, if only a positive label is set, only the positive button shows; if
     * neither is set, both are hidden.
     */
    private void prepareBtnBackground() {
        boolean has_negative;
        boolean has_positive = false;
        if (this.btnNegative.getText().length() != 0) {
            has_negative = true;
        } else {
            has_negative = false;
        }
        if (this.btnPositive.getText().length() != 0) {
            has_positive = true;
        }
        if (Build.VERSION.SDK_INT < 18) {
            this.btnNegative.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.btnPositive.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (has_negative || has_positive) {
            if (has_negative && has_positive) {
                this.btnNegative.setVisibility(View.VISIBLE);
                this.btnPositive.setVisibility(View.VISIBLE);
            } else if (has_negative) {
                this.btnNegative.setVisibility(View.VISIBLE);
                this.btnPositive.setVisibility(View.GONE);
            } else {
                this.btnNegative.setVisibility(View.GONE);
                this.btnPositive.setVisibility(View.VISIBLE);
            }
            return;
        }
        this.btnNegative.setVisibility(View.GONE);
        this.btnPositive.setVisibility(View.GONE);
    }

    public void show() {
        // Button visibility is settled before super.show, so the first frame already shows the
        // right buttons.
        prepareBtnBackground();
        // The window stays non-focusable until fullScreenImmersive has run on the decor view.
        // Focus is re-enabled only afterwards, so the window takes focus with the flags already in
        // place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
