/*
 * Gives typed access to the two text views of the prize item layout. inflate builds the view tree
 * from R.layout.layout_item_prize and passes its root to bind. bind finds the time view, then the
 * topic view, and returns a binding holding both with the root, or throws if either is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutItemPrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrizeTime;

  @NonNull
  public final TextView tvPrizeTopic;

  private LayoutItemPrizeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPrizeTime,
      @NonNull TextView tvPrizeTopic) {
    this.rootView = rootView;
    this.tvPrizeTime = tvPrizeTime;
    this.tvPrizeTopic = tvPrizeTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the later addView is the only attach step;
    // calling with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.layout_item_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPrizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_prize_time;
      TextView tvPrizeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeTime == null) {
        break missingId;
      }

      id = R.id.tv_prize_topic;
      TextView tvPrizeTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeTopic == null) {
        break missingId;
      }

      return new LayoutItemPrizeBinding((ConstraintLayout) rootView, tvPrizeTime, tvPrizeTopic);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message shows the layout's id entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
