/*
 * Binds the invite detail layout, a PagingRecyclerView and a Toolbar inside an outer LinearLayout.
 * inflate builds the view without attaching it, adds it to parent only on request, and passes it
 * to bind. bind looks up both children and throws a NullPointerException naming the first id it
 * cannot find, checking rv_invite_friends first.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityInviteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as PagingRecyclerView, so the view with id rv_invite_friends must be of that class;
   * the generic lookup result is cast on assignment, and a plain RecyclerView there would throw
   * ClassCastException.
   */
  @NonNull
  public final PagingRecyclerView rvInviteFriends;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInviteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PagingRecyclerView rvInviteFriends, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvInviteFriends = rvInviteFriends;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attach false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.rv_invite_friends;
      PagingRecyclerView rvInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteFriends == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must also be a LinearLayout or this cast
      // throws.
      return new ActivityInviteDetailBinding((LinearLayout) rootView, rvInviteFriends, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
