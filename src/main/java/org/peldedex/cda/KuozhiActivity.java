/*
 * Binds the start screen to ActivityStartBinding; its startAnim hook does nothing but call
 * startSplash.
 */
package org.peldedex.cda;

import com.weldemex.kuozhi.core.ui.app.start.StartActivity;

import org.peldedex.cda.databinding.ActivityStartBinding;

public class KuozhiActivity extends StartActivity<ActivityStartBinding> {

    @Override
    protected void startAnim() {
        startSplash();
    }
}
