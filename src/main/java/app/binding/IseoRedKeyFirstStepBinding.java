/*
 * Holds typed references to the six child views of the iseo_red_key_first_step_fragment layout
 * under a scroll view root: four text views, a progress bar and a search button. inflate creates
 * the tree without attaching it, adds it to the parent itself when asked, and passes the root to
 * bind. bind finds each child by id in a fixed order and builds the binding only when all six
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class IseoRedKeyFirstStepBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView iseoRedKeyAccount;

  public final TextView iseoRedKeyAtlasValLabel;

  public final TextView iseoRedKeyLsaAddress;

  public final TextView iseoRedKeyRegCode;

  public final ProgressBar progressBar;

  public final Button searchIseoRedKeyAtlasButton;

  private IseoRedKeyFirstStepBinding(ScrollView rootView, TextView iseoRedKeyAccount,
      TextView iseoRedKeyAtlasValLabel, TextView iseoRedKeyLsaAddress, TextView iseoRedKeyRegCode,
      ProgressBar progressBar, Button searchIseoRedKeyAtlasButton) {
    this.rootView = rootView;
    this.iseoRedKeyAccount = iseoRedKeyAccount;
    this.iseoRedKeyAtlasValLabel = iseoRedKeyAtlasValLabel;
    this.iseoRedKeyLsaAddress = iseoRedKeyLsaAddress;
    this.iseoRedKeyRegCode = iseoRedKeyRegCode;
    this.progressBar = progressBar;
    this.searchIseoRedKeyAtlasButton = searchIseoRedKeyAtlasButton;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static IseoRedKeyFirstStepBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static IseoRedKeyFirstStepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself. With true it would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.iseo_red_key_first_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IseoRedKeyFirstStepBinding bind(View rootView) {
    int id;
    // The labeled block lets any missing child jump straight to the error path below without
    // nested ifs. Reaching the return means all six lookups succeeded.
    missingId: {
      id = R.id.iseo_red_key_account;
      TextView iseoRedKeyAccount = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyAccount == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_atlas_val_label;
      TextView iseoRedKeyAtlasValLabel = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyAtlasValLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_lsa_address;
      TextView iseoRedKeyLsaAddress = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyLsaAddress == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_reg_code;
      TextView iseoRedKeyRegCode = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyRegCode == null) {
        break missingId;
      }

      // The gates step layout uses the same id, but each binding resolves it only inside its own
      // root.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_iseo_red_key_atlas_button;
      Button searchIseoRedKeyAtlasButton = ViewBindings.findChildViewById(rootView, id);
      if (searchIseoRedKeyAtlasButton == null) {
        break missingId;
      }

      return new IseoRedKeyFirstStepBinding((ScrollView) rootView, iseoRedKeyAccount,
          iseoRedKeyAtlasValLabel, iseoRedKeyLsaAddress, iseoRedKeyRegCode, progressBar,
          searchIseoRedKeyAtlasButton);
    }
    // getResourceName turns the numeric id into its readable resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
