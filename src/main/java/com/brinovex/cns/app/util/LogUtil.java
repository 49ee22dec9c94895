/*
 * Writes msg to the Android info-level log, with info as the tag.
 */
package com.brinovex.cns.app.util;

import android.util.Log;

public class LogUtil {
  public void log(String info,String msg){
	  Log.i(info, msg);
  }
}
