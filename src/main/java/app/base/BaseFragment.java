/*
 * Base fragment mirroring the activity base. onCreate caches the host activity's support fragment
 * manager and runs initViews then initData, before onCreateView, while binding is still null.
 * onCreateView then builds the binding with createBinding and returns its root. A presenter set by
 * a subclass receives the fragment arguments there and is started and stopped with onStart and
 * onStop.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements PresenterView {

    protected VB binding;

    protected FragmentManager fragmentManager;

    public abstract VB createBinding();

    protected ViewPresenter presenter;

    /**
     * Presenter running state follows onStart/onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    protected abstract void initViews();

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws when no host is attached, but onCreate runs after the fragment is
        // attached.
        this.fragmentManager = requireActivity().getSupportFragmentManager();
        initViews();
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = createBinding();
        if (this.presenter != null) {
            this.presenter.readExtras(getArguments());
        }
        return this.binding.getRoot();
    }

}
