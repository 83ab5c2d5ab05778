/*
 * Fetches handicap match rows as JSON with Volley and shows them in a ListView: first the default
 * "HC" list, then the list for whichever date the user picks in a spinner. onCreateView wires the
 * views, queues a request for the date list that fills the spinner, and queues the default-list
 * request only when a network is connected. Each match response is parsed by
 * extractFeaturefromJson into Handicap objects and shown through a new HandicapAdapter. Failed
 * match requests put a no_data message in the empty view attached to the list.
 */
package com.peltetra.footballpredictions.fragments.fragmenthc;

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

public class FragmentHC extends Fragment {

    Spinner mSpinner;

    /**
     * Backs the spinner adapter directly. Index 0 holds a blank entry and server dates are
     * appended after it, so a selected position above 0 always maps to a real date.
     */
    ArrayList<String> mDates;

    private ListView mListview;

    private TextView mEmptyStateTextView;

    /**
     * Shared queue from VolleySingleton; all three requests this fragment makes go through it.
     */
    private RequestQueue mQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hc, container, false);

        mListview = rootView.findViewById(R.id.list);


        mQueue = VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();

        mDates = new ArrayList<>();
        // The blank first entry is what the spinner shows as selected once its adapter is
        // attached. That initial selection therefore starts no request, and the rows loaded by
        // TodayMatches stay in place.
        mDates.add("");

        mSpinner = rootView.findViewById(R.id.dates);

        // Queued before the connectivity check, so the date request is sent even when offline. Its
        // failure is only printed, and the spinner then stays without an adapter.
        LoadSpinnerDatesData(rootView);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Null means no entry at the selected position. The blank placeholder at index 0
                // starts no request either, so the list keeps the rows it shows.
                if (mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()) == null) {
                    mEmptyStateTextView.setText(R.string.no_data);
                } else if (mSpinner.getSelectedItemPosition() > 0) {
                    String selectedDate = mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()).toString();
                    // Rows for a picked date replace whatever list is showing, because
                    // SelectedDateMatches sets a new adapter.
                    SelectedDateMatches(selectedDate, rootView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the default list when the spinner loses its selection.
                TodayMatches(rootView);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the check below
        // treats that the same as a disconnected one.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        mEmptyStateTextView = rootView.findViewById(R.id.empty_view);
        // The ListView shows this text view while its adapter is missing or empty. It is therefore
        // visible until the first rows arrive, and it carries every status message set in this
        // class.
        mListview.setEmptyView(mEmptyStateTextView);

        if (activeNetwork != null && activeNetwork.isConnected()) {

            TodayMatches(rootView);

        } else {



            final View loadingIndicator = rootView.findViewById(R.id.loading_indicator);
            // No match request is sent in this branch, so the indicator is hidden here instead of
            // in a response callback.
            loadingIndicator.setVisibility(View.GONE);


            mEmptyStateTextView.setText(R.string.no_internet_connection);


        }


        return rootView;
    }

    public void LoadSpinnerDatesData(final View view) {
        // FragmentHT requests the same date-list path.
        String Spinnerurl = ExtraMethods.SERVER_URL + "bahis_sky_stat_area_dates";

        // Formulate the request and handle the response.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Spinnerurl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray arr) {
                        try {
                            // Dates are appended after the blank placeholder in response order. If
                            // an element lacks "m_date", the exception skips setAdapter: the dates
                            // read so far stay in mDates, but the spinner gets no adapter.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jObj = arr.getJSONObject(i);

                                mDates.add(jObj.getString("m_date"));

                            }

                            // The adapter wraps mDates itself, so spinner positions equal mDates
                            // indexes.
                            mSpinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, mDates));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        mQueue.add(request);


    }

    public void SelectedDateMatches(String date, final View view) {

        // The selected spinner text is appended as it stands, as the last path segment after
        // "bahis_sky_stat_area_hc/".
        String url = ExtraMethods.SERVER_URL + "bahis_sky_stat_area_hc/" + date;

        // Formulate the request and handle the response.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray arr) {

                        // Hide loading indicator because the data has been loaded
                        View loadingIndicator = view.findViewById(R.id.loading_indicator);
                        // Hidden on any successful response, including an empty array.
                        loadingIndicator.setVisibility(View.GONE);

                        // Handle the response
                        Log.v("RESPONSE Selected Date", String.valueOf(arr));

                        // There is no length check here, unlike TodayMatches. An empty array
                        // yields an empty adapter, and the ListView then shows the empty view with
                        // whatever text it last had.
                        ArrayList<Handicap> feature = extractFeaturefromJson(arr);

                        HandicapAdapter homeAdapter = new HandicapAdapter(view.getContext(), feature);
                        mListview.setAdapter(homeAdapter);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handle the error
                mEmptyStateTextView.setText(R.string.no_data);
                error.printStackTrace();
            }
        });

        mQueue.add(request);


    }


    public void TodayMatches(final View view) {


        // The path ends in HC here and in HT in FragmentHT; otherwise the two default requests
        // have the same shape.
        String url = ExtraMethods.SERVER_URL + "bahis_sky_stat_area/HC";

        // Formulate the request and handle the response.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray arr) {

                        // Hide loading indicator because the data has been loaded
                        View loadingIndicator = view.findViewById(R.id.loading_indicator);
                        loadingIndicator.setVisibility(View.GONE);

                        // Handle the response
                        Log.v("RESPONSE Today Matches", String.valueOf(arr));
                        // An empty array leaves the current adapter in place (there is none on
                        // first load), so the empty view appears showing no_data.
                        if (arr.length() <= 0) {
                            mEmptyStateTextView.setText(R.string.no_data);
                        } else {

                            ArrayList<Handicap> feature = extractFeaturefromJson(arr);
                            HandicapAdapter homeAdapter = new HandicapAdapter(view.getContext(), feature);
                            mListview.setAdapter(homeAdapter);

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handle the error
                view.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                // The indicator is hidden on failure too, so a failed first load leaves only the
                // message visible.
                mEmptyStateTextView.setText(R.string.no_data);
                error.printStackTrace();
            }
        });

        mQueue.add(request);


    }


    /**
     * Static and independent of fragment state. Each element must carry m_id, m_time, m_country,
     * m_home, m_away, m_hc1, m_hcx and m_hc2. The first missing or mistyped field ends the loop
     * through the catch, and the items built so far are returned. For example, a three-element
     * array whose second object lacks "m_hcx" returns one Handicap. An empty array returns an
     * empty list.
     */
    public static ArrayList<Handicap> extractFeaturefromJson(JSONArray arr) {


        ArrayList<Handicap> features = new ArrayList<>();


        try {


            for (int i = 0; i < arr.length(); i++) {


                JSONObject jObj = arr.getJSONObject(i);


                int id = jObj.getInt("m_id");
                String time = jObj.getString("m_time");
                String country = jObj.getString("m_country");
                String home = jObj.getString("m_home");
                String away = jObj.getString("m_away");
                // Each raw prediction string goes through ExtraMethods.valueYukselt or valueDusur
                // with a per-column integer before it is stored. The adapter displays and colors
                // the returned strings, not the server values. FragmentHT uses different helper
                // and number pairs, so changing one file leaves the other unchanged.
                String prediction1 = ExtraMethods.valueYukselt(jObj.getString("m_hc1"), 1);
                String predictionx = ExtraMethods.valueDusur(jObj.getString("m_hcx"), 4);
                String prediction2 = ExtraMethods.valueYukselt(jObj.getString("m_hc2"), 3);

                // Country is passed before time to match the constructor, although the two are
                // read in the opposite order above. Both are Strings, so a swap would still
                // compile.
                features.add(new Handicap(id, country, time, home, away, prediction1, predictionx, prediction2));

            }

        } catch (JSONException e) {
            Log.e("QueryUtils", "Problem parsing the JSON results", e);
        }

        return features;
    }


}
