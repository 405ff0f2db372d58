/*
 * Static switch tables that turn one set of integer codes into another: exception causes,
 * call-control event causes, general causes, origin types, provider causes, call states,
 * connection states and external connection states. The methods keep no shared state, so they can
 * be called in any order. getCallCtrlEvCause adds one special case and hands every other input to
 * getJtapiCause. The other methods stand alone, and each returns a fixed fallback for unlisted
 * inputs: 0, 100, 34 or 54, depending on the table.
 */
package com.cisco.jtapi;

/**
 * Maps CTI causes and states to JTAPI causes, exception causes and states.
 */
public class JTAPIMapper {
	
	/**
	 * Only 103 and 203 give a non-zero result. Every other value gives 0, including the codes that
	 * getJtapiCause handles.
	 */
	public static final int getJtapiExceptionCauseFromCallCtlCause(int research) {
		switch (research) {
		case 103:
			return -1897005055;
		case 203:
			return -1897005054;
		default:
			return 0;
		}
	}
	
	/**
	 * Input 17 gives 203 here, whereas getJtapiCause(17) would give 17. Every other input goes to
	 * getJtapiCause, so an unknown value ends at 100.
	 */
	public static final int getCallCtrlEvCause(int research) {
		switch (research) {
		case 17:
			return 203;
		default:
			return getJtapiCause(research);
		}
	}
	
	/**
	 * Maps a CTI cause code to a JTAPI cause; unknown codes map to 100.
	 */
	public static final int getJtapiCause(int research) {
		// Many inputs collapse onto a small set of results: 17, 18, 100 through 104, 107, 108 and
		// 109. Entries that return 100 behave the same as the default. For example, 34 gives 108
		// and 999 gives 100.
		switch (research) {
		case -1593835503:return 17;
		case -1577058283:return 100;
		case -1560281087:return 103;
		case -1543503841:return 100;
		case 0:return 100;
		case 1:return 103;
		case 2:return 109;
		case 3:return 103;
		case 6:return 104;
		case 7:return 100;
		case 16:return 100;
		case 17:return 17;
		case 18:return 18;
		case 19:return 100;
		case 20:return 18;
		case 21:return 100;
		case 22:return 103;
		case 25:return 103;
		case 26:return 100;
		case 27:return 103;
		case 28:return 103;
		case 29:return 109;
		case 30:return 100;
		case 31:return 100;
		case 34:return 108;
		case 38:return 109;
		case 41:return 109;
		case 42:return 108;
		case 43:return 100;
		case 44:return 107;
		case 47:return 107;
		case 49:return 107;
		case 50:return 107;
		case 53:return 101;
		case 54:return 100;
		case 57:return 100;
		case 58:return 100;
		case 63:return 100;
		case 65:return 100;
		case 66:return 100;
		case 69:return 100;
		case 70:return 100;
		case 79:return 100;
		case 81:return 100;
		case 82:return 100;
		case 83:return 100;
		case 84:return 100;
		case 85:return 100;
		case 86:return 100;
		case 88:return 100;
		case 90:return 100;
		case 91:return 100;
		case 95:return 100;
		case 96:return 100;
		case 97:return 100;
		case 98:return 100;
		case 99:return 100;
		case 100:return 101;
		case 101:return 100;
		case 102:return 101;
		case 111:return 101;
		case 122:return 102;
		case 123:return 102;
		case 125:return 108;
		case 127:return 100;
		case 262144:return 100;
		case 393216:return 100;
		case 458752:return 100;
		case 16777257:return 109;
		case 33554453:return 100;
		case 50331669:return 100;
		case 67108885:return 100;
		case 83886081:return 103;
		case 100663359:return 100;
		case 117440591:return 100;
		case 134217749:return 100;
		case 150995046:return 101;
		case 184549398:return 103;
		case 201326719:return 100;
		case 234881151:return 100;
		case 251658367:return 100;
		case 268435535:return 100;
		case 285212799:return 100;
		case 352321663:return 100;
		case 369098879:return 100;
		case 402653311:return 100;
		case 1073741842:return 18;
		case 1090519081:return 109;
		case 1107296281:return 103;
		case 1124073497:return 103;
		case 1140850716:return 103;
		case 1157627905:return 103;
		case 1174405137:return 17;
		case 1191182367:return 100;
		case 1207959583:return 100;
		case 1258291217:return 17;
		case 1291845649:return 17;
		case 1409286185:return 109;
		case 1426063439:return 100;
		case 1442840614:return 109;
		case 1459617833:return 109;
		case 1476395110:return 101;
		case 1493172351:return 100;
		case 1509949567:return 100;
		default:return 100;
		}
	}

	/**
	 * Only 6, 7, 9, 11 and 13 translate, each to a value from 501 to 505; 6 gives 502 and 7 gives
	 * 501. Anything else falls out of the switch to 0.
	 */
	static final int getCCNOriginType(int research) {
		switch (research) {
		case 6:
			return 502;
		case 7:
			return 501;
		case 9:
			return 503;
		case 11:
			return 504;
		case 13:
			return 505;
		}
		return 0;
	}	

	/**
	 * Only 257 is recognised, giving 507; every other input returns 0.
	 */
	static final int getCCNProviderCause(int eccause) {
		switch (eccause) {
		case 257:
			return 507;
		}
		return 0;
	}
	
	/**
	 * Input 1 gives 32, and 2 to 5, 7 to 13 and 17 give 33. Everything else gives 34, including 6,
	 * 14 to 16 and unknown values.
	 */
	static final int getJtapiCallState(int research) {
		switch(research) {
		
		case 1:return 32;
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 17:
			return 33;
		default: return 34;
		}
			
	}

	/**
	 * Input 1 and any unlisted value such as 6 both give 54. Inputs 8 and 10 to 13 share 51, and
	 * 2, 4, 5 and 9 share 49.
	 */
	static final int getJtapiConnState(int research) {		
		switch(research) {
		case 1:return 54;
		case 2:return 49;
		case 3:return 50;
		case 4:return 49;
		case 5:return 49;
		case 7:return 53;
		case 8:return 51;
		case 9:return 49;
		case 10:
		case 11:
		case 12:
		case 13:return 51;
		case 14:return 52;
		default: return 54;
		}
	}
	
	/**
	 * Maps a line call state to an external connection state code; unknown states map to 0.
	 */
	static final int getJtapiExternalConnState(int research) {
		// The value starts at 0, so an unlisted state such as 4 or 5 passes through the switch and
		// returns 0. Inputs 1 and 14 both give 1, and 8 and 10 both give 8.
		int returnval = 0;
		switch (research) {
		case 1: returnval = 1; break;
		case 2: returnval = 9; break;
		case 3: returnval = 6; break;
		case 6: returnval = 3; break;
		case 8:
		case 10: returnval = 8; break;
		case 9: returnval = 2; break;
		case 14: returnval = 1; break;
		case 17: returnval = 17; break;
		}
		return returnval;
	}
}
