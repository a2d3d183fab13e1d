package layoutbinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookup for bindings: the same as {@link ViewBindings#findChildViewById}.
 */
public final class BindingViews {
  private BindingViews() {
  }

  public static <T extends View> T findChildView(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
