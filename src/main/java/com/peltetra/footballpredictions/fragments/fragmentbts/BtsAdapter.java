/*
 * Builds list_item_bts views from Bts rows for the ListView in FragmentBTS, reusing a recycled
 * view when one is supplied. Every call rewrites the flag, time, teams and both predictions, so a
 * reused view never shows values from its earlier row.
 */
package com.peltetra.footballpredictions.fragments.fragmentbts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.peltetra.footballpredictions.ExtraMethods;
import com.peltetra.footballpredictions.R;

import java.util.ArrayList;

public class BtsAdapter extends ArrayAdapter<Bts> {
    /**
     * Resource 0 is passed since getView inflates its own layout.
     */
    public BtsAdapter(Context context, ArrayList<Bts> BTSFactors) {super(context, 0, BTSFactors);}



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // Inflation happens only when there is no view to recycle; false keeps the ListView in
        // charge of attaching it.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_bts, parent, false);
        }

        // Get the {@link Bts} object located at this position in the list
        Bts currentBts = getItem(position);
        String mcountry = currentBts.getCountry();
        String mtime = currentBts.getTime();
        String mhome = currentBts.getHome();
        String maway = currentBts.getAway();
        String mprediction1 = currentBts.getPrediction1();
        String mprediction2 = currentBts.getPrediction2();

        //Find View by ID
        ImageView country = listItemView.findViewById(R.id.mcountry);
        TextView time = listItemView.findViewById(R.id.mtime);
        TextView home = listItemView.findViewById(R.id.mhome);
        TextView away = listItemView.findViewById(R.id.maway);
        // Field names differ from the layout ids: prediction1 goes to mpredictionbts and
        // prediction2 to mpredictionots, matching how FragmentBTS filled them from m_bts and
        // m_ots.
        TextView prediction1 = listItemView.findViewById(R.id.mpredictionbts);
        TextView prediction2 = listItemView.findViewById(R.id.mpredictionots);

        // The unencoded country string names the flag image, so "Italy" loads SERVER_URL +
        // "flags/Italy.png".
        Picasso.get().load(ExtraMethods.SERVER_URL + "flags/"+ mcountry + ".png").into(country);
        time.setText(mtime);
        home.setText(mhome);
        away.setText(maway);

        //Setting Background's color for both mpredictionbts & mpredictionots
        prediction1.setBackgroundResource(ExtraMethods.colorPicker(mprediction1));
        prediction1.setText(mprediction1);

        prediction2.setBackgroundResource(ExtraMethods.colorPicker(mprediction2));
        prediction2.setText(mprediction2);

        return listItemView;
    }
}
