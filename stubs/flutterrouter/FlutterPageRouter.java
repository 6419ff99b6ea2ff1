/*
 * Turns a route and its argument map into a plain activity that shows both, so tests can read
 * which page was asked for.
 */
package flutterrouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter page router (the Flutter engine and its pages are not rebuilt here).
 * open starts PageActivity, a plain screen that shows the route it was asked for and its
 * arguments, so that the app's calls into Flutter run and can be seen.
 */
public class FlutterPageRouter {
    public static final String ROUTE = "route";
    public static final String ARGUMENTS = "arguments";

    public static void open(Context context, String route, Map<String, ?> arguments) {
        context.startActivity(new Intent(context, PageActivity.class)
                .putExtra(ROUTE, route)
                .putExtra(ARGUMENTS, (Serializable) new HashMap<>(arguments)));
    }

    public static class PageActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("Flutter: " + getIntent().getStringExtra(ROUTE));
            TextView text = new TextView(this);
            text.setPadding(48, 48, 48, 48);
            text.setText(getIntent().getStringExtra(ROUTE) + " " + getIntent().getSerializableExtra(ARGUMENTS));
            setContentView(text);
        }
    }
}
