package com.zenvator.activity;

import android.app.Activity;

/**
 * Base of the app's screens. The screens call only what Activity itself offers.
 */
public class BaseActivity extends Activity {
}
