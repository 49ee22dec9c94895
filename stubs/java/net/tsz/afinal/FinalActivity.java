// Stand-in for the afinal library's FinalActivity: the app only extends it, so it is a plain Activity.
package net.tsz.afinal;

import android.app.Activity;

public class FinalActivity extends Activity {
}
