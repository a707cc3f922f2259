package com.lanmefen.utils.android;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Base of the fragments that call getLifecycleActivity(): the activity the fragment is attached to. */
public class LifecycleFragment extends Fragment {

    public final FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
