/*
 * Gives typed access to the three required views of R.layout.activity_ep_manage: a TextView, a
 * RecyclerView and a Toolbar. inflate creates the tree, and bind finds each of those views by id
 * below the root, which must be a LinearLayout. getRoot returns that root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityEpManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind invokes this, after all three lookups succeed.
   */
  private ActivityEpManageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull RecyclerView rvProject, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.rvProject = rvProject;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached to it, so the root gets parent's layout parameters.
    // Attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_ep_manage, parent, false);
    // A true attachToParent requires a non-null parent, which is dereferenced next.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id keeps the last id tried, so breaking out of this block leaves the failing id for the
    // message.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.rv_project;
      RecyclerView rvProject = ViewBindings.findChildViewById(rootView, id);
      if (rvProject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout. It runs only
      // after all three lookups succeed.
      return new ActivityEpManageBinding((LinearLayout) rootView, btnDelete, rvProject, toolbar);
    }
    // For a missing rv_project, the resource name ends in id/rv_project, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
