package org.peldedex.cda;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in school server on 127.0.0.1 (it prints each
 * request), then the app as the launcher does, with the school's address pointing at that server;
 * follows it to the main page, prints the texts of each screen reached and writes a PNG of each
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int screen;

    private void show(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        int colours = Screens.shot(activity.getWindow().getDecorView(), name);
        System.out.println("SCREEN " + name + " (" + colours + " colours, target/screens/" + name + ".png): "
                + Screens.texts(activity));
    }

    @BeforeClass
    public static void startSchool() throws Exception {
        System.out.println("school server on " + TestApp.startSchool().url());
    }

    @AfterClass
    public static void stopSchool() {
        TestApp.stopSchool();
    }

    @Test
    public void run() throws Exception {
        Activity start = Screens.launch();
        show(start);
        Activity main = Screens.waitForNext(start);
        show(main);
    }
}
