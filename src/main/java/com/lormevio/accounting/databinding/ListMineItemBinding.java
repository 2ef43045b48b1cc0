/*
 * Wraps the list_mine_item layout: a LinearLayout row with an icon, name, subtitle, a parameter
 * text, a bottom divider and a new-message dot. Callers inflate it, or bind an existing root, and
 * then set the content through the public fields. bind looks up the six children in order and
 * returns the holder only if all of them are present. Otherwise it throws, naming the first one
 * absent.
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

public final class ListMineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divBottom and newMessageDot are typed as plain View, so callers can use only View methods,
   * such as visibility, on them without casting.
   */
  @NonNull
  public final View divBottom;

  @NonNull
  public final JZImageView mineMenuIcon;

  @NonNull
  public final TextView mineMenuName;

  @NonNull
  public final TextView mineMenuSubTitle;

  @NonNull
  public final View newMessageDot;

  @NonNull
  public final TextView tvParam;

  private ListMineItemBinding(@NonNull LinearLayout rootView, @NonNull View divBottom,
      @NonNull JZImageView mineMenuIcon, @NonNull TextView mineMenuName,
      @NonNull TextView mineMenuSubTitle, @NonNull View newMessageDot, @NonNull TextView tvParam) {
    this.rootView = rootView;
    this.divBottom = divBottom;
    this.mineMenuIcon = mineMenuIcon;
    this.mineMenuName = mineMenuName;
    this.mineMenuSubTitle = mineMenuSubTitle;
    this.newMessageDot = newMessageDot;
    this.tvParam = tvParam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. The optional addView attaches the
    // root afterwards.
    View root = inflater.inflate(R.layout.list_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMineItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is div_bottom, mine_menu_icon, mine_menu_name, mine_menu_sub_title,
    // new_message_dot, tv_param. The id assigned last before a break decides which name the error
    // reports.
    missingId: {
      id = R.id.div_bottom;
      View divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.mine_menu_icon;
      JZImageView mineMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineMenuIcon == null) {
        break missingId;
      }

      id = R.id.mine_menu_name;
      TextView mineMenuName = ViewBindings.findChildViewById(rootView, id);
      if (mineMenuName == null) {
        break missingId;
      }

      id = R.id.mine_menu_sub_title;
      TextView mineMenuSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineMenuSubTitle == null) {
        break missingId;
      }

      id = R.id.new_message_dot;
      View newMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (newMessageDot == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      // All six lookups succeeded here. The root cast to LinearLayout is the last step that can
      // fail.
      return new ListMineItemBinding((LinearLayout) rootView, divBottom, mineMenuIcon, mineMenuName,
          mineMenuSubTitle, newMessageDot, tvParam);
    }
    // Reports the resource name of the absent child, not its integer id, in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
