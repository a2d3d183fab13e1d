/*
 * Binds the activity_iseo_validation layout, whose root is a RelativeLayout, to thirteen views:
 * eight text views, two progress bars, a search button, a status container, and an included
 * toolbar wrapped in a ToolbarBinding. inflate builds the layout detached, optionally adds it to a
 * parent and passes the root to bind. bind checks each id in a fixed order and throws
 * NullPointerException naming the first one missing, so a binding exists only when every view was
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class IseoValidationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView keyValLabel;

  public final TextView redKeyAccount;

  public final TextView redKeyAction;

  public final TextView redKeyActionLabel;

  public final TextView redKeyGate;

  public final TextView redKeyGateLabel;

  public final TextView redKeyLsaAddress;

  public final TextView searchStatus;

  /**
   * Distinct from searchProgressBar; the two bars come from separate ids, request_progress_bar and
   * search_progress_bar, and both must exist.
   */
  public final ProgressBar requestProgressBar;

  public final Button searchIseoKeyButton;

  public final ProgressBar searchProgressBar;

  public final RelativeLayout statusContainer;

  /**
   * A nested binding, not a View, so toolbar children are reached through its own fields.
   */
  public final ToolbarBinding toolbarLayout;

  private IseoValidationBinding(RelativeLayout rootView, TextView keyValLabel,
      TextView redKeyAccount, TextView redKeyAction, TextView redKeyActionLabel, TextView redKeyGate,
      TextView redKeyGateLabel, TextView redKeyLsaAddress, TextView searchStatus,
      ProgressBar requestProgressBar, Button searchIseoKeyButton, ProgressBar searchProgressBar,
      RelativeLayout statusContainer, ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.keyValLabel = keyValLabel;
    this.redKeyAccount = redKeyAccount;
    this.redKeyAction = redKeyAction;
    this.redKeyActionLabel = redKeyActionLabel;
    this.redKeyGate = redKeyGate;
    this.redKeyGateLabel = redKeyGateLabel;
    this.redKeyLsaAddress = redKeyLsaAddress;
    this.searchStatus = searchStatus;
    this.requestProgressBar = requestProgressBar;
    this.searchIseoKeyButton = searchIseoKeyButton;
    this.searchProgressBar = searchProgressBar;
    this.statusContainer = statusContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and stays unattached.
   */
  public static IseoValidationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IseoValidationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root. Attaching afterwards keeps
    // that true, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_iseo_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IseoValidationBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block past the return, so control reaches the throw with id naming the
    // lookup that failed. For example, a missing status_container reports that id after the eleven
    // earlier lookups succeeded, and the toolbar is never checked.
    missingId: {
      id = R.id.iseo_key_val_label;
      TextView keyValLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyValLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_account;
      TextView redKeyAccount = ViewBindings.findChildViewById(rootView, id);
      if (redKeyAccount == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_action;
      TextView redKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (redKeyAction == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_action_label;
      TextView redKeyActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (redKeyActionLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_gate;
      TextView redKeyGate = ViewBindings.findChildViewById(rootView, id);
      if (redKeyGate == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_gate_label;
      TextView redKeyGateLabel = ViewBindings.findChildViewById(rootView, id);
      if (redKeyGateLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_lsa_address;
      TextView redKeyLsaAddress = ViewBindings.findChildViewById(rootView, id);
      if (redKeyLsaAddress == null) {
        break missingId;
      }

      id = R.id.iseo_search_status;
      TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchStatus == null) {
        break missingId;
      }

      id = R.id.request_progress_bar;
      ProgressBar requestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (requestProgressBar == null) {
        break missingId;
      }

      id = R.id.search_iseo_key_button;
      Button searchIseoKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (searchIseoKeyButton == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.status_container;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because ToolbarBinding.bind resolves its children; this is the
      // last lookup, so it runs only after all twelve others succeed.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here,
      // after every lookup passed.
      return new IseoValidationBinding((RelativeLayout) rootView, keyValLabel, redKeyAccount,
          redKeyAction, redKeyActionLabel, redKeyGate, redKeyGateLabel, redKeyLsaAddress,
          searchStatus, requestProgressBar, searchIseoKeyButton, searchProgressBar, statusContainer,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
