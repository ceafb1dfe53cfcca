/*
 * Gives typed access to the content container, list and title of the asset dialog layout. inflate
 * builds R.layout.layout_dialog_account_asset and passes the result to bind, which can also wrap
 * an existing tree. bind resolves three children by id, reuses the root as clRoot, and constructs
 * the binding only after every lookup has succeeded.
 */
package fun.talrevel.accessibility.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fun.talrevel.accessibility.R;

public final class LayoutDialogAccountAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogAccountAssetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAccountAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAccountAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, and parent is used only to
    // produce layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_account_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAccountAssetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view; if rv_list is
    // absent, the exception names rv_list even when tv_title is also absent.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // clRoot is the root view itself, so it needs no lookup; a root of another type throws
      // ClassCastException here, after cl_content was found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is stored twice, as the private rootView behind getRoot and as the public clRoot.
      return new LayoutDialogAccountAssetBinding((ConstraintLayout) rootView, clContent, clRoot,
          rvList, tvTitle);
    }
    // The message carries the package:type/entry name of the id held at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
