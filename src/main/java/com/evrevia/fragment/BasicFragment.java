/*
 * Base fragment that gives subclasses the activity's content view as the snackbar anchor.
 */
package com.evrevia.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BasicFragment extends Fragment {


    protected View findViewForSnackbar(){
        return getActivity().findViewById(android.R.id.content);
    };

}
