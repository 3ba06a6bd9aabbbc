/*
 * Shared Fragment parent for the tab pages; it adds nothing itself.
 */
package com.solroza.mbxh.ui.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
