/*
 * Binds the activity_add_member layout's root and five required child views to typed fields
 * through the same inflate-then-bind path. bind looks up member_color, member_color_list,
 * member_name, member_ok and toolbar in that order and throws a NullPointerException naming the
 * first absent ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final ImageView memberColor;

  @NonNull
  public final GridView memberColorList;

  @NonNull
  public final ClearEditText memberName;

  @NonNull
  public final JZImageView memberOk;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores references without checks; the non-null guarantee comes from bind, which alone can call
   * this private constructor.
   */
  private ActivityAddMemberBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull ImageView memberColor, @NonNull GridView memberColorList,
      @NonNull ClearEditText memberName, @NonNull JZImageView memberOk,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.memberColor = memberColor;
    this.memberColorList = memberColorList;
    this.memberName = memberName;
    this.memberOk = memberOk;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root to parent only on request. A null parent
   * with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to SoftInputLinearLayout only at construction, after all five lookups. A root
   * of the wrong type therefore surfaces as ClassCastException only when every child is present.
   */
  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id left on the failed ID.
    missingId: {
      id = R.id.member_color;
      ImageView memberColor = ViewBindings.findChildViewById(rootView, id);
      if (memberColor == null) {
        break missingId;
      }

      id = R.id.member_color_list;
      GridView memberColorList = ViewBindings.findChildViewById(rootView, id);
      if (memberColorList == null) {
        break missingId;
      }

      id = R.id.member_name;
      ClearEditText memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_ok;
      JZImageView memberOk = ViewBindings.findChildViewById(rootView, id);
      if (memberOk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAddMemberBinding((SoftInputLinearLayout) rootView, memberColor,
          memberColorList, memberName, memberOk, toolbar);
    }
    // Example: if member_ok is absent, id still holds R.id.member_ok, and the message ends with a
    // resource name ending in id/member_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
