// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk): its login screen class, named in intents only.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
