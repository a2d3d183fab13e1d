/*
 * A non-cancelable dialog with no title bar that shows the operation layout; back presses and
 * outside taps do not dismiss it.
 */
package elvitra;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public class OperationDialog extends Dialog
{
    public OperationDialog(final Context context) {
        super(context);
        this.setCancelable(false);
        // Window without title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature, which must run before content is set.
        this.setContentView(R.layout.lsa_operation_dialog);
    }
}
