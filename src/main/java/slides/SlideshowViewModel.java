package slides;

import androidx.lifecycle.ViewModel;

/** SlideshowFragment's view model; the screen holds its state in its own fields. */
public class SlideshowViewModel extends ViewModel {
}
