/*
 * Binds view_forms_statistics_type: a LinearLayout root holding two icon-and-name pairs,
 * typeCategoryIcon/typeCategoryName and typeMemberIcon/typeMemberName, plus two LinearLayouts,
 * typeCategory and typeLine. inflate builds the view tree and passes the root to bind. bind finds
 * all six children by id, in declaration order, and constructs the binding only when none is
 * missing. Otherwise it throws with the resource name of the first missing id.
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

public final class ViewFormsStatisticsTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookups do not check nesting. typeCategoryIcon and typeCategoryName are found anywhere
   * under the root, not necessarily inside this layout.
   */
  @NonNull
  public final LinearLayout typeCategory;

  @NonNull
  public final JZImageView typeCategoryIcon;

  @NonNull
  public final TextView typeCategoryName;

  /**
   * A LinearLayout found below the root; bind does not relate it to the member icon and name
   * views.
   */
  @NonNull
  public final LinearLayout typeLine;

  @NonNull
  public final JZImageView typeMemberIcon;

  @NonNull
  public final TextView typeMemberName;

  /**
   * Private, so each instance comes from bind with all six children present.
   */
  private ViewFormsStatisticsTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout typeCategory, @NonNull JZImageView typeCategoryIcon,
      @NonNull TextView typeCategoryName, @NonNull LinearLayout typeLine,
      @NonNull JZImageView typeMemberIcon, @NonNull TextView typeMemberName) {
    this.rootView = rootView;
    this.typeCategory = typeCategory;
    this.typeCategoryIcon = typeCategoryIcon;
    this.typeCategoryName = typeCategoryName;
    this.typeLine = typeLine;
    this.typeMemberIcon = typeMemberIcon;
    this.typeMemberName = typeMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormsStatisticsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormsStatisticsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params, and bind receives the
    // layout's root. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_forms_statistics_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormsStatisticsTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Six lookups run in order. The first one that returns null breaks out with id still set to
    // it, and the rest are never attempted.
    missingId: {
      id = R.id.type_category;
      LinearLayout typeCategory = ViewBindings.findChildViewById(rootView, id);
      if (typeCategory == null) {
        break missingId;
      }

      id = R.id.type_category_icon;
      JZImageView typeCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeCategoryIcon == null) {
        break missingId;
      }

      id = R.id.type_category_name;
      TextView typeCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (typeCategoryName == null) {
        break missingId;
      }

      id = R.id.type_line;
      LinearLayout typeLine = ViewBindings.findChildViewById(rootView, id);
      if (typeLine == null) {
        break missingId;
      }

      id = R.id.type_member_icon;
      JZImageView typeMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeMemberIcon == null) {
        break missingId;
      }

      id = R.id.type_member_name;
      TextView typeMemberName = ViewBindings.findChildViewById(rootView, id);
      if (typeMemberName == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, ClassCastException is thrown here, after all six
      // children have been found.
      return new ViewFormsStatisticsTypeBinding((LinearLayout) rootView, typeCategory,
          typeCategoryIcon, typeCategoryName, typeLine, typeMemberIcon, typeMemberName);
    }
    // A missing type_member_name, for example, produces a message ending in id/type_member_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
