package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weldemex.kuozhi.ui.app.DefaultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainPage() throws Exception {
        Activity start = Screens.launch();
        assertTrue(start instanceof KuozhiActivity);
        Activity main = Screens.follow(start);
        assertEquals(DefaultPageActivity.class, main.getClass());
        assertTrue(start.isFinishing());
    }
}
