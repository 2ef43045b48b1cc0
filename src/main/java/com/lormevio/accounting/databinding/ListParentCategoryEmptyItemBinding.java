/*
 * Wraps the list_parent_category_empty_item layout, whose only bound view is the root
 * RelativeLayout itself. bind casts the given view and stores it twice: privately as the value
 * getRoot returns, and publicly as the field rootView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class ListParentCategoryEmptyItemBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Public view that bind always sets to the very object held in root, because this is the only
   * place the private constructor is called.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ListParentCategoryEmptyItemBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListParentCategoryEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListParentCategoryEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_parent_category_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListParentCategoryEmptyItemBinding bind(@NonNull View rootView) {
    // Without child lookups, this explicit check is the only guard. A null argument fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting once into rootView_ and again in the constructor call yields the same instance both
    // times. A non-RelativeLayout root fails with ClassCastException at this first cast.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new ListParentCategoryEmptyItemBinding((RelativeLayout) rootView, rootView_);
  }
}
