/*
 * Gives typed access to the four views of the installment list layout: a LinearLayout, a ListView,
 * a TextView and a toolbar. inflate builds the layout and passes its root to bind. bind looks each
 * view up by ID in that order and throws on the first one that is absent, so a returned instance
 * has every field set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityInstallmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final ListView installmentList;

  @NonNull
  public final TextView installmentRecord;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInstallmentListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHint, @NonNull ListView installmentList,
      @NonNull TextView installmentRecord, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.installmentList = installmentList;
    this.installmentRecord = installmentRecord;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, while
    // parent can still supply layout params. addView then attaches the view when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_installment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallmentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding the ID just searched. For example, an
    // absent list leaves R.id.installment_list for the error below, and the installment_record and
    // toolbar lookups never run.
    missingId: {
      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.installment_list;
      ListView installmentList = ViewBindings.findChildViewById(rootView, id);
      if (installmentList == null) {
        break missingId;
      }

      id = R.id.installment_record;
      TextView installmentRecord = ViewBindings.findChildViewById(rootView, id);
      if (installmentRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, because getRoot
      // promises that type.
      return new ActivityInstallmentListBinding((LinearLayout) rootView, emptyHint, installmentList,
          installmentRecord, toolbar);
    }
    // The message carries the resource name rather than the raw integer, for example ending in
    // id/toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
