/*
 * Typed holder for the item_invite_rank layout, binding cardP1Name, ivHead, tvBean and tvRank
 * under a RelativeLayout root. Inflation goes through bind, which checks the four ids in order and
 * builds the instance only when all of them resolve. Lookups are scoped to the given root, so ids
 * shared with other layouts, such as tv_bean, find only this row's views.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemInviteRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardP1Name;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvBean;

  @NonNull
  public final TextView tvRank;

  /**
   * Parameter order mirrors the lookup order in bind, which passes the views positionally.
   * cardP1Name, tvBean and tvRank are all TextViews, so swapping two of them would still compile.
   */
  private ItemInviteRankBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardP1Name,
      @NonNull ImageView ivHead, @NonNull TextView tvBean, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.cardP1Name = cardP1Name;
    this.ivHead = ivHead;
    this.tvBean = tvBean;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the row is inflated standalone, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters without attaching. Attaching is
    // then done below only on request.
    View root = inflater.inflate(R.layout.item_invite_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteRankBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup share one exit. id then names the view that was
    // missing, for example R.id.iv_head when cardP1Name resolves but ivHead does not.
    missingId: {
      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // R.id.tv_bean is also looked up by ItemInviteDetailBinding. Searching only under this
      // rootView keeps the two layouts' views apart.
      id = R.id.tv_bean;
      TextView tvBean = ViewBindings.findChildViewById(rootView, id);
      if (tvBean == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires a RelativeLayout root.
      return new ItemInviteRankBinding((RelativeLayout) rootView, cardP1Name, ivHead, tvBean,
          tvRank);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
