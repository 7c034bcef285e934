/* Stand-in for the Chartboost SDK (not the real SDK): the SDK's ad Activity type (never started here). */
package com.chartboost.sdk;

import android.app.Activity;

public class CBImpressionActivity extends Activity {
}
