package layoutbinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding: the same type as {@link ViewBinding}, under the name some bindings use.
 */
public interface BoundLayout extends ViewBinding {
}
