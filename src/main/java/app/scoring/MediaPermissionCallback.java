package app.scoring;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/** The answer to RadioFragment's request for the media permissions: once granted, the phone's media are imported. */
public final class MediaPermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final RadioFragment fragment;

    public MediaPermissionCallback(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> granted) {
        // One granted permission of the set is enough to scan; an empty map counts as denied.
        if (granted.containsValue(Boolean.TRUE)) {
            fragment.scanMediaFiles();
        } else {
            fragment.showIssue("No access to the phone's media");
        }
    }
}
