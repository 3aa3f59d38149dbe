package com.baidu.mobstat;

import android.app.Activity;

/**
 * Stand-in for the Baidu analytics SDK's StatActivity: a plain Activity that reports nothing.
 */
public class StatActivity extends Activity {
}
