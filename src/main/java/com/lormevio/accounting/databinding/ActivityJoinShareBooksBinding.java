/*
 * Binds the join-shared-books layout, whose root is a SoftInputLinearLayout, to typed fields: a
 * ClearEditText under edit_code, a plain View under line, a TextView under send_code, and the
 * toolbar. Either inflate overload builds the tree and passes it to bind. bind resolves the four
 * children by id and constructs the binding only if all of them are present; otherwise it throws,
 * naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityJoinShareBooksBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  /**
   * This is the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final ClearEditText editCode;

  @NonNull
  public final View line;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final Toolbar toolbar;

  private ActivityJoinShareBooksBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull SoftInputLinearLayout container, @NonNull ClearEditText editCode,
      @NonNull View line, @NonNull TextView sendCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.editCode = editCode;
    this.line = line;
    this.sendCode = sendCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinShareBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinShareBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned View is the layout root, not parent. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_join_share_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinShareBooksBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Throws ClassCastException if the root is any other class, and does so before any id check
      // runs.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.edit_code;
      ClearEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.line;
      // Held as a plain View, so any widget class under R.id.line passes this check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityJoinShareBooksBinding((SoftInputLinearLayout) rootView, container,
          editCode, line, sendCode, toolbar);
    }
    // Resolves the failing id to its resource name for the message. For example, a missing
    // send_code gives a name ending in id/send_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
