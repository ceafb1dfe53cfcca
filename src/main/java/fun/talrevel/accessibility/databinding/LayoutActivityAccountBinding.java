/*
 * Holds typed references to every view in the account-entry layout, so callers reach each widget
 * without repeated lookups. A caller gets an instance from inflate, which builds
 * R.layout.layout_activity_account and then calls bind, or from bind directly on a view tree that
 * already exists. bind resolves each required child by id and calls the private constructor only
 * after all of them are found, so every public field is non-null for the life of the instance.
 * getRoot hands back the top ConstraintLayout for the caller to display or attach.
 */
package fun.talrevel.accessibility.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fun.talrevel.accessibility.R;

public final class LayoutActivityAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as clOutside, because
   * bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView clAccountBook;

  @NonNull
  public final ConstraintLayout clBillDesc;

  @NonNull
  public final ConstraintLayout clOutside;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatTextView tvAsset;

  @NonNull
  public final AppCompatTextView tvBook;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * Typed as AppCompatEditText, unlike most tv fields, so the layout must place an editable text
   * view at this id; tvPrice below has the same requirement.
   */
  @NonNull
  public final AppCompatEditText tvDesc;

  @NonNull
  public final AppCompatTextView tvIn;

  @NonNull
  public final AppCompatTextView tvOut;

  @NonNull
  public final AppCompatEditText tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceSymbol;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * body just stores the references.
   */
  private LayoutActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView clAccountBook, @NonNull ConstraintLayout clBillDesc,
      @NonNull ConstraintLayout clOutside, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clTab, @NonNull FrameLayout flContainer,
      @NonNull AppCompatTextView tvAsset, @NonNull AppCompatTextView tvBook,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatEditText tvDesc, @NonNull AppCompatTextView tvIn,
      @NonNull AppCompatTextView tvOut, @NonNull AppCompatEditText tvPrice,
      @NonNull AppCompatTextView tvPriceSymbol, @NonNull AppCompatTextView tvRemark,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.clAccountBook = clAccountBook;
    this.clBillDesc = clBillDesc;
    this.clOutside = clOutside;
    this.clRoot = clRoot;
    this.clTab = clTab;
    this.flContainer = flContainer;
    this.tvAsset = tvAsset;
    this.tvBook = tvBook;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvIn = tvIn;
    this.tvOut = tvOut;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRemark = tvRemark;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root receives no layout params from a container and is not
   * attached, so the caller must place it.
   */
  @NonNull
  public static LayoutActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so the root gets layout
    // params generated for that container, and any attach happens separately below.
    View root = inflater.inflate(R.layout.layout_activity_account, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view not
    // found in this fixed order; if tv_cancel and tv_save are both absent, the search stops at
    // tv_cancel and that is the id reported.
    missingId: {
      id = R.id.cl_account_book;
      HorizontalScrollView clAccountBook = ViewBindings.findChildViewById(rootView, id);
      if (clAccountBook == null) {
        break missingId;
      }

      id = R.id.cl_bill_desc;
      ConstraintLayout clBillDesc = ViewBindings.findChildViewById(rootView, id);
      if (clBillDesc == null) {
        break missingId;
      }

      // No lookup here: the outer layout is the root itself, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout, after the two lookups above have
      // succeeded.
      ConstraintLayout clOutside = (ConstraintLayout) rootView;

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tv_asset;
      AppCompatTextView tvAsset = ViewBindings.findChildViewById(rootView, id);
      if (tvAsset == null) {
        break missingId;
      }

      id = R.id.tv_book;
      AppCompatTextView tvBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatEditText tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_in;
      AppCompatTextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tv_out;
      AppCompatTextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatEditText tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      AppCompatTextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is passed twice, once as the
      // private root and once as clOutside.
      return new LayoutActivityAccountBinding((ConstraintLayout) rootView, clAccountBook,
          clBillDesc, clOutside, clRoot, clTab, flContainer, tvAsset, tvBook, tvCancel, tvDate,
          tvDesc, tvIn, tvOut, tvPrice, tvPriceSymbol, tvRemark, tvSave);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message
    // identifies the layout element, for example one ending in id/tv_date, rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with an empty field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
