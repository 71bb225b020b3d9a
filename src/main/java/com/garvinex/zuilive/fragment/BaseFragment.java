/*
 * Fragment base whose two overrides only call super, plus a nested back-press listener interface
 * whose single method returns a boolean.
 */
package com.garvinex.zuilive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
