package com.peltetra.footballpredictions;

/**
 * Helpers shared by the five prediction screens. The server sends each prediction as a whole
 * percentage in a string, such as "64".
 */
public class ExtraMethods {

    /**
     * The prediction server's base URL. Runs and tests point it elsewhere with the system property
     * footballpredictions.server; a device uses the default.
     */
    public static final String SERVER_URL =
            System.getProperty("footballpredictions.server", "http://203.0.113.10/bap_api/");

    /** Returns the percentage lowered by n points. */
    public static String valueDusur(String value, int n) {
        return String.valueOf(Integer.parseInt(value) - n);
    }

    /** Returns the percentage raised by n points. */
    public static String valueYukselt(String value, int n) {
        return String.valueOf(Integer.parseInt(value) + n);
    }

    /** Returns the colour resource for a prediction cell: likely from 60, middling from 40. */
    public static int colorPicker(String value) {
        int percent = Integer.parseInt(value);
        if (percent >= 60) {
            return R.color.prediction_likely;
        } else if (percent >= 40) {
            return R.color.prediction_middling;
        }
        return R.color.prediction_unlikely;
    }
}
