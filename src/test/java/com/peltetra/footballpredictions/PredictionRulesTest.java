/*
 * Checks ExtraMethods' point shifts and colour bands. Also checks that each of the five screens'
 * extractFeaturefromJson keeps the rows before a malformed match and nothing after it.
 */
package com.peltetra.footballpredictions;

import static org.junit.Assert.assertEquals;

import com.peltetra.footballpredictions.fragments.fragment1x2.Fragment1X2;
import com.peltetra.footballpredictions.fragments.fragmentbts.FragmentBTS;
import com.peltetra.footballpredictions.fragments.fragmenthc.FragmentHC;
import com.peltetra.footballpredictions.fragments.fragmentht.FragmentHT;
import com.peltetra.footballpredictions.fragments.fragmentover.FragmentOVER;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that every screen rests on: the value shifts, the colour bands and the parsers. */
@RunWith(RobolectricTestRunner.class)
public class PredictionRulesTest {

    @Test
    public void valuesAreLoweredAndRaisedByPoints() {
        // 64 − 3 = 61 and 64 + 6 = 70, both returned as strings.
        assertEquals("61", ExtraMethods.valueDusur("64", 3));
        assertEquals("70", ExtraMethods.valueYukselt("64", 6));
    }

    @Test
    public void colourBandsChangeAtTheirEdges() {
        // Each band's lower edge and the value just under it: 39 is unlikely, 40 and 59 are
        // middling, 60 is likely.
        assertEquals(R.color.prediction_unlikely, ExtraMethods.colorPicker("39"));
        assertEquals(R.color.prediction_middling, ExtraMethods.colorPicker("40"));
        assertEquals(R.color.prediction_middling, ExtraMethods.colorPicker("59"));
        assertEquals(R.color.prediction_likely, ExtraMethods.colorPicker("60"));
    }

    @Test
    public void aMalformedMatchEndsParsingAndKeepsTheRowsBefore() throws Exception {
        // The middle entry has a non-numeric m_id and no other fields. Each parser returns only
        // Betis–Celta, dropping that entry and Cadiz–Elche after it.
        JSONArray matches = new JSONArray("[" + String.format(AppHarness.MATCH, "Betis", "Celta")
                + ",{\"m_id\":\"none\"}," + String.format(AppHarness.MATCH, "Cadiz", "Elche") + "]");

        assertEquals("Betis", Fragment1X2.extractFeaturefromJson(matches).get(0).getHome());
        assertEquals(1, Fragment1X2.extractFeaturefromJson(matches).size());
        assertEquals(1, FragmentBTS.extractFeaturefromJson(matches).size());
        assertEquals(1, FragmentHC.extractFeaturefromJson(matches).size());
        assertEquals(1, FragmentHT.extractFeaturefromJson(matches).size());
        assertEquals(1, FragmentOVER.extractFeaturefromJson(matches).size());
    }
}
