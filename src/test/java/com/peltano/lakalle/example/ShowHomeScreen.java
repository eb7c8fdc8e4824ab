package com.peltano.lakalle.example;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peltano.lakalle.App;
import com.peltano.lakalle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: starts the app under Robolectric as Android does (its application, then
 * the manifest's launcher activity) and prints what the home screen shows.
 * Run it with: mvn -q test -Dtest=ShowHomeScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeScreen {

    @Test
    public void show() {
        Activity home = App.launch().get();
        System.out.println("application: " + App.context().getClass().getName());
        System.out.println("launcher activity: " + home.getClass().getName());
        for (int id : new int[] {R.id.txtViewKalleVideo, R.id.txtViewKalleAudio, R.id.txtViewOnAirMessage}) {
            TextView label = home.findViewById(id);
            System.out.println(home.getResources().getResourceEntryName(id) + ": \"" + label.getText()
                    + "\" (" + (label.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ")");
        }
    }
}
