/*
 * Inflates the assistance layout and fills its single text view with the help info of the Course
 * found in the fragment arguments.
 */
package com.garvinex.zuilive.module.live.assistance.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.community.model.Course;

/**
 * 赞助与支持: the course's assistance tab, showing the help info of the course passed under
 * "extra_model".
 */
public class AssistanceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assistance_fragment, container, false);
        // The arguments must hold a Course under this key; if the arguments or the Course are
        // missing, this line or the next throws a NullPointerException.
        Course course = getArguments().getParcelable("extra_model");
        ((TextView) view.findViewById(R.id.assistance_info_tv)).setText(course.getHelpInfo());
        return view;
    }
}
