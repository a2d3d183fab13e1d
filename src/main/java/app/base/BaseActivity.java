/*
 * Base activity for view-binding screens. onCreate builds the binding through the subclass's
 * createBinding and sets its root as the content view, then calls initViews and initData in that
 * order, so both can already use binding. An optional presenter is tied to the lifecycle: it reads
 * the launching intent's extras after that setup, and its running flag follows onStart and onStop.
 */
package app.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements PresenterView {

    protected VB binding;

    public abstract VB createBinding();

    private void bindContentView() {
        this.binding = createBinding();
        setContentView(this.binding.getRoot());
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected ViewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        bindContentView();
        initViews();
        initData();
        // The presenter stays null unless a subclass assigns it, and it receives extras here only
        // if initViews or initData, which run first, assigned it.
        if (this.presenter != null) {
            this.presenter.readExtras(getIntent().getExtras());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up button finishes the activity, and the event is still passed to the
            // superclass.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

}
