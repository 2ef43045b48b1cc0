/*
 * Holds typed references to the views of the list_charge_image layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up eleven required descendants by id in a fixed order and builds an instance only
 * once every one is found. The first id that cannot be found stops the search and is reported by
 * resource name in a NullPointerException. The constructor is private, so every instance comes
 * from bind and all its fields are non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageViewer;
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * @noinspection NullableProblems
 */
public final class ListChargeImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout only after every lookup has
   * succeeded, so a root of another type fails with ClassCastException rather than a missing-id
   * error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout chargeExtraMsg;

  @NonNull
  public final TextView chargeMemo;

  @NonNull
  public final JZImageViewer imageViewer;

  @NonNull
  public final TextView left0;

  @NonNull
  public final TextView left1;

  @NonNull
  public final TextView left2;

  @NonNull
  public final TextView left3;

  @NonNull
  public final LoadingProgress loading;

  @NonNull
  public final TextView right0;

  @NonNull
  public final TextView right1;

  @NonNull
  public final TextView right2;

  private ListChargeImageBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout chargeExtraMsg, @NonNull TextView chargeMemo,
      @NonNull JZImageViewer imageViewer, @NonNull TextView left0, @NonNull TextView left1,
      @NonNull TextView left2, @NonNull TextView left3, @NonNull LoadingProgress loading,
      @NonNull TextView right0, @NonNull TextView right1, @NonNull TextView right2) {
    this.rootView = rootView;
    this.chargeExtraMsg = chargeExtraMsg;
    this.chargeMemo = chargeMemo;
    this.imageViewer = imageViewer;
    this.left0 = left0;
    this.left1 = left1;
    this.left2 = left2;
    this.left3 = left3;
    this.loading = loading;
    this.right0 = right0;
    this.right1 = right1;
    this.right2 = right2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChargeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params suited
    // to it for the root. Attaching happens separately afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_charge_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeImageBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // for every id when rootView is not a ViewGroup, and then charge_extra_msg is the id
      // reported.
      id = R.id.charge_extra_msg;
      RelativeLayout chargeExtraMsg = ViewBindings.findChildViewById(rootView, id);
      if (chargeExtraMsg == null) {
        break missingId;
      }

      id = R.id.charge_memo;
      TextView chargeMemo = ViewBindings.findChildViewById(rootView, id);
      if (chargeMemo == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      JZImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.left_0;
      TextView left0 = ViewBindings.findChildViewById(rootView, id);
      if (left0 == null) {
        break missingId;
      }

      id = R.id.left_1;
      TextView left1 = ViewBindings.findChildViewById(rootView, id);
      if (left1 == null) {
        break missingId;
      }

      id = R.id.left_2;
      TextView left2 = ViewBindings.findChildViewById(rootView, id);
      if (left2 == null) {
        break missingId;
      }

      id = R.id.left_3;
      TextView left3 = ViewBindings.findChildViewById(rootView, id);
      if (left3 == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingProgress loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.right_0;
      TextView right0 = ViewBindings.findChildViewById(rootView, id);
      if (right0 == null) {
        break missingId;
      }

      id = R.id.right_1;
      TextView right1 = ViewBindings.findChildViewById(rootView, id);
      if (right1 == null) {
        break missingId;
      }

      id = R.id.right_2;
      TextView right2 = ViewBindings.findChildViewById(rootView, id);
      if (right2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ListChargeImageBinding((FrameLayout) rootView, chargeExtraMsg, chargeMemo,
          imageViewer, left0, left1, left2, left3, loading, right0, right1, right2);
    }
    // Example: if charge_extra_msg is found but charge_memo is not, id is R.id.charge_memo here,
    // and the message ends with a name of the form package:id/charge_memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
