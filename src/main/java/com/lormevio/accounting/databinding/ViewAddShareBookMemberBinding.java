/*
 * Binds the view_add_share_book_member layout, a LinearLayout root holding three TextViews, to
 * typed final fields. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all three are found.
 * Otherwise it throws, naming the first id it did not find.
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

public final class ViewAddShareBookMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFromAnhao;

  @NonNull
  public final TextView addFromMiniapp;

  @NonNull
  public final TextView cancel;

  private ViewAddShareBookMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFromAnhao, @NonNull TextView addFromMiniapp, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.addFromAnhao = addFromAnhao;
    this.addFromMiniapp = addFromMiniapp;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddShareBookMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddShareBookMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent provide layout parameters, while
    // attaching happens only through the explicit addView. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.view_add_share_book_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddShareBookMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit, and each step stores its id before searching.
    // For example, if add_from_anhao is found but add_from_miniapp is not, the break leaves id =
    // R.id.add_from_miniapp and the exception below names that resource.
    missingId: {
      id = R.id.add_from_anhao;
      TextView addFromAnhao = ViewBindings.findChildViewById(rootView, id);
      if (addFromAnhao == null) {
        break missingId;
      }

      id = R.id.add_from_miniapp;
      TextView addFromMiniapp = ViewBindings.findChildViewById(rootView, id);
      if (addFromMiniapp == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for the cast
      // to hold.
      return new ViewAddShareBookMemberBinding((LinearLayout) rootView, addFromAnhao,
          addFromMiniapp, cancel);
    }
    // getResourceName turns the numeric id into its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
