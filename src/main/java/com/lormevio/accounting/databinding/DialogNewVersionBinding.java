/*
 * Binds the dialog_new_version layout, a LinearLayout root with two TextViews, tvLook and
 * tvVersionIntroduce. inflate produces the tree and calls bind, which looks up both ids and either
 * returns a binding holding them or throws, naming the absent one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvVersionIntroduce;

  private DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLook,
      @NonNull TextView tvVersionIntroduce) {
    this.rootView = rootView;
    this.tvLook = tvLook;
    this.tvVersionIntroduce = tvVersionIntroduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the LinearLayout given to bind. The references never change because every field is
    // final.
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned root is the layout's own root. Any
    // attachment happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      // tv_look is checked first, so if both views are absent the exception names tv_look.
      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_version_introduce;
      TextView tvVersionIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionIntroduce == null) {
        break missingId;
      }

      return new DialogNewVersionBinding((LinearLayout) rootView, tvLook, tvVersionIntroduce);
    }
    // getResourceName turns the numeric id captured before the failed lookup into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
