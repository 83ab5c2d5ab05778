package com.peltetra.footballpredictions.fragments.fragmentht;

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

/**
 * Renders Halftime items into list_item_ht rows, one per match.
 */
public class HalftimeAdapter extends ArrayAdapter<Halftime> {
    public HalftimeAdapter(Context context, ArrayList<Halftime> matches) {

        // The resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, matches);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuse the recycled view if there is one, otherwise inflate a new one
        View listItemView = convertView;
        if (listItemView == null) {
            // Inflated with attachToRoot false because the ListView adds the row itself.
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ht, parent, false);
        }

        // Find the match at the given position in the list of matches
        Halftime currentHalftime = getItem(position);

        //Find out properties and get the information we want from the current match
        String country = currentHalftime.getCountry();
        String time = currentHalftime.getTime();
        String home = currentHalftime.getHome();
        String away = currentHalftime.getAway();
        String prediction1 = currentHalftime.getPrediction1();
        String predictionx = currentHalftime.getPredictionx();
        String prediction2 = currentHalftime.getPrediction2();



        //Link the properties to variables aka Views we have in our particular listitem

        ImageView mcountry = listItemView.findViewById(R.id.mcountry);
        TextView mtime = listItemView.findViewById(R.id.mtime);
        TextView mhome = listItemView.findViewById(R.id.mhome);
        TextView maway = listItemView.findViewById(R.id.maway);
        TextView mprediction1 = listItemView.findViewById(R.id.mprediction1);
        TextView mpredictionx = listItemView.findViewById(R.id.mpredictionx);
        TextView mprediction2 = listItemView.findViewById(R.id.mprediction2);


        //http image set
        String flag = ExtraMethods.SERVER_URL + "flags/" + country + ".png";
        // The flag file name is the country string as received, with ".png" appended. Picasso
        // replaces any pending load on a recycled ImageView, so a reused row does not receive the
        // previous row's flag.
        Picasso.get().load(flag).into(mcountry);


        //Setting the text from the information we got earlier from the current match
        mtime.setText(time);
        mhome.setText(home);
        maway.setText(away);

        // Color picker
        mprediction1.setBackgroundResource(ExtraMethods.colorPicker(prediction1));
        mprediction1.setText(prediction1);
        mpredictionx.setBackgroundResource(ExtraMethods.colorPicker(predictionx));
        mpredictionx.setText(predictionx);
        mprediction2.setBackgroundResource(ExtraMethods.colorPicker(prediction2));
        mprediction2.setText(prediction2);

        //this part will return listItemView
        return listItemView;
    }




}
