package com.peltetra.footballpredictions.fragments.fragmentover;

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

public class FragmentOVER extends Fragment {

    private ListView mListview;
    private RequestQueue mQueue;
    Spinner mSpinner;
    ArrayList<String> mDates;

    private TextView mEmptyStateTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_over, container, false);// Finds a reference to the {@link ListView} in the layout

        mListview = rootView.findViewById(R.id.list);

        mQueue = VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();

        mDates = new ArrayList<String>();
        // The list starts with one blank entry, so index 0 of the spinner is never a server date;
        // the dates from the server are appended after it.
        mDates.add("");

        mSpinner = rootView.findViewById(R.id.dates);
        // This request only fills mDates and sets the spinner adapter once its response arrives.
        // Volley delivers responses on the main thread, so that happens after onCreateView returns
        // and after the listener below is attached.
        LoadSpinnerDatesData(rootView);// Volley Spinner

        // Capture Spinner Click Event Listener
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns null while the spinner has no adapter or no valid
                // selection.
                if (mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()) == null)
                {
                    // mEmptyStateTextView is assigned further down in onCreateView. That is fine
                    // here because selection callbacks can only run after onCreateView has
                    // finished.
                    mEmptyStateTextView.setText(R.string.no_data);
                }
                // The blank entry at index 0 sends no request, so the rows already shown stay.
                else if (mSpinner.getSelectedItemPosition() > 0) {
                    // Getting selected item data - date
                    String selectedDate = mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()).toString();
                    SelectedDateMatches(selectedDate, rootView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When the selection is cleared, the list falls back to today's matches.
                TodayMatches(rootView);
            }
        });

        /** *** Volley Start TODAY MATCHES Here *** */
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which the check below handles.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //  Display a message to the user if there is no internet connection.
        mEmptyStateTextView = rootView.findViewById(R.id.empty_view);
        // The empty view is shown whenever the list's adapter has no rows. Its text is changed by
        // the request callbacks.
        mListview.setEmptyView(mEmptyStateTextView);

        if (networkInfo != null && networkInfo.isConnected())
        {
            // Only today's matches depend on this connectivity check; the spinner dates request
            // above is queued either way.
            TodayMatches(rootView);
        }
        else
        {
            // No request is made in this branch, so the loading indicator would otherwise stay
            // visible.
            View loadingIndicator = rootView.findViewById(R.id.loading_indicator);
            loadingIndicator.setVisibility(View.GONE);

            // Update empty state with no connection error message
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
        /** *** Volley End TODAY MATCHES Here *** */
        return rootView;
    }

    // Volley Spinner Data
    public void LoadSpinnerDatesData(View rootView) {

        // On a JSONException, entries parsed before the bad object stay in mDates but no adapter
        // is set. A network error is only logged and leaves the spinner without an adapter.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                ExtraMethods.SERVER_URL + "bahis_sky_stat_area_dates",
                null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for(int i=0;i<response.length();i++){

                                JSONObject jsonObject = response.getJSONObject(i);
                                // getString throws JSONException if an object has no "m_date".
                                mDates.add(jsonObject.getString("m_date"));
                            }

                            mSpinner.setAdapter(new ArrayAdapter<String>(rootView.getContext(),
                                    android.R.layout.simple_list_item_1, mDates));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );

        mQueue.add(request);
    }

    // Selected Date Matches
    public void SelectedDateMatches(String selectedDate, final View rootView) {
        // configure the url with the date
        String url = ExtraMethods.SERVER_URL + "bahis_sky_stat_area_uo/" + selectedDate ;

        JsonArrayRequest SelectedDateMatchesRequest = new JsonArrayRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {

                        rootView.findViewById(R.id.loading_indicator).setVisibility(View.GONE);

                        Log.v("RESPONSE Selected Date", String.valueOf(response));

                        // Unlike TodayMatches, an empty array still replaces the adapter. The list
                        // then shows the empty view with whatever text it currently holds.
                        ArrayList<Over> overMatches = extractFeaturefromJson(response);

                        // Create a new {@link OverAdapter} of the matches
                        OverAdapter adapter = new OverAdapter(rootView.getContext(), overMatches);

                        // Set the adapter on the {@link ListView}
                        // so the list can be populated in the user interface
                        mListview.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        mEmptyStateTextView.setText(R.string.no_data);
                        error.printStackTrace();
                    }
                }
        );

        mQueue.add(SelectedDateMatchesRequest);
    }

    /**
     * Loads today's over/under predictions into the list.
     */
    public void TodayMatches(final View rootView) {

        JsonArrayRequest ArrayRequest = new JsonArrayRequest(Request.Method.GET,
                ExtraMethods.SERVER_URL + "bahis_sky_stat_area/UO",
                null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {

                        rootView.findViewById(R.id.loading_indicator).setVisibility(View.GONE);

                        Log.v("RESPONSE Today Matches", String.valueOf(response));

                        // On an empty array the current adapter is left in place, so the no-data
                        // text is only visible if the list is already empty.
                        if(response.length() > 0) {
                            ArrayList<Over> overMatches = extractFeaturefromJson(response);

                            // Create a new {@link OverAdapter} of the matches
                            OverAdapter adapter = new OverAdapter(rootView.getContext(), overMatches);

                            // Set the adapter on the {@link ListView}
                            // so the list can be populated in the user interface
                            mListview.setAdapter(adapter);
                        }else {
                            mEmptyStateTextView.setText(R.string.no_data);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        rootView.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                        mEmptyStateTextView.setText(R.string.no_data);
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(ArrayRequest);
    }

    /**
     * Never returns null. An empty array gives an empty list, and a malformed or incomplete object
     * stops parsing, returning only the matches read before it.
     */
    public static ArrayList<Over> extractFeaturefromJson(JSONArray responseArray) {
        // Create an empty ArrayList that we can start adding Matches to
        ArrayList<Over> overMatches = new ArrayList<>();

        // If there's a problem with the way the JSON is formatted, a JSONException
        // exception object will be thrown.
        // Catch the exception so the app doesn't crash, and print the error message to the logs.
        try {

            for(int i = 0; i < responseArray.length(); i++){
                JSONObject object = responseArray.getJSONObject(i);

                // getInt throws if "m_id" is missing or not numeric, which ends the loop through
                // the catch below.
                int id = object.getInt("m_id");
                String m_time = object.getString("m_time");
                String m_country = object.getString("m_country");
                String m_home = object.getString("m_home");
                String m_away = object.getString("m_away");
                String m_15 = object.getString("m_15");
                String m_25 = object.getString("m_25");
                String m_35 = object.getString("m_35");

                // m_15 and m_25 are passed 2 and m_35 is passed 3 as the second argument.
                m_15 = ExtraMethods.valueYukselt(m_15, 2);
                m_25 = ExtraMethods.valueYukselt(m_25, 2);
                m_35 = ExtraMethods.valueYukselt(m_35, 3);

                // Create a new {@link Over} object from the JSON response.
                Over overMatch = new Over(id, m_country, m_time, m_home, m_away, m_15, m_25, m_35 );
                // Add the new {@link Over} to the list of matches.
                overMatches.add(overMatch);
            }

        } catch (JSONException e) {
            // If an error is thrown when executing any of the above statements in the "try" block,
            // catch the exception here, so the app doesn't crash. Print a log message
            // with the message from the exception.
            Log.e("QueryUtils", "Problem parsing the JSON results", e);
        }

        // Return the list of matches
        return overMatches;
    }

}
