/*
 * Holds one match row for the 1X2 list. Fragment1X2.extractFeaturefromJson builds each instance
 * from one JSON object, and t1x2Adapter reads it back through the getters, since nothing else
 * changes the fields after construction.
 */
package com.peltetra.footballpredictions.fragments.fragment1x2;

public class t1x2 {
    private int id;
    private String country;
    private String time;
    private String home;
    private String away;
    /**
     * The three prediction strings arrive already passed through ExtraMethods.valueDusur or
     * valueYukselt, not as raw JSON text.
     */
    private String prediction1;
    private String predictionx;
    private String prediction2;
    private String predictiontips;

    /**
     * Country comes before time here, and extractFeaturefromJson passes m_country then m_time to
     * match; swapping them would send the time into the flag URL the adapter builds.
     */
    public t1x2(int id, String country, String time, String home, String away, String prediction1, String predictionx, String prediction2, String predictiontips) {
        this.id = id;
        this.country = country;
        this.time = time;
        this.home = home;
        this.away = away;
        this.prediction1 = prediction1;
        this.predictionx = predictionx;
        this.prediction2 = prediction2;
        this.predictiontips = predictiontips;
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

    public String getPredictionx() {
        return predictionx;
    }

    public String getPrediction2() {
        return prediction2;
    }

    public String getPredictiontips() {
        return predictiontips;
    }


}
