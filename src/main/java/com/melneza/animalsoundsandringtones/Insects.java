/*
 * Builds the insect sound tab by inflating the same list layout the farm tab uses and attaching an
 * InsectsListAdapter, built from the hosting MainActivity and the found ListView, to that list.
 */
package com.melneza.animalsoundsandringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Insects#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Insects extends Fragment{

    ListView farmList;
    InsectsListAdapter farmListAdapter;
    public static final String TITLE = "Insects";

    public Insects(){

    }

    public static Insects newInstance(){
        return new Insects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires MainActivity as the host, because the adapter is given the activity in that
        // type.
        MainActivity mainActivity = (MainActivity) getActivity();
        // The farm layout and its farmList id are reused here, so changing that layout changes
        // this tab as well.
        View view = inflater.inflate(R.layout.farm,container,false);
        farmList = (ListView) view.findViewById(R.id.farmList);
        farmListAdapter = new InsectsListAdapter(mainActivity,farmList);
        farmList.setAdapter(farmListAdapter);
        return view;

    }
}
