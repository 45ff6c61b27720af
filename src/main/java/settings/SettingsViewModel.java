package settings;

import androidx.lifecycle.ViewModel;

/** The ViewModel that GalleryFragment asks for; the screen keeps no state in it. */
public class SettingsViewModel extends ViewModel {
}
