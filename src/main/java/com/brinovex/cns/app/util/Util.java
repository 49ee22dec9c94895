package com.brinovex.cns.app.util;

public class Util {
  public static boolean isEmpty(String str){
	  return str==null||str.length()==0;
  }
  
  /**
   * Null arguments appear as the text "null" inside the brackets.
   */
  public String getMsg(String info,String ord,String flag,String address,String time){
	  return "您的货物["+info+"],货单号["+ord+"],目前状态["+flag+"],地点["+address+"],时间["+time+"]";
  }
  
  /**
   * The input is whole seconds: 90061 gives 1天1时1分1秒.
   */
  public static String formatTime(int seconds) {  
	    Integer mi = 60;  
	    Integer hh = mi * 60;  
	    Integer dd = hh * 24;  

	    int day = seconds / dd;  
	    int hour = (seconds - day * dd) / hh;  
	    int minute = (seconds - day * dd - hour * hh) / mi;  
	    int second = seconds - day * dd - hour * hh - minute * mi;  

	    StringBuffer sb = new StringBuffer();  
	    // Zero units are skipped, so 0 or a negative input yields an empty string.
	    if(day > 0) {  
	      sb.append(day+"天");  
	    }  
	    if(hour > 0) {  
	      sb.append(hour+"时");  
	    }  
	    if(minute > 0) {  
	      sb.append(minute+"分");  
	    }  
	    if(second > 0) {  
	      sb.append(second+"秒");  
	    }  
	    return sb.toString();  
	  } 


  /**
   * Compares two versions such as 1.10.2 part by part as numbers; a missing part counts as 0.
   * Greater than 0 when newVersion is the newer one.
   */
  public static int compareVersion(String newVersion, String version) {
	    String[] n = newVersion.split("\\.");
	    String[] f = version.split("\\.");
	    int c = 0;
	    for (int i = 0; c == 0 && i < Math.max(f.length, n.length); i++) {
	      c = Integer.compare(i < n.length ? Integer.parseInt(n[i]) : 0, i < f.length ? Integer.parseInt(f[i]) : 0);
	    }
	    return c;
  }
}
