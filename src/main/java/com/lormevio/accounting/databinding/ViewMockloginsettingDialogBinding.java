/*
 * Binds the view_mockloginsetting_dialog layout: a RelativeLayout root holding the confirm and
 * tvcancle TextViews and the et_name and et_pwd EditTexts. bind resolves these four in that order,
 * and the inflate overloads feed their freshly inflated root into it. The resulting public fields
 * give direct access to the entered text and the two labels without further lookups.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewMockloginsettingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvcancle;

  private ViewMockloginsettingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirm, @NonNull EditText etName, @NonNull EditText etPwd,
      @NonNull TextView tvcancle) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.etName = etName;
    this.etPwd = etPwd;
    this.tvcancle = tvcancle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMockloginsettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMockloginsettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only. The view joins it only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_mockloginsetting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMockloginsettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting. If both et_name and et_pwd were missing, the break
    // at et_name comes first and only that ID appears in the message.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tvcancle;
      TextView tvcancle = ViewBindings.findChildViewById(rootView, id);
      if (tvcancle == null) {
        break missingId;
      }

      return new ViewMockloginsettingDialogBinding((RelativeLayout) rootView, confirm, etName,
          etPwd, tvcancle);
    }
    // id here is the last one assigned, which is the lookup that failed. getResourceName needs
    // rootView's Resources to turn it into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
