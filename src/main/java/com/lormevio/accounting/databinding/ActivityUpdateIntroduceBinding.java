/*
 * Binds the activity_update_introduce layout: its LinearLayout root plus four required children,
 * namely an empty-state LinearLayout, a RecyclerView, an appcompat Toolbar and a TextView. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by id
 * in turn and builds the instance only when all four are present; otherwise it throws with the
 * name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

@SuppressWarnings("all")
public final class ActivityUpdateIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final RecyclerView rvIntroduce;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so bind is the only way to get an instance, and it passes the four children in this
   * order.
   */
  private ActivityUpdateIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull RecyclerView rvIntroduce, @NonNull Toolbar toolbar,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.rvIntroduce = rvIntroduce;
    this.toolbar = toolbar;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the layout root rather than the parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateIntroduceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first child that was not found.
    missingId: {
      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.rv_introduce;
      RecyclerView rvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroduce == null) {
        break missingId;
      }

      // R.id.toolbar is one app-wide constant, but the lookup only searches under rootView, so a
      // toolbar with the same id elsewhere is not picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ActivityUpdateIntroduceBinding((LinearLayout) rootView, emptyList, rvIntroduce,
          toolbar, tvUpdate);
    }
    // For example, if rv_introduce is absent, the message ends with the full resource name for
    // id/rv_introduce.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
