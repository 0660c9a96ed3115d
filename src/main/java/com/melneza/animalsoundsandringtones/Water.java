/*
 * Builds the water animal sound tab: it inflates the shared list layout, finds its ListView and
 * attaches a WaterListAdapter built from the hosting MainActivity and that ListView.
 */
package com.melneza.animalsoundsandringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class Water extends Fragment{
    ListView farmList;
    WaterListAdapter farmListAdapter;
    public static final String TITLE = "Water";

    public Water(){

    }

    public static Water newInstance(){
        return new Water();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Works only when the host is MainActivity; a different host would make this cast throw.
        MainActivity mainActivity = (MainActivity) getActivity();
        // The farm layout is reused for this tab, so edits to that layout affect this list too.
        View view = inflater.inflate(R.layout.farm,container,false);
        farmList = (ListView) view.findViewById(R.id.farmList);
        farmListAdapter = new WaterListAdapter(mainActivity,farmList);
        farmList.setAdapter(farmListAdapter);
        return view;

    }
}
