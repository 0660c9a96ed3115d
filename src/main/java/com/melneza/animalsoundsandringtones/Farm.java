/*
 * Builds the farm sound tab: each time the fragment's view is created it inflates the shared list
 * layout, finds its ListView and attaches a FarmListAdapter built from the hosting MainActivity
 * and that same ListView.
 */
package com.melneza.animalsoundsandringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class Farm extends Fragment{
    ListView farmList;
    FarmListAdapter farmListAdapter;
    public static final String TITLE = "Farm";

    public Farm(){

    }

    public static Farm newInstance(){
        return new Farm();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the fragment is hosted by MainActivity; any other host would throw a
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.farm,container,false);
        farmList = (ListView) view.findViewById(R.id.farmList);
        farmListAdapter = new FarmListAdapter(mainActivity,farmList);
        farmList.setAdapter(farmListAdapter);
        return view;
    }

}
