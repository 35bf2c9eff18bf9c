/*
 * A Robolectric test that starts MainActivity through setup() and prints whether it resumed, which
 * channels its engine's executor lists and which file picker class it holds; it asserts nothing.
 */
package com.askais.support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches MainActivity under Robolectric and prints what it registered. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity resumed: " + activity.isResumed());
        System.out.println("channels: " + activity.getFlutterEngine().getDartExecutor().channels());
        System.out.println("plug-ins: " + activity.filePicker.getClass().getName());
    }
}
