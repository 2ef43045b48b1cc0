/*
 * Binds the activity_skin_list layout to fields for its content container, list, manage text view
 * and toolbar. The RelativeLayout root is exposed both through getRoot and as the public rootView
 * field. bind looks up four children in order and throws, naming the first missing one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySkinListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView skinLists;

  @NonNull
  public final TextView skinManage;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySkinListBinding(@NonNull RelativeLayout root, @NonNull LinearLayout content,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView skinLists,
      @NonNull TextView skinManage, @NonNull Toolbar toolbar) {
    this.root = root;
    this.content = content;
    this.rootView = rootView;
    this.skinLists = skinLists;
    this.skinManage = skinManage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySkinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's own root comes back. Attaching, when asked for, happens after inflation.
    View root = inflater.inflate(R.layout.activity_skin_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This root cast runs after the content lookup. A missing content child is therefore
      // reported as a missing id even if the root's type is also wrong.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.skin_lists;
      RecyclerView skinLists = ViewBindings.findChildViewById(rootView, id);
      if (skinLists == null) {
        break missingId;
      }

      id = R.id.skin_manage;
      TextView skinManage = ViewBindings.findChildViewById(rootView, id);
      if (skinManage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again here for the private root field; it is the same object as
      // rootView_.
      return new ActivitySkinListBinding((RelativeLayout) rootView, content, rootView_, skinLists,
          skinManage, toolbar);
    }
    // Only a break reaches this point, with id holding the lookup that returned null, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
