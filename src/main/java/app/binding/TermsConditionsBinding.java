/*
 * Binds the activity_terms_conditions layout, a LinearLayout root with an accept button, an
 * included toolbar wrapped in a ToolbarBinding, and a WebView. inflate builds it detached,
 * optionally adds it to a parent and passes the root to bind. bind resolves the three ids in order
 * and throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class TermsConditionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button acceptButton;

  public final ToolbarBinding toolbarLayout;

  public final WebView webView;

  private TermsConditionsBinding(LinearLayout rootView, Button acceptButton,
      ToolbarBinding toolbarLayout, WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TermsConditionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TermsConditionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root is returned; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TermsConditionsBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.terms_conditions_accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound here, before web_view is checked, so a layout lacking web_view still
      // runs ToolbarBinding.bind and then reaches the throw, discarding that nested binding.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new TermsConditionsBinding((LinearLayout) rootView, acceptButton,
          binding_toolbarLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
