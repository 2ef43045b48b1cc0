/*
 * Wraps the activity_message_box layout, whose root is a SoftInputLinearLayout. It exposes a
 * PagingRecyclerView, a nested LayoutNoContentBinding for the included empty-state view, and the
 * root itself as a public field. bind finds the included view by id, binds it with its own class,
 * then finds the list, and builds the binding only when both are found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityMessageBoxBinding implements ViewBinding {
  /**
   * Named with a trailing underscore because the public rootView field already uses the plain
   * name; both hold the same object.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final LayoutNoContentBinding messageListNone;

  @NonNull
  public final PagingRecyclerView recyclerView;

  /**
   * The root again, exposed publicly; bind passes the same cast root for this field and for
   * rootView_.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  private ActivityMessageBoxBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull LayoutNoContentBinding messageListNone, @NonNull PagingRecyclerView recyclerView,
      @NonNull SoftInputLinearLayout rootView) {
    this.rootView_ = rootView_;
    this.messageListNone = messageListNone;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's own root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_message_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBoxBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A break leaves the block with id set to the failed lookup; if message_list_none is absent,
    // recyclerView is never searched.
    missingId: {
      id = R.id.message_list_none;
      // Found as a plain View because it is wrapped by LayoutNoContentBinding.bind next instead of
      // being cast to a widget type.
      View messageListNone = ViewBindings.findChildViewById(rootView, id);
      if (messageListNone == null) {
        break missingId;
      }
      // Runs before the recyclerView lookup, so the included view is bound even when the binding
      // as a whole later fails.
      LayoutNoContentBinding binding_messageListNone = LayoutNoContentBinding.bind(messageListNone);

      id = R.id.recyclerView;
      PagingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it cannot be missing; the cast throws
      // ClassCastException if the root is not a SoftInputLinearLayout.
      SoftInputLinearLayout rootLayout = (SoftInputLinearLayout) rootView;

      return new ActivityMessageBoxBinding((SoftInputLinearLayout) rootView,
          binding_messageListNone, recyclerView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
