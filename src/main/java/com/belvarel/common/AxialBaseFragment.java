package com.belvarel.common;

import android.app.Fragment;
import android.os.Bundle;

import com.belvarel.Application;

/**
 * Injects the subclass from the application graph in onCreate.
 */
public class AxialBaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getActivity().getApplication()).getObjectGraph().inject(this);
    }
}
