/*
 * Shows the five prediction screens in R.id.container, one at a time. onCreate opens the 1x2
 * screen and wires each bottom button to show, which swaps in a new fragment for that screen.
 */
package com.peltetra.footballpredictions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltetra.footballpredictions.fragments.fragment1x2.Fragment1X2;
import com.peltetra.footballpredictions.fragments.fragmentbts.FragmentBTS;
import com.peltetra.footballpredictions.fragments.fragmenthc.FragmentHC;
import com.peltetra.footballpredictions.fragments.fragmentht.FragmentHT;
import com.peltetra.footballpredictions.fragments.fragmentover.FragmentOVER;

/**
 * Shows one prediction screen at a time in the container; the buttons below it switch screens.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A restored activity gets its last fragment back from the fragment manager, so the first
        // screen is added only on a fresh start. Replacing here as well would throw the restored
        // screen away for a new 1x2 one.
        if (savedInstanceState == null) {
            show(new Fragment1X2());
        }
        // Each click builds a new fragment, so going back to a screen starts it from scratch
        // instead of reusing the old instance.
        findViewById(R.id.button_1x2).setOnClickListener(v -> show(new Fragment1X2()));
        findViewById(R.id.button_bts).setOnClickListener(v -> show(new FragmentBTS()));
        findViewById(R.id.button_hc).setOnClickListener(v -> show(new FragmentHC()));
        findViewById(R.id.button_ht).setOnClickListener(v -> show(new FragmentHT()));
        findViewById(R.id.button_over).setOnClickListener(v -> show(new FragmentOVER()));
    }

    /**
     * replace removes whatever the container holds and adds nothing to the back stack, so Back
     * never returns to the previous screen. commit runs later on the main thread, not at once.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
