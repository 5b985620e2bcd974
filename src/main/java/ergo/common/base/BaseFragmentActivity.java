package ergo.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base activity for activities which host BaseFragments. It is the FragmentListener that every
 * BaseFragment casts its host to on attach.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements BaseFragment.FragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set by now, so the fragment container exists. Implementations skip
        // the work after recreation, when the fragment manager restores the fragments itself.
        showInitialFragment(savedInstanceState);
    }

    @Override
    public abstract void showInitialFragment(Bundle savedInstanceState);

    /**
     * Replaces the content of containerId, tagged with the fragment's class name. The back stack
     * entry, if any, carries the same name.
     */
    @Override
    public void showFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean animate) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Called by each BaseFragment when it resumes. Nothing to update by default.
     */
    @Override
    public void onResume(Fragment fragment) {
    }
}
