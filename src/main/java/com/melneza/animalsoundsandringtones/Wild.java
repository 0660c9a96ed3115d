/*
 * Builds the wild animal sound tab: it inflates the shared list layout, finds its ListView and
 * attaches a WildListAdapter built from the hosting MainActivity and that ListView.
 */
package com.melneza.animalsoundsandringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class Wild extends Fragment{
    ListView farmList;
    WildListAdapter farmListAdapter;
    public static final String TITLE = "Wild";

    public Wild(){

    }

    public static Wild newInstance(){
        return new Wild();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Works only when the host is MainActivity; a different host would make this cast throw.
        MainActivity mainActivity = (MainActivity) getActivity();
        // The farm layout is reused here, so this tab depends on that layout keeping its farmList
        // id.
        View view = inflater.inflate(R.layout.farm,container,false);
        farmList = (ListView) view.findViewById(R.id.farmList);
        farmListAdapter = new WildListAdapter(mainActivity,farmList);
        farmList.setAdapter(farmListAdapter);
        return view;
    }
}
