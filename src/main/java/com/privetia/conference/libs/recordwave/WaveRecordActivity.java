/*
 * Empty activity subclass of BaseActivity with no added behavior.
 */
package com.privetia.conference.libs.recordwave;

import com.privetia.conference.ui.base.BaseActivity;

public class WaveRecordActivity extends BaseActivity  {
}
