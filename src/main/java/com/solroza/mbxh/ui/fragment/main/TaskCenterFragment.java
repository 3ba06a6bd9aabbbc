/*
 * Returns a single centred TextView created in code with the fixed text 任务中心, and it makes no
 * request.
 */
package com.solroza.mbxh.ui.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroza.mbxh.ui.base.BaseFragment;

/**
 * 任务中心 tab: a plain page showing the tab's name.
 */
public class TaskCenterFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() provides the Context for the view while the fragment is attached.
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText("任务中心");
        return textView;
    }
}
