/*
 * Notify-type codes laid out as single-bit flags, except DEVICEDELETEDFROMDB, whose 0x09 sets the
 * same bits as DEVICEADD and USERDELETED together.
 */
package com.cisco.cti.client;

public interface PROVIDERUSERNOTIFYTYPE
{

	public final static int NONE=0x00;
	public final static int DEVICEADD=0x01;
	public final static int DEVICEREMOVE=0x02;
	public final static int DEVICECHANGE=0x04;
	public final static int USERDELETED=0x08;
	public final static int DEVICEDELETEDFROMDB=0x09;
	public final static int SUPERPROVIDERCHANGED=0x10;
	public final static int CGPNCHANGED=0x20;
	public final static int PARKDNMONITORCHANGED=0x40;
}
