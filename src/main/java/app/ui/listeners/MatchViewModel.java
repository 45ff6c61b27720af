package app.ui.listeners;

import androidx.lifecycle.ViewModel;

/** The model of ui.MatchFragment; the screen holds its own state. */
public class MatchViewModel extends ViewModel {
}
