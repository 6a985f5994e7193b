/*
 * Headless fragment that takes an activity result and turns the returned Uri into a file path. It
 * gives the path to GameCallback when it ends with one of the picker request's suffixes, then
 * removes itself. It is retained across configuration changes, and unless finishPending is set it
 * also removes itself as soon as it resumes.
 */
package com.common.game.actresult;

import app.ads.FilePathUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.GameCallback;

import picker.PickerRequestHolder;

import java.util.ArrayList;
import java.util.List;

public class ProxyActivityResultFragment extends Fragment {

    /**
     * Shared by all instances; only a RESULT_OK result takes its request code out, so any other
     * result leaves the code listed.
     */
    public static final List<Integer> pendingRequestCodes = new ArrayList<>();

    public PickerRequestHolder pickerRequest;
    public boolean finishPending;

    @Override
    public void onResume() {
        super.onResume();
        if (!finishPending)
            removeSelf();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pickerRequest = null;
    }

    public final void removeSelf() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state.
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The Integer cast selects remove(Object), so the code value is dropped and not the
            // element at that index.
            pendingRequestCodes.remove((Integer) requestCode);
            if (pickerRequest != null) {
                PickerRequestHolder holder = pickerRequest;
                Context context = holder.context;
                String[] suffixes = holder.suffixes;
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = FilePathUtil.getPath(context, uri);
                        if (!TextUtils.isEmpty(path)) {
                            // Only hand over files with one of the accepted endings
                            for (String suffix : suffixes) {
                                // The loop stops at the first matching suffix, so the path is sent
                                // at most once; with path "/x/a.png" and suffixes {".jpg", ".png"}
                                // it is sent on the second pass.
                                if (path.endsWith(suffix)) {
                                    GameCallback.getInstance().onFileSelected(path);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for every result code, so the fragment leaves after a single result.
        removeSelf();
    }
}
