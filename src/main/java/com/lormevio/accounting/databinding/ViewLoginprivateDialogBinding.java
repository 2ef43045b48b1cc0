/*
 * Wraps the view_loginprivate_dialog layout so callers get its confirm and tvContent TextViews as
 * final fields instead of calling findViewById themselves. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up each required child once and throws if any is
 * absent, so a returned binding always holds every view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewLoginprivateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tvContent;

  private ViewLoginprivateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView confirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginprivateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere; the caller adds it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginprivateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done by hand just below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loginprivate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginprivateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first absent child; confirm is checked before tvContent.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewLoginprivateDialogBinding((RelativeLayout) rootView, confirm, tvContent);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message ends
    // in something like :id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
