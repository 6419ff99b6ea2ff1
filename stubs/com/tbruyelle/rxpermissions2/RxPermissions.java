/*
 * Checks each permission, then asks for the missing ones through a child fragment.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Stand-in for RxPermissions (not served). request emits true at once when every permission is
 * granted already; otherwise it asks the user with the system's permission dialog, from a
 * headless fragment added to the given fragment, and emits whether all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment mFragment;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mFragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        // Unlike RxPermissions, which asks only once the result is subscribed to, this stub asks
        // at once.
        RequestFragment request = new RequestFragment();
        mFragment.getChildFragmentManager().beginTransaction().add(request, TAG).commitNow();
        return request.request(permissions);
    }

    public static class RequestFragment extends Fragment {
        private final ReplaySubject<Boolean> mResult = ReplaySubject.create();
        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                    mResult.onNext(!grants.isEmpty() && !grants.containsValue(false));
                    mResult.onComplete();
                });

        Observable<Boolean> request(String[] permissions) {
            mLauncher.launch(permissions);
            return mResult;
        }
    }
}
