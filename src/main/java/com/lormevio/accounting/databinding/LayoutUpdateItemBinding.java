/*
 * Binds the update-entry item layout: a LinearLayout root holding an introduction text and a time
 * text. inflate creates the view and hands the root to bind. bind finds both text views by id and
 * throws if either is missing. Otherwise it constructs the binding with the root cast to
 * LinearLayout.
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

public final class LayoutUpdateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpdateIntroduce;

  @NonNull
  public final TextView tvUpdateTime;

  private LayoutUpdateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUpdateIntroduce, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.tvUpdateIntroduce = tvUpdateIntroduce;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching is a separate addView call made only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_update_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // tv_update_introduce is checked first, so when both text views are absent the exception names
    // tv_update_introduce.
    missingId: {
      id = R.id.tv_update_introduce;
      TextView tvUpdateIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root throws a
      // ClassCastException here.
      return new LayoutUpdateItemBinding((LinearLayout) rootView, tvUpdateIntroduce, tvUpdateTime);
    }
    // id keeps the value set just before the failed lookup; getResourceName maps it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
