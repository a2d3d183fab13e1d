/*
 * Gives typed access to the Toolbar inside an app bar layout. bind finds the Toolbar by id under
 * the given root and throws a NullPointerException naming the id when it is absent.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final Toolbar toolbar;

  private ToolbarBinding(AppBarLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(View rootView) {
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root passed to bind must itself be the AppBarLayout; any other type makes this cast
    // throw ClassCastException.
    return new ToolbarBinding((AppBarLayout) rootView, toolbar);
  }
}
