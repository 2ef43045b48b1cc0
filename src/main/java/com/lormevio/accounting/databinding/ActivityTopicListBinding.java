/*
 * Wraps the views of the activity_topic_list layout: a LinearLayout root with a toolbar, a paging
 * list and a text view. inflate builds the tree and passes its root to bind. bind resolves the
 * three ids in order and either builds the binding or throws, naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PagingRecyclerView topicList;

  @NonNull
  public final TextView tvGetPrize;

  private ActivityTopicListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull PagingRecyclerView topicList, @NonNull TextView tvGetPrize) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topicList = topicList;
    this.tvGetPrize = tvGetPrize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params. attachToParent true
    // with a null parent fails on addView below.
    View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is set before each search, a break leaves the failed id in it; if toolbar and
    // tv_get_prize are both missing, toolbar is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topic_list;
      PagingRecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.tv_get_prize;
      TextView tvGetPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPrize == null) {
        break missingId;
      }

      return new ActivityTopicListBinding((LinearLayout) rootView, toolbar, topicList, tvGetPrize);
    }
    // Converts the id to its package:type/entry name for the message, for example one ending in
    // id/topic_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
