/*
 * Activity that exists only to show one message dialog chosen by an integer id and to finish when
 * that dialog is cancelled. launch packs the id into the "dialog" extra; onCreate passes it to
 * showDialog, which calls onCreateDialog to map ids 0 to 10 to a string resource and build an
 * AlertDialog with one OK button. Pressing OK or cancelling the dialog reaches onCancel, which
 * finishes the activity.
 */
package com.calnolix.videxmylocken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import keyprotocol.ViewIds;
import keyprotocol.LayoutIds;
import keyprotocol.SearchingDialog;

public class SuperDialog extends Activity implements
		DialogInterface.OnCancelListener {

	private String logTag = "SuperDialog: ";

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as a service or application
	 * context, start this activity; Android rejects such a start without it.
	 */
	public static void launch(int dialogId, Context context) {
		Intent intent = new Intent(context, SuperDialog.class);
		Bundle bundle = new Bundle();
		bundle.putInt("dialog", dialogId);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCancel(DialogInterface d) {
		finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// An intent from launch always carries this extra; if the "dialog" key is absent, getInt
		// returns 0 and the troubled-server message is shown.
		int id = getIntent().getExtras().getInt("dialog");
		showDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int dialogType) {
		// Message.
		String message = "";
		switch (dialogType) {
		case 0:
			Log.i(logTag, "Creating the troubled server dialog...");
			message = getString(SearchingDialog.troubledServer);
			break;
		case 1:
			Log.i(logTag, "Creating the user canceled dialog...");
			message = getString(SearchingDialog.userCanceled);
			break;
		case 2:
			Log.i(logTag, "Creating the verification timed out dialog...");
			message = getString(SearchingDialog.verificationTimedOut);
			break;
		case 3:
			Log.i(logTag, "User canceled from returning a mission....");
			message = getString(SearchingDialog.missionReturnCanceled);
			break;
		case 4:
			Log.i(logTag, "Failed to connect with key....");
			message = getString(SearchingDialog.keyConnectFailed);
			break;
		case 5:
			Log.i(logTag, "Catalog doesn't exist or was mis-spelled....");
			message = getString(SearchingDialog.catalogMissing);
			break;
		case 6:
			Log.i(logTag, "High security bit set....");
			message = getString(SearchingDialog.highSecurityBitSet);
			break;
		case 7:
			Log.i(logTag, "Cellnode already exists....");
			message = getString(SearchingDialog.cellnodeExists);
			break;
		case 8:
			Log.i(logTag, "page not found....");
			message = getString(SearchingDialog.pageNotFound);
			break;
		case 9:
			Log.i(logTag, "Bad data file....");
			message = getString(SearchingDialog.badDataFile);
			break;
		case 10:
			Log.i(logTag, "unhandled server exception....");
			message = getString(SearchingDialog.unhandledServerException);
			break;
		// Ids outside 0 to 10 still produce a dialog, but with an empty message.
		default:
			break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// cancel rather than dismiss, so the OnCancelListener set below runs and the
				// activity finishes.
				dialog.cancel();
			}
		};
		builder.setPositiveButton(getString(SearchingDialog.okLabel), cancel);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setOnCancelListener(this);
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Get the MenuInflater and ask it to populate the "menu" variable
		// with any menu items included in our XML file.
		MenuInflater mi = getMenuInflater();
		// LayoutIds.settingsMenu is inflated here as a menu resource.
		mi.inflate(LayoutIds.settingsMenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This method is called when the user selects a menu item.
		// The Item object lets you retrieve the menu item identifier.
		boolean result = false;
		// Only the settings item is handled; any other item returns false so normal menu
		// processing continues.
		if (item.getItemId() == ViewIds.settingsItem) {
			Intent intent = new Intent(this, Settings.class);
			startActivity(intent);
			result = true;
		}
		return result;
	}
}
