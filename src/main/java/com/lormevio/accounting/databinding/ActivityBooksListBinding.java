/*
 * Binds the activity_books_list layout, rooted at a RelativeLayout, to eighteen children. Among
 * them are two RecyclerViews, several TextViews and LinearLayouts, two JZImageViews, a Toolbar,
 * and one included layout exposed as a nested ListAccountBookItemBinding instead of a plain View.
 * The inflate overloads build the tree and pass its root to bind. bind resolves the children in a
 * fixed order, hands the included view to the nested binding's own bind, and throws on the first
 * id that finds nothing. A returned binding therefore has every field set, including the nested
 * one.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityBooksListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * accountBooks and accountBooksShare are separate lists with separate ids; nothing in this class
   * ties their contents together.
   */
  @NonNull
  public final RecyclerView accountBooks;

  @NonNull
  public final RecyclerView accountBooksShare;

  @NonNull
  public final TextView allBooksTotalIn;

  @NonNull
  public final TextView allBooksTotalOut;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final JZImageView btnHelp;

  @NonNull
  public final LinearLayout cardTotal;

  @NonNull
  public final LinearLayout llShareBooks;

  /**
   * Unlike the other fields, this holds a binding object; the underlying view is reached through
   * that binding, not stored here directly.
   */
  @NonNull
  public final ListAccountBookItemBinding mockAccount;

  @NonNull
  public final LinearLayout normalLoadMore;

  @NonNull
  public final TextView openVip;

  @NonNull
  public final TextView openVipNormal;

  @NonNull
  public final TextView openVipText;

  @NonNull
  public final RelativeLayout rlVipLook;

  @NonNull
  public final LinearLayout shareLoadMore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalInDesc;

  @NonNull
  public final TextView totalOutDesc;

  /**
   * Takes the root plus eighteen children in the same order that bind looks them up; the repeated
   * TextView and LinearLayout parameters mean a swapped argument would still compile.
   */
  private ActivityBooksListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountBooks, @NonNull RecyclerView accountBooksShare,
      @NonNull TextView allBooksTotalIn, @NonNull TextView allBooksTotalOut,
      @NonNull JZImageView booksManager, @NonNull JZImageView btnHelp,
      @NonNull LinearLayout cardTotal, @NonNull LinearLayout llShareBooks,
      @NonNull ListAccountBookItemBinding mockAccount, @NonNull LinearLayout normalLoadMore,
      @NonNull TextView openVip, @NonNull TextView openVipNormal, @NonNull TextView openVipText,
      @NonNull RelativeLayout rlVipLook, @NonNull LinearLayout shareLoadMore,
      @NonNull Toolbar toolbar, @NonNull TextView totalInDesc, @NonNull TextView totalOutDesc) {
    this.rootView = rootView;
    this.accountBooks = accountBooks;
    this.accountBooksShare = accountBooksShare;
    this.allBooksTotalIn = allBooksTotalIn;
    this.allBooksTotalOut = allBooksTotalOut;
    this.booksManager = booksManager;
    this.btnHelp = btnHelp;
    this.cardTotal = cardTotal;
    this.llShareBooks = llShareBooks;
    this.mockAccount = mockAccount;
    this.normalLoadMore = normalLoadMore;
    this.openVip = openVip;
    this.openVipNormal = openVipNormal;
    this.openVipText = openVipText;
    this.rlVipLook = rlVipLook;
    this.shareLoadMore = shareLoadMore;
    this.toolbar = toolbar;
    this.totalInDesc = totalInDesc;
    this.totalOutDesc = totalOutDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, that is, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityBooksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand instead of by the inflater, so parent is used only for
    // layout params during inflation and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_books_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksListBinding bind(@NonNull View rootView) {
    int id;
    // Every assignment to id comes right before its lookup, so a break leaves id pointing at the
    // first child that came back null.
    missingId: {
      id = R.id.account_books;
      // findChildViewById searches below rootView only, so each id must be on a descendant; the
      // root's own id would not match.
      RecyclerView accountBooks = ViewBindings.findChildViewById(rootView, id);
      if (accountBooks == null) {
        break missingId;
      }

      id = R.id.account_books_share;
      RecyclerView accountBooksShare = ViewBindings.findChildViewById(rootView, id);
      if (accountBooksShare == null) {
        break missingId;
      }

      id = R.id.all_books_total_in;
      TextView allBooksTotalIn = ViewBindings.findChildViewById(rootView, id);
      if (allBooksTotalIn == null) {
        break missingId;
      }

      id = R.id.all_books_total_out;
      TextView allBooksTotalOut = ViewBindings.findChildViewById(rootView, id);
      if (allBooksTotalOut == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.btn_help;
      JZImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.card_total;
      LinearLayout cardTotal = ViewBindings.findChildViewById(rootView, id);
      if (cardTotal == null) {
        break missingId;
      }

      // The ids here mix snake_case and camelCase, so each R.id name must be spelled exactly as in
      // the layout, or this class would not compile.
      id = R.id.llShareBooks;
      LinearLayout llShareBooks = ViewBindings.findChildViewById(rootView, id);
      if (llShareBooks == null) {
        break missingId;
      }

      id = R.id.mockAccount;
      // Found as a plain View because it is the top of an included layout; its null check covers
      // only the include itself.
      View mockAccount = ViewBindings.findChildViewById(rootView, id);
      if (mockAccount == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the outer sequence, so any exception it raises comes
      // before the lookups for normalLoadMore and the views after it.
      ListAccountBookItemBinding binding_mockAccount = ListAccountBookItemBinding.bind(mockAccount);

      id = R.id.normalLoadMore;
      LinearLayout normalLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (normalLoadMore == null) {
        break missingId;
      }

      id = R.id.open_vip;
      TextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.open_vip_normal;
      TextView openVipNormal = ViewBindings.findChildViewById(rootView, id);
      if (openVipNormal == null) {
        break missingId;
      }

      id = R.id.open_vip_text;
      TextView openVipText = ViewBindings.findChildViewById(rootView, id);
      if (openVipText == null) {
        break missingId;
      }

      // rlVipLook is a RelativeLayout child, separate from the RelativeLayout root; only the root
      // is cast, not this view.
      id = R.id.rlVipLook;
      RelativeLayout rlVipLook = ViewBindings.findChildViewById(rootView, id);
      if (rlVipLook == null) {
        break missingId;
      }

      id = R.id.shareLoadMore;
      LinearLayout shareLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (shareLoadMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_in_desc;
      TextView totalInDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalInDesc == null) {
        break missingId;
      }

      id = R.id.total_out_desc;
      TextView totalOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalOutDesc == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children have been found, so a wrong root type
      // gives ClassCastException only when nothing is missing.
      return new ActivityBooksListBinding((RelativeLayout) rootView, accountBooks,
          accountBooksShare, allBooksTotalIn, allBooksTotalOut, booksManager, btnHelp, cardTotal,
          llShareBooks, binding_mockAccount, normalLoadMore, openVip, openVipNormal, openVipText,
          rlVipLook, shareLoadMore, toolbar, totalInDesc, totalOutDesc);
    }
    // Converts the int id left by the break into its package:type/entry name; a missing toolbar
    // gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
