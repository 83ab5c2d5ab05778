/*
 * Holds one match row for the BTS list: FragmentBTS.extractFeaturefromJson fills it from one JSON
 * object and BtsAdapter reads it through the getters.
 */
package com.peltetra.footballpredictions.fragments.fragmentbts;

public class Bts {
    private int id;
    private String country;
    private String time;
    private String home;
    private String away;
    /**
     * prediction1 comes from the JSON field m_bts and prediction2 from m_ots, each already passed
     * through an ExtraMethods helper before it reaches here.
     */
    private String prediction1;
    private String prediction2;

    public Bts(int id, String country, String time, String home, String away, String prediction1, String prediction2) {
        this.id = id;
        this.country = country;
        this.time = time;
        this.home = home;
        this.away = away;
        this.prediction1 = prediction1;
        this.prediction2 = prediction2;
    }

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getTime() {
        return time;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getPrediction1() {
        return prediction1;
    }

    public String getPrediction2() {
        return prediction2;
    }
}
