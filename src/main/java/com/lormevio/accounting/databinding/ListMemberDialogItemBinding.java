/*
 * Wraps the list_member_dialog_item layout: a LinearLayout with a member icon, a name text and a
 * picked marker. The two icon fields are JZImageView. The inflate overloads create the tree and
 * defer to bind. bind resolves the three children in order and either builds the holder or throws,
 * naming the first child it could not find.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ListMemberDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * memberIcon and memberPicked share the type JZImageView. They differ only by the id bind uses
   * to find them.
   */
  @NonNull
  public final JZImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final JZImageView memberPicked;

  private ListMemberDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView memberIcon, @NonNull TextView memberName,
      @NonNull JZImageView memberPicked) {
    this.rootView = rootView;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.memberPicked = memberPicked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMemberDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMemberDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout parameters and then attached manually.
    // This keeps inflate and bind working on the same root view.
    View root = inflater.inflate(R.layout.list_member_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMemberDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. When the labeled block is left by break, id holds the
    // view that was not found: member_icon first, then member_name, then member_picked.
    missingId: {
      id = R.id.member_icon;
      JZImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_picked;
      JZImageView memberPicked = ViewBindings.findChildViewById(rootView, id);
      if (memberPicked == null) {
        break missingId;
      }

      return new ListMemberDialogItemBinding((LinearLayout) rootView, memberIcon, memberName,
          memberPicked);
    }
    // The numeric id is turned into its resource name for the NullPointerException text. That
    // exception is the only failure reported for an absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
