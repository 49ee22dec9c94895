/*
 * Translates a numeric cargo status flag into a Chinese status label for display; each known code
 * has its own label.
 */
package com.brinovex.cns.app.util;

public class CargoState {
	public String cargoState(int flag){
 	   String msg;
	   switch (flag) {
		case 1:
			msg="运输中";
			break;
		case 2:
			msg="低电报警";
			break;
		case 3:
			msg="开箱报警";
			break;
		case 4:
			msg="客户开箱";
			break;
		case 5:
			msg="野蛮装卸";
			break;
		case 7:
			msg="开机定位";
			break;
		case 8:
			msg="关机定位";
			break;
		case 9:
			msg="方向错误";
			break;
		case 10:
			msg="信号丢失";
			break;
		case 11:
			msg="滞留报警";
			break;
		case 12:
			msg="超时报警";
			break;
		case 13:
			msg="更换电池";
			break;

		// Any unlisted flag, including 6, gets the same in-transit label as flag 1.
		default:
			msg="运输中";
			break;
		}
	   return msg;
	}
}
