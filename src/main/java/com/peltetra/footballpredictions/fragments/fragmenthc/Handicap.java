/*
 * Holds one parsed match row for the handicap list. FragmentHC.extractFeaturefromJson builds each
 * instance, and HandicapAdapter reads its getters to fill a list item. Fields are set once in the
 * constructor and have no setters.
 */
package com.peltetra.footballpredictions.fragments.fragmenthc;

public class Handicap {
    //all the details i wanna have in mind
    private int id;
    private String country;
    private String time;
    private String home;
    private String away;
    private String prediction1;
    private String predictionx;
    private String prediction2;

    /**
     * Seven String parameters follow id, so a swapped pair compiles unnoticed. Callers must pass
     * country before time.
     */
    public Handicap(int id, String country, String time, String home, String away, String prediction1, String predictionx, String prediction2) {
        this.id = id;
        this.country = country;
        this.time = time;
        this.home = home;
        this.away = away;
        this.prediction1 = prediction1;
        this.predictionx = predictionx;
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

    public String getPredictionx() {
        return predictionx;
    }

    public String getPrediction2() {
        return prediction2;
    }

}
