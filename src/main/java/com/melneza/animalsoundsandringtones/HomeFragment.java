/*
 * Builds a placeholder tab that inflates the home layout and shows a long "home" toast each time
 * its view is created.
 */
package com.melneza.animalsoundsandringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    public static final String TITLE = "Farm";

    public HomeFragment(){

    }

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so the toast also reappears when the fragment's view is
        // destroyed and rebuilt.
        Toast.makeText(getActivity(),"home",Toast.LENGTH_LONG).show();
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        return view;
    }
}
