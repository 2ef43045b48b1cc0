/*
 * Binds the eight views of the dialog_fund_style layout, whose root is a RelativeLayout, to typed
 * final fields. inflate creates the layout and hands its root to bind. bind checks each required
 * view in turn and either builds the binding or throws with the name of the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogFundStyleBinding implements ViewBinding {
  /**
   * Returned by getRoot; rlContent is a separate RelativeLayout found under this root, not the
   * root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnClassical;

  @NonNull
  public final LinearLayout btnCollspse;

  @NonNull
  public final LinearLayout btnExpend;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Reached only from bind, after every view has been found non-null.
   */
  private DialogFundStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnClassical, @NonNull LinearLayout btnCollspse,
      @NonNull LinearLayout btnExpend, @NonNull ImageView close, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.btnClassical = btnClassical;
    this.btnCollspse = btnCollspse;
    this.btnExpend = btnExpend;
    this.close = close;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFundStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFundStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.dialog_fund_style, parent, false);
    if (attachToParent) {
      // A true flag with a null parent would have nothing to add the view to, so callers must
      // supply a parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFundStyleBinding bind(@NonNull View rootView) {
    // Holds the most recent ID looked up, which becomes the reported ID when a lookup fails.
    int id;
    // A null result at any step jumps past the constructor call to the error path. Example: if iv2
    // is missing, id is R.id.iv2 at the break, and iv3 and rl_content are never looked up.
    missingId: {
      id = R.id.btn_classical;
      LinearLayout btnClassical = ViewBindings.findChildViewById(rootView, id);
      if (btnClassical == null) {
        break missingId;
      }

      id = R.id.btn_collspse;
      LinearLayout btnCollspse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollspse == null) {
        break missingId;
      }

      id = R.id.btn_expend;
      LinearLayout btnExpend = ViewBindings.findChildViewById(rootView, id);
      if (btnExpend == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // Casting requires the layout root to be a RelativeLayout.
      return new DialogFundStyleBinding((RelativeLayout) rootView, btnClassical, btnCollspse,
          btnExpend, close, iv1, iv2, iv3, rlContent);
    }
    // Converts the failing ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
