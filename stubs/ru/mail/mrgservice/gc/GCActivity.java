// Stand-in for the MRGS SDK's game center screen.
package ru.mail.mrgservice.gc;

import android.app.Activity;

public class GCActivity extends Activity {
}
