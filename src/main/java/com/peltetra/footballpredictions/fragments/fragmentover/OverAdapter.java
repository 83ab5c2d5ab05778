/*
 * Turns a list of Over objects into list_item_uo rows for the ListView in FragmentOVER. getView
 * reuses a recycled row when given one, fills in the time and team names, loads the country flag
 * image by country name from the server's flags folder, and shows each of the three predictions
 * with a background picked by ExtraMethods.colorPicker from that prediction's text.
 */
package com.peltetra.footballpredictions.fragments.fragmentover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.peltetra.footballpredictions.ExtraMethods;
import com.peltetra.footballpredictions.R;

import java.util.ArrayList;

public class OverAdapter extends ArrayAdapter<Over> {

    /**
     * The layout resource is 0 because getView inflates list_item_uo itself, so the superclass
     * never builds rows.
     */
    public OverAdapter(Context context, ArrayList<Over> overMatches) {
        super(context, 0, overMatches);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;
        // convertView is a row that scrolled off screen and is handed back for reuse; only when it
        // is null is a new row inflated, with attachToRoot false so the ListView attaches it.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_uo, parent, false);
        }

        /** Get the {@link Over} object located at this position in the list **/
        Over overMatch = getItem(position);
        String mcountry = overMatch.getCountry();
        String mtime = overMatch.getTime();
        String mhome = overMatch.getHome();
        String maway = overMatch.getAway();
        String mprediction1 = overMatch.getPrediction1();
        String mpredictionx = overMatch.getPredictionx();
        String mprediction2 = overMatch.getPrediction2();

        ImageView ivcountry = listItemView.findViewById(R.id.mcountry);
        TextView tvmtime = listItemView.findViewById(R.id.mtime);
        TextView tvmhome = listItemView.findViewById(R.id.mhome);
        TextView tvmaway = listItemView.findViewById(R.id.maway);
        // Predictions go to mprediction15, mprediction25 and mprediction35 in the order
        // FragmentOVER fills them from m_15, m_25 and m_35.
        TextView tvmprediction1 = listItemView.findViewById(R.id.mprediction15);
        TextView tvmpredictionx = listItemView.findViewById(R.id.mprediction25);
        TextView tvmprediction2 = listItemView.findViewById(R.id.mprediction35);

        // Load the country flag into the ImageView
        Picasso.get().load(ExtraMethods.SERVER_URL + "flags/" + mcountry + ".png").into(ivcountry);
        tvmtime.setText(mtime);
        tvmhome.setText(mhome);
        tvmaway.setText(maway);

            // The background is set on every call because a recycled row still carries the colour
            // of the match it showed before.
            tvmprediction1.setBackgroundResource(ExtraMethods.colorPicker(mprediction1));
        tvmprediction1.setText(mprediction1);

            tvmpredictionx.setBackgroundResource(ExtraMethods.colorPicker(mpredictionx));
        tvmpredictionx.setText(mpredictionx);

            tvmprediction2.setBackgroundResource(ExtraMethods.colorPicker(mprediction2));
        tvmprediction2.setText(mprediction2);

        // Return the whole list item layout so that it can be shown in the ListView
        return listItemView;

    }


}
