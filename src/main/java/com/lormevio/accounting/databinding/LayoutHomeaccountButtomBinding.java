/*
 * Binds the layout_homeaccount_buttom layout, rooted at a LinearLayout, to five required children:
 * a JZImageView, two LinearLayouts, a RelativeLayout and a TextView. inflate creates the tree and
 * forwards it to bind. bind resolves each child by ID, throws with the resource name of the first
 * missing ID, and only then builds the instance, so no field is ever null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class LayoutHomeaccountButtomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView ivTake;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final RelativeLayout takeAccount;

  @NonNull
  public final TextView tvTake;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private LayoutHomeaccountButtomBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView ivTake, @NonNull LinearLayout llOcr, @NonNull LinearLayout llVoice,
      @NonNull RelativeLayout takeAccount, @NonNull TextView tvTake) {
    this.rootView = rootView;
    this.ivTake = ivTake;
    this.llOcr = llOcr;
    this.llVoice = llVoice;
    this.takeAccount = takeAccount;
    this.tvTake = tvTake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeaccountButtomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeaccountButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is a separate addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_homeaccount_buttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeaccountButtomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The R.id names here come in two forms, such as ivTake and take_account. Each lookup must
      // use the exact entry name from the layout, not one derived from the field name.
      id = R.id.ivTake;
      // The generic lookup casts to JZImageView on assignment, so a plain view at this ID throws
      // ClassCastException instead of breaking out.
      JZImageView ivTake = ViewBindings.findChildViewById(rootView, id);
      if (ivTake == null) {
        break missingId;
      }

      id = R.id.llOcr;
      LinearLayout llOcr = ViewBindings.findChildViewById(rootView, id);
      if (llOcr == null) {
        break missingId;
      }

      id = R.id.llVoice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      // If everything before this point resolved but take_account is missing, id equals
      // R.id.take_account when the break fires, and tvTake is never looked up.
      id = R.id.take_account;
      RelativeLayout takeAccount = ViewBindings.findChildViewById(rootView, id);
      if (takeAccount == null) {
        break missingId;
      }

      id = R.id.tvTake;
      TextView tvTake = ViewBindings.findChildViewById(rootView, id);
      if (tvTake == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound tree's top view is not a
      // LinearLayout.
      return new LayoutHomeaccountButtomBinding((LinearLayout) rootView, ivTake, llOcr, llVoice,
          takeAccount, tvTake);
    }
    // getResourceName returns the name in the form package:type/entry, so the message shows which
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
