/*
 * Binds the activity_main layout: a RelativeLayout root holding a bottom navigation bar, a
 * FrameLayout container and an included toolbar wrapped in a ToolbarBinding. inflate builds the
 * layout detached, optionally adds it to a parent and hands the root to bind. bind resolves three
 * child ids in order and throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class MainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root itself rather than
   * from a lookup.
   */
  public final RelativeLayout contentLayout;

  public final AHBottomNavigation bottomNavigation;

  public final FrameLayout mainContainer;

  public final ToolbarBinding toolbarLayout;

  private MainBinding(RelativeLayout rootView, RelativeLayout contentLayout,
      AHBottomNavigation bottomNavigation, FrameLayout mainContainer, ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomNavigation = bottomNavigation;
    this.mainContainer = mainContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before any id is checked; the later cast of the same root then cannot fail.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.bottom_navigation;
      AHBottomNavigation bottomNavigation =
          ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only once all three lookups have succeeded, handing the toolbar view to
      // ToolbarBinding for its own children.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new MainBinding((RelativeLayout) rootView, contentLayout, bottomNavigation,
          mainContainer, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
