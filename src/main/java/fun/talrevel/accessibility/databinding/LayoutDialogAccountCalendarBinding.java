/*
 * Binds the calendar dialog layout, exposing its CalendarView, its content container and its root.
 * inflate creates R.layout.layout_dialog_account_calendar and calls bind, and bind also accepts an
 * existing tree. bind looks up two children, reuses the root as clRoot, and constructs the binding
 * only when both lookups succeed.
 */
package fun.talrevel.accessibility.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fun.talrevel.accessibility.R;

public final class LayoutDialogAccountCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  private LayoutDialogAccountCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendar, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.clContent = clContent;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAccountCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAccountCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is passed only for layout params, and addView below
    // attaches when asked, so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_account_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAccountCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The check order is calendar, then cl_content; id always holds the view being sought, so the
    // thrown message names the first one that is missing.
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root doubles as clRoot without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException, after both children were found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      return new LayoutDialogAccountCalendarBinding((ConstraintLayout) rootView, calendar,
          clContent, clRoot);
    }
    // Converts the stored id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
