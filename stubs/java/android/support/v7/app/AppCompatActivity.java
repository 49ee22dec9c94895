// Stand-in for the appcompat-v7 library's AppCompatActivity: an Activity whose support action bar
// is the platform action bar (null when the theme has none).
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Returns the platform action bar, unlike appcompat, whose support action bar is its own
     * class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
