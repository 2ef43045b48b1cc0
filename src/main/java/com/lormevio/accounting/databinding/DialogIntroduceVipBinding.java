/*
 * Binds the dialog_introduce_vip layout, a LinearLayout root holding one required TextView,
 * tv_know. Both inflate overloads end in bind, which returns the binding if tv_know exists under
 * the root and throws otherwise.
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

public final class DialogIntroduceVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvKnow;

  /**
   * Called only by bind, once tvKnow is known to be non-null.
   */
  private DialogIntroduceVipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKnow) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroduceVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroduceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_introduce_vip, parent, false);
    if (attachToParent) {
      // A parent must be given when attachToParent is true, since it is attached here by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroduceVipBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to leave this block by break is a missing tv_know.
    missingId: {
      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout.
      return new DialogIntroduceVipBinding((LinearLayout) rootView, tvKnow);
    }
    // The exception names R.id.tv_know by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
