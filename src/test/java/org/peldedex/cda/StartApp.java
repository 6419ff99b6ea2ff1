package org.peldedex.cda;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app as the launcher does, follows it to the main page,
 * prints the texts of each screen reached and writes a PNG of each under target/screens/.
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

    @Test
    public void run() throws Exception {
        Activity start = Screens.launch();
        show(start);
        Activity main = Screens.follow(start);
        show(main);
    }
}
