package homescreen;

import androidx.lifecycle.ViewModel;

/** The home screen's view model; the screen creates it and keeps no state in it. */
public class HomeViewModel extends ViewModel {
}
