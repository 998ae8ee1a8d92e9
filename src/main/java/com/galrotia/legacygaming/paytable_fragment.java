/*
 * Shows the pay table screen by inflating its layout, with no logic of its own; the view is
 * returned unattached so the fragment manager can add it to the container.
 */
package com.galrotia.legacygaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class paytable_fragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.paytable_fragment, container, false);
        }

}
