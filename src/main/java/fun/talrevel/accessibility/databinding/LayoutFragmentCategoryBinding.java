/*
 * Binds the category fragment layout, whose LinearLayout root holds a SlidingIndicator and a
 * ViewPager2. inflate creates R.layout.layout_fragment_category and calls bind, which can also
 * wrap an existing tree. bind finds both children by id before building the binding, so neither
 * field is ever null.
 */
package fun.talrevel.accessibility.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.ui.view.SlidingIndicator;

public final class LayoutFragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingIndicator slideIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutFragmentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingIndicator slideIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.slideIndicator = slideIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false every time; parent supplies layout params only, and addView
    // below attaches, requiring a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run slide_indicator first, then view_pager; id is updated before each, so the
    // exception reports the first one missing.
    missingId: {
      id = R.id.slide_indicator;
      SlidingIndicator slideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slideIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a missing child is
      // reported before a wrong root type, which would throw ClassCastException here.
      return new LayoutFragmentCategoryBinding((LinearLayout) rootView, slideIndicator, viewPager);
    }
    // The message uses the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
