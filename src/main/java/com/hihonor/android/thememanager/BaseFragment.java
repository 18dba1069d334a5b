package com.hihonor.android.thememanager;

import androidx.fragment.app.Fragment;

/**
 * Plain base of the ringtone pages' fragments (local videos, online music); they add their own views and
 * loaders on top of the support fragment.
 */
public class BaseFragment extends Fragment {
}
