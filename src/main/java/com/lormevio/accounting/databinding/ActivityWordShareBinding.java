/*
 * Binds the activity_word_share layout: a RelativeLayout root with a close text, a title, four
 * share rows each paired with a label text, and an included item layout wrapped in its own
 * ItemWordBinding. inflate creates the tree and hands its root to bind. bind resolves the included
 * item, casts the root, then checks the remaining children in order and throws naming the first ID
 * not found. The root is reachable both through getRoot and through the public rootview field,
 * which reference the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * A view binding for the layout {@code activity_word_share}. Instances
 * should be created using the various static
 * {@code inflate(...)} or {@code bind(...)} methods.
 */
public final class ActivityWordShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Nested binding for the included layout, so its inner views are reached through this object
   * rather than as fields of this class.
   */
  @NonNull
  public final ItemWordBinding icItem;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  @NonNull
  public final TextView title;

  private ActivityWordShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull ItemWordBinding icItem, @NonNull RelativeLayout rootview,
      @NonNull LinearLayout sharePengyouquan, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWeibo, @NonNull LinearLayout shareWeixin,
      @NonNull TextView textPyquan, @NonNull TextView textQq, @NonNull TextView textWeibo,
      @NonNull TextView textWeixin, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.icItem = icItem;
    this.rootview = rootview;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout root, not parent; attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_word_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordShareBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ic_item;
      // The included layout is looked up as a plain View because its inner views are bound by
      // ItemWordBinding.bind in the next step.
      View icItem = ViewBindings.findChildViewById(rootView, id);
      if (icItem == null) {
        break missingId;
      }
      // Hands the included view to ItemWordBinding, whose own lookups happen before any share row
      // or title here is checked.
      ItemWordBinding binding_icItem = ItemWordBinding.bind(icItem);

      // findChildViewById looks only at children, so the root-level rootview field is taken by
      // casting; a root that is not a RelativeLayout throws ClassCastException here, before the
      // share lookups.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.text_pyquan;
      TextView textPyquan = ViewBindings.findChildViewById(rootView, id);
      if (textPyquan == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weibo;
      TextView textWeibo = ViewBindings.findChildViewById(rootView, id);
      if (textWeibo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootview is passed twice, filling both the private root and the public rootview field.
      return new ActivityWordShareBinding(rootview, close, binding_icItem, rootview,
          sharePengyouquan, shareQq, shareWeibo, shareWeixin, textPyquan, textQq, textWeibo,
          textWeixin, title);
    }
    // id names the lookup that failed, e.g. share_qq if that row is the first missing one after
    // share_pengyouquan was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
