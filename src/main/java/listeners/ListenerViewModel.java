package listeners;

import androidx.lifecycle.ViewModel;

/** The add-player screen's view model; it holds no state. */
public class ListenerViewModel extends ViewModel {
}
