/*
 * Binds the dialog_img_code layout, a LinearLayout root with two ImageViews, a TextView and an
 * EditText, to typed fields. inflate passes the new view tree to bind. bind looks up btn_refresh,
 * btn_send_code, et_code and iv_code in turn, builds the binding when all four exist, and
 * otherwise throws naming the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogImgCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCode;

  /**
   * Private so that construction always goes through bind's null checks.
   */
  private DialogImgCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRefresh,
      @NonNull TextView btnSendCode, @NonNull EditText etCode, @NonNull ImageView ivCode) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnSendCode = btnSendCode;
    this.etCode = etCode;
    this.ivCode = ivCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_img_code, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgCodeBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup for the error path.
    int id;
    // Breaking on a null view skips the constructor. With et_code absent, id is R.id.et_code at
    // the break and iv_code is never looked up.
    missingId: {
      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      TextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogImgCodeBinding((LinearLayout) rootView, btnRefresh, btnSendCode, etCode,
          ivCode);
    }
    // getResourceName gives a readable ID name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
