package com.galdanex.ClashOfHeroes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: mvn -q test -Dtest=Launcher starts the activity and shows what it and the stand-ins log.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ClashOfHeroes activity = Robolectric.buildActivity(ClashOfHeroes.class).setup().get();
        System.out.println("ClashOfHeroes created, resumed: " + activity.isResumed());
    }
}
