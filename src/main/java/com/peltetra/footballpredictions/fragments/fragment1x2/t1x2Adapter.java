/*
 * Turns a list of t1x2 rows into list_item_1x2 views for the ListView that Fragment1X2 fills. Each
 * call reuses a recycled view when one is given, then rewrites every text, background and flag
 * from the row at that position, so nothing from an earlier row stays on screen.
 */
package com.peltetra.footballpredictions.fragments.fragment1x2;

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

public class t1x2Adapter extends ArrayAdapter<t1x2> {
    public t1x2Adapter(Context context, ArrayList<t1x2> t1x2s) {
        // Resource 0 is passed because getView below inflates list_item_1x2 itself instead of
        // relying on the base class layout.
        super(context, 0, t1x2s);
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // A view is inflated only when the ListView has none to recycle; attachToRoot false leaves
        // adding it to the parent to the ListView.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_1x2, parent, false);
        }

        // Get the {@link t1x2} object located at this position in the list
        t1x2 currentt1x2 = getItem(position);
        String mcountry = currentt1x2.getCountry();
        String mtime = currentt1x2.getTime();
        String mhome = currentt1x2.getHome();
        String maway = currentt1x2.getAway();
        String mprediction1 = currentt1x2.getPrediction1();
        String mpredictionx = currentt1x2.getPredictionx();
        String mprediction2 = currentt1x2.getPrediction2();
        String mpredictiontips = currentt1x2.getPredictiontips();

        //Find View by ID
        ImageView country = listItemView.findViewById(R.id.mcountry);
        TextView time = listItemView.findViewById(R.id.mtime);
        TextView home = listItemView.findViewById(R.id.mhome);
        TextView away = listItemView.findViewById(R.id.maway);
        TextView prediction1 = listItemView.findViewById(R.id.mprediction1);
        TextView predictionx = listItemView.findViewById(R.id.mpredictionx);
        TextView prediction2 = listItemView.findViewById(R.id.mprediction2);
        TextView predictiontips = listItemView.findViewById(R.id.mpredictiontips);

        // The flag URL is built from the raw country string, so country "Spain" loads SERVER_URL +
        // "flags/Spain.png"; the name is not encoded, and Picasso fetches the image into the
        // ImageView.
        Picasso.get().load(ExtraMethods.SERVER_URL + "flags/"+ mcountry + ".png").into(country);

        time.setText(mtime);
        home.setText(mhome);
        away.setText(maway);

        //Setting Background's color for mprediction1, mpredictionx, mprediction2
        prediction1.setBackgroundResource(ExtraMethods.colorPicker(mprediction1));
        prediction1.setText(mprediction1);

        predictionx.setBackgroundResource(ExtraMethods.colorPicker(mpredictionx));
        predictionx.setText(mpredictionx);

        prediction2.setBackgroundResource(ExtraMethods.colorPicker(mprediction2));
        prediction2.setText(mprediction2);

        predictiontips.setText(mpredictiontips);

        // Return the whole list item layout
        // so that it can be shown in the ListView
        return listItemView;
    }
}
