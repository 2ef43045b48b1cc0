/*
 * Binds the dialog_bind_phonenumber layout, which has the same btn_negative, btn_positive and
 * iv_bg views as DialogBindDentityBinding plus a tv_content TextView, all under a RelativeLayout
 * root. inflate creates the views and delegates to bind, which resolves four ids and throws on the
 * first that is missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class DialogBindPhonenumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerTextView btnNegative;

  @NonNull
  public final RoundCornerTextView btnPositive;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvContent;

  private DialogBindPhonenumberBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerTextView btnNegative, @NonNull RoundCornerTextView btnPositive,
      @NonNull ImageView ivBg, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivBg = ivBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhonenumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPhonenumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachment is requested it is done by a separate
    // addView, so that bind sees the inflated root, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_bind_phonenumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhonenumberBinding bind(@NonNull View rootView) {
    int id;
    // The order of the four lookups decides which id is reported when several are absent. With
    // both iv_bg and tv_content missing, the break happens at iv_bg and tv_content is never
    // searched.
    missingId: {
      id = R.id.btn_negative;
      RoundCornerTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundCornerTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout is the last step, so a root of another type passes
      // every id check and then throws ClassCastException.
      return new DialogBindPhonenumberBinding((RelativeLayout) rootView, btnNegative, btnPositive,
          ivBg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
