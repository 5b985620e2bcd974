/*
 * Base fragment that inflates its view from a subclass binding and requires the host context to
 * implement FragmentListener, which it casts in onAttach and notifies on every resume. A Handler
 * created with each view backs post and postDelayed and is emptied in onDestroyView. It has the
 * same snackbar styling and loader dialog helpers as BaseActivity, but the loader lives in the
 * child fragment manager, so it is scoped to this fragment.
 */
package ergo.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.ee.R;
import com.google.android.material.snackbar.Snackbar;

import ergo.feature.dialog.LoaderDialog;

/**
 * Base class for ERGO application fragments
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG_DIALOG_LOADER = "LoaderDialog";

    private Handler handler;

    /**
     * The listener is valid only between onAttach and onDetach, and it is null outside that span.
     */
    protected FragmentListener fragmentListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that doesn't implement FragmentListener makes this cast throw ClassCastException.
        this.fragmentListener = (FragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getViewBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is null until the view is created, so post and postDelayed must only be used
        // after onViewCreated.
        this.handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.fragmentListener.onResume(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.fragmentListener = null;
    }

    public String getName() {
        // This returns the fully qualified class name, so every instance of one subclass has the
        // same name.
        return getClass().getName();
    }

    protected void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    protected void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    @Override
    public void onDestroyView() {
        // Pending runnables are dropped before the view is torn down, so none runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void showSnackbar(View view, CharSequence message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTypeface(ResourcesCompat.getFont(requireContext(), com.zalnenia.app.R.font.fs_me_pro_regular));
        text.setMaxLines(5);
        snackbar.show();
    }

    public void showLoaderDialog() {
        // The child manager keeps this loader apart from the activity's loader, even though both
        // use the same tag.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        if (fragmentManager.findFragmentByTag(TAG_DIALOG_LOADER) != null) {
            return;
        }

        new LoaderDialog().show(fragmentManager, TAG_DIALOG_LOADER);
    }

    public void dismissLoaderDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(TAG_DIALOG_LOADER);
        if (fragment instanceof LoaderDialog) {
            ((LoaderDialog) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The binding's root is what onCreateView returns.
     */
    protected abstract ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent);

    public interface FragmentListener {
        void showInitialFragment(Bundle savedInstanceState);

        void showFragment(int containerId, Fragment fragment, boolean backStack, boolean animate);

        void onResume(Fragment fragment);
    }
}
