package com.valvavio.FeelMyLoveMarathi;

import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        MainActivity activity = launchAndDownload();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        for (RaviMessages card : shownCards(activity)) {
            System.out.println("[" + card.getName() + "] " + card.getStatus());
        }
    }
}
