package com.peltetra.footballpredictions.fragments.fragment1x2;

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
public class Fragment1X2 extends Fragment {
    /**
     * Shows 1X2 predictions, either today's or those for a date picked in the spinner. Every
     * request goes through the app-wide Volley queue held here.
     */
    private RequestQueue mQueue;
    private ListView mListview;
    private TextView mEmptyStateTextView;
    Spinner mSpinner;
    /**
     * Backing list of the spinner. Index 0 is always the blank entry added in onCreateView, and
     * server dates follow in response order.
     */
    ArrayList<String> mDates;

    public Fragment1X2() {

    }

    /**
     * Order matters here. The list view, queue and mDates must exist before LoadSpinnerDatesData
     * runs, because its response appends to mDates and sets the spinner adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_1x2, container, false);

        mListview = rootView.findViewById(R.id.list);
        mQueue = VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();

        mDates = new ArrayList<String>();

        //Blank Item Placement
        mDates.add("");

        //Define dates Spinner
        mSpinner = rootView.findViewById(R.id.dates);

        //Spinner Data Fetching
        LoadSpinnerDatesData(rootView);

        //Add Event Listener into the spinner
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This reads the spinner's current selection rather than the position argument. A
                // null item shows no_data and sends no request. The blank entry at index 0 sends
                // none either, so the rows already shown stay.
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
                // With nothing selected, the list falls back to today's matches.
                TodayMatches(rootView);
            }

        });

        //Check Status Of Connection
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active; the check below covers that case.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //Define Empty Text View
        mEmptyStateTextView = rootView.findViewById(R.id.empty_view);
        // The ListView shows this view whenever its adapter has no rows, so the no_data and
        // no_internet_connection texts appear through it. It is assigned after the spinner
        // listener is set. That listener only fires once the dates response has set an adapter,
        // which is after onCreateView returns.
        mListview.setEmptyView(mEmptyStateTextView);

        // The dates request above is already queued either way; only the match list depends on
        // this check.
        if (networkInfo != null && networkInfo.isConnected()) {

            //Initially load today matches 1X2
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
     * Appends each m_date after the blank entry and then sets a new spinner adapter. A
     * JSONException stops at the failing element and no adapter is set. A network error is only
     * printed, so the spinner stays without an adapter.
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
     * Loads 1X2 rows for a date string that is appended to the path unencoded. An empty result is
     * not special-cased. The adapter gets no rows and the empty view shows whatever text it holds.
     */
    public void SelectedDateMatches(String time, View view){
        final View v = view;
        String url_1x2 =ExtraMethods.SERVER_URL + "bahis_sky_stat_area_1x2/" + time;
        //Selected Date Matches Json
        JsonArrayRequest req_sel_date = new JsonArrayRequest(Request.Method.GET, url_1x2, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Hide loading indicator because the data has been loaded
                View loadingIndicator = v.findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Selected Date", String.valueOf(response));

                // Extract relevant fields from the JSON response and create a list of {@link t1x2}s
                ArrayList<t1x2> ListData = extractFeaturefromJson(response);

                // Create a new adapter that takes the list of matches as input
                t1x2Adapter adapter = new t1x2Adapter(v.getContext(), ListData);

                // Set the adapter on the {@link ListView}
                // so the list can be populated in the user interface
                mListview.setAdapter(adapter);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The previous adapter stays in place. The new text is visible only if that
                // adapter has no rows.
                mEmptyStateTextView.setText(R.string.no_data);
                error.printStackTrace();
            }
        });

        mQueue.add(req_sel_date);

    }

    /**
     * Loads today's 1X2 rows. An empty array sets no_data and keeps whatever adapter the list
     * already had.
     */
    public void TodayMatches(View view){
        final View v = view;
        String url_1x2_squery =ExtraMethods.SERVER_URL + "bahis_sky_stat_area/1x2";
        //Today Date Matches Json
        JsonArrayRequest req_today = new JsonArrayRequest(Request.Method.GET, url_1x2_squery, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Hide loading indicator because the data has been loaded
                View loadingIndicator = v.findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Today Matches", String.valueOf(response));

                if (response.length() <= 0) {
                    mEmptyStateTextView.setText(R.string.no_data);
                }else{
                    // Extract relevant fields from the JSON response and create a list of {@link t1x2}s
                    ArrayList<t1x2> ListData = extractFeaturefromJson(response);
                    // Create a new adapter that takes the list of matches as input
                    t1x2Adapter adapter = new t1x2Adapter(v.getContext(), ListData);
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
     * Maps each array element to a t1x2. m_1 and m_x pass through valueDusur and m_2 through
     * valueYukselt, with the arguments shown. A missing key or wrong type ends parsing: rows read
     * before the failing element are returned and the rest are dropped. An empty array gives an
     * empty list. The result is never null.
     */
    public static ArrayList<t1x2> extractFeaturefromJson(JSONArray response) {
        ArrayList<t1x2> out = new ArrayList<>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                int id = jsonObject.getInt("m_id");
                String mmatchTime = jsonObject.getString("m_time");
                String mcountry = jsonObject.getString("m_country");
                String mhome = jsonObject.getString("m_home");
                String maway = jsonObject.getString("m_away");
                String prediction1 = ExtraMethods.valueDusur(jsonObject.getString("m_1"), 3);
                String predictionx = ExtraMethods.valueDusur(jsonObject.getString("m_x"), 3);
                String prediction2 = ExtraMethods.valueYukselt(jsonObject.getString("m_2"), 6);
                String predictiontips = jsonObject.getString("m_tips");

                out.add(new t1x2(id, mcountry, mmatchTime, mhome, maway, prediction1, predictionx, prediction2, predictiontips));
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
