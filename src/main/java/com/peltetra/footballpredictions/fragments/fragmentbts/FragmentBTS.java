package com.peltetra.footballpredictions.fragments.fragmentbts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.peltetra.footballpredictions.ExtraMethods;
import com.peltetra.footballpredictions.R;
import com.peltetra.footballpredictions.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentBTS extends Fragment {
    /**
     * Shows BTS predictions, either today's or those for a date picked in the spinner. Every
     * request goes through the app-wide Volley queue held here.
     */
    private RequestQueue mQueue;
    private TextView mEmptyStateTextView;
    private ListView mListview;
    Spinner mSpinner;
    /**
     * Spinner entries: index 0 is always the blank string added below, followed by server dates in
     * response order.
     */
    ArrayList<String> mDates;

    public FragmentBTS() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_bts, container, false);

        mListview = rootView.findViewById(R.id.list);
        mQueue = VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();

        mDates = new ArrayList<String>();

        //Blank Item Placement
        mDates.add("");

        //Define Spinner
        mSpinner = rootView.findViewById(R.id.dates);
        // This must run after mDates and mSpinner are set, because its response appends to mDates
        // and sets the spinner adapter.
        LoadSpinnerDatesData(rootView);

        //Add Event Listener into the spinner
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A null item shows no_data without a request. The blank entry at index 0 sends no
                // request either, so the rows already shown stay.
                if (mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()) == null) {
                    // Set empty state text to display "No data"
                    mEmptyStateTextView.setText(R.string.no_data);
                } else if (mSpinner.getSelectedItemPosition() > 0) {
                    String time = mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()).toString();
                    SelectedDateMatches(time, rootView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the list reverts to today's matches.
                TodayMatches(rootView);
            }

        });

        //Check Status Of Connection
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //Define Empty Text View
        mEmptyStateTextView = rootView.findViewById(R.id.empty_view);
        // Every no_data or no_internet_connection message reaches the user through this view. It
        // shows only while the adapter has no rows.
        mListview.setEmptyView(mEmptyStateTextView);

        // The dates request is already queued regardless of connectivity; only the match list
        // waits on this check.
        if (networkInfo != null && networkInfo.isConnected()) {
            //Initially load today matches BTS
            TodayMatches(rootView);

        } else {
            // Otherwise, display error
            // First, hide loading indicator so error message will be visible
            View loadingIndicator = rootView.findViewById(R.id.loading_indicator);
            loadingIndicator.setVisibility(View.GONE);

            // Update empty state with no connection error message
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
        // Return the root view
        return rootView;
    }

    /**
     * Appends each m_date after the blank entry and then sets a fresh spinner adapter. A parse
     * error stops at the failing element and sets no adapter. A network error is only printed.
     */
    public void LoadSpinnerDatesData(View view){
        // Fetch the available dates for the spinner
        final View v = view;
        String url_dates =ExtraMethods.SERVER_URL + "bahis_sky_stat_area_dates";
        JsonArrayRequest reqdates = new JsonArrayRequest(Request.Method.GET, url_dates, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for(int i = 0; i < response.length(); i++){
                        JSONObject jsonobject = response.getJSONObject(i);
                        String m_date = jsonobject.getString("m_date");
                        mDates.add(m_date);
                    }


                    //Data adapter creation
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_1, mDates);
                    mSpinner.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        mQueue.add(reqdates);
    }

    /**
     * Loads BTS rows for a date appended to the path unencoded. An empty array is not
     * special-cased and leaves an empty adapter behind the empty view.
     */
    public void SelectedDateMatches(String time, View view){
        final View v = view;
        String url_bts =ExtraMethods.SERVER_URL + "bahis_sky_stat_area_bts/" + time;
        //Selected Date Matches Json
        JsonArrayRequest req_sel_date = new JsonArrayRequest(Request.Method.GET, url_bts, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Hide loading indicator because the data has been loaded
                View loadingIndicator = v.findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Selected Date", String.valueOf(response));

                // Extract relevant fields from the JSON response and create a list of {@link Bts}s
                ArrayList<Bts> ListData = extractFeaturefromJson(response);

                // Create a new adapter that takes the list of matches as input
                BtsAdapter adapter = new BtsAdapter(v.getContext(), ListData);

                // Set the adapter on the {@link ListView}
                // so the list can be populated in the user interface
                mListview.setAdapter(adapter);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The previous adapter is kept, so this text shows only if it has no rows.
                mEmptyStateTextView.setText(R.string.no_data);
                error.printStackTrace();
            }
        });

        mQueue.add(req_sel_date);

    }

    /**
     * Loads today's BTS rows. An empty array sets no_data and leaves the current adapter as it is.
     */
    public void TodayMatches(View view){
        final View v = view;
        String url_bts_squery =ExtraMethods.SERVER_URL + "bahis_sky_stat_area/BTS";
        //Today Date Matches Json
        JsonArrayRequest req_today = new JsonArrayRequest(Request.Method.GET, url_bts_squery, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Hide loading indicator because the data has been loaded
                View loadingIndicator = v.findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Today Matches", String.valueOf(response));


                if (response.length() <= 0) {
                    mEmptyStateTextView.setText(R.string.no_data);
                }else{
                    // Extract relevant fields from the JSON response and create a list of {@link Bts}s
                    ArrayList<Bts> ListData = extractFeaturefromJson(response);

                    // Create a new adapter that takes the list of matches as input
                    BtsAdapter adapter = new BtsAdapter(v.getContext(), ListData);

                    // Set the adapter on the {@link ListView}
                    // so the list can be populated in the user interface
                    mListview.setAdapter(adapter);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                v.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                mEmptyStateTextView.setText(R.string.no_data);
                error.printStackTrace();
            }
        });

        mQueue.add(req_today);

    }

    /**
     * Maps each element to a Bts. m_bts passes through valueDusur and m_ots through valueYukselt,
     * both with 2. On a missing key or wrong type, the rows parsed so far are returned and the
     * rest are dropped. An empty array gives an empty list, never null.
     */
    public static ArrayList<Bts> extractFeaturefromJson(JSONArray response) {
        ArrayList<Bts> out = new ArrayList<>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                int id = jsonObject.getInt("m_id");
                String mmatchTime = jsonObject.getString("m_time");
                String mcountry = jsonObject.getString("m_country");
                String mhome = jsonObject.getString("m_home");
                String maway = jsonObject.getString("m_away");
                String mprediction1 = ExtraMethods.valueDusur(jsonObject.getString("m_bts"), 2);
                String mprediction2 = ExtraMethods.valueYukselt(jsonObject.getString("m_ots"), 2);

                out.add(new Bts(id, mcountry, mmatchTime, mhome, maway, mprediction1, mprediction2));
            }
        }catch (JSONException e) {
            // If an error is thrown when executing any of the above statements in the "try" block,
            // catch the exception here, so the app doesn't crash. Print a log message
            // with the message from the exception.
            Log.e("QueryUtils", "Problem parsing the JSON results", e);
        }
        return out;
    }
}
