/*
 * Shows a two-item action list, set preferred location or get directions, in a framework
 * AlertDialog with a project style. The type argument picks the handler. Type 1 sends the location
 * fields to an OtherStoreDirectionsImpl, and type 2 sends the constructor's store to a
 * SearchedStoreDirectionsImpl. For any other type, item taps do nothing. Every handled tap
 * dismisses the dialog, and Cancel dismisses it too.
 */
package com.zaldalor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalor.enlite.R;
import com.zaldalor.FreshSliceOnly.OtherStoreDirections;
import com.zaldalor.FreshSliceOnly.SearchedStoreDirections;
import com.zaldalor.model.RewardStore;
import com.zaldalor.model.StoreInfo2;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreDirectionsImpl;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.SearchedStoreDirectionsImpl;

import java.util.ArrayList;
import java.util.List;

public class PreferredDirectionDialog extends ContextWrapper{

    StoreInfo2 location;
    RewardStore store;
    private List<StoreInfo2> locations = new ArrayList<>();
    Context context;
    AlertDialog dialog;

    /**
     * The Context is also kept in its own field for the dialog builder. store is the target used
     * by type 2.
     */
    public PreferredDirectionDialog(Context context , RewardStore store){
        super(context);
        this.store = store;
        this.context = context;
    }


    public AlertDialog setUpDialog(final int type){

        dialog = new AlertDialog.Builder(context, R.style.Dialog_freshslice)
                .setTitle("Choose Action")
                .create();

        View view =  View.inflate(this, R.layout.dialog_choose_prefered_or_my_direction , null);
        ListView list = (ListView) view.findViewById(R.id.list_choose_direction);

        // Both implementations are created once per setUpDialog call and captured by the click
        // listener.
        final OtherStoreDirections otherStoreDirections = new OtherStoreDirectionsImpl();
        final SearchedStoreDirections searchedStoreDirections = new SearchedStoreDirectionsImpl();

        List<String> items = new ArrayList<String>();
        // The item order defines the positions checked below: 0 sets the preferred location and 1
        // gets directions.
        items.add("Set as Preferred Location");  items.add("Get Directions");


        list.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, items));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // type is final so the listener can read it. For example, type 2 with position 1
                // calls getMyDirection(store) and then dismisses.
                switch (type) {
                    case 1:
                        if (position==0) {
                            otherStoreDirections.usePreferredLocation(location);
                            dialog.dismiss();
                        }
                        if (position==1) {
                            otherStoreDirections.getMyDirection(location, locations);
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        if (position==0) {
                            searchedStoreDirections.usePreferredLocation(store);
                            dialog.dismiss();
                        }
                        if (position==1) {
                            searchedStoreDirections.getMyDirection(store);
                            dialog.dismiss();
                        }
                        break;
                }

            }
        });

        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int view) {
                di.dismiss();
            }
        });

        // The dialog is shown here, so callers receive a visible dialog.
        dialog.show();

        return dialog;
    }
}
