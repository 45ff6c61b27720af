package base;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import host.HostActivity;

/** The app's screens: an androidx Fragment with the few helpers that they call. */
public class BaseFragment extends Fragment {
    public HostActivity getHostActivity() {
        // requireActivity throws IllegalStateException while the screen is detached. The cast
        // fails when the host is not HostActivity.
        return (HostActivity) requireActivity();
    }

    /** The host, or null while the screen is not attached. */
    public HostActivity tryGetActivity() {
        // The cast succeeds on null, so a detached screen gets null here, not an exception.
        return (HostActivity) getActivity();
    }

    public void enableOptionsMenu() {
        // Without this call the host does not offer this screen its options-menu callbacks.
        setHasOptionsMenu(true);
    }

    public Resources requireResources() {
        return requireContext().getResources();
    }

    public Resources getHostResources() {
        return getResources();
    }

    public ViewModelStore getModelStore() {
        // The store lives as long as this screen; its view models are cleared when the screen is
        // destroyed for good.
        return getViewModelStore();
    }

    public ViewModelProvider.Factory getModelFactory() {
        return getDefaultViewModelProviderFactory();
    }

    public CreationExtras getCreationExtras() {
        return getDefaultViewModelCreationExtras();
    }
}
