/*
 * Drives the app through Journeys.atFirstStartPage on a host built with a backend. It then prints
 * the backend's base URL, the class name of the activity it reached and that activity's visible
 * texts, and renders the screen to a PNG. The try/finally makes close run even when the journey or
 * the screenshot throws.
 */
package com.garrevio.whitelabel.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (./start.sh): the app started from its launcher on Robolectric against the backend
 * stand-in, as on a phone where the onboarding was accepted on an earlier run; once its startup
 * has settled, on past the business's home page to the first store-choice page (Journeys
 * .atFirstStartPage); prints the visible texts of the screen it reaches and saves
 * target/start-screen.png.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnHost {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.withBackend();
        try {
            Activity screen = Journeys.atFirstStartPage(host);
            System.out.println("backend: " + host.backend.baseUrl());
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : AppHost.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            // The path is relative to the working directory, so the file lands in the target
            // folder of whatever directory the run starts from.
            File png = new File("target/start-screen.png");
            AppHost.screenshot(screen, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            host.close();
        }
    }
}
