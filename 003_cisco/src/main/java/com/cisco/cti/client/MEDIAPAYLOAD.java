package com.cisco.cti.client;

/**
 * media payload types
 *
 *
 */
public interface MEDIAPAYLOAD
{

	/** Non-standard type. */
	public static final int NONSTANDARD = 0x00000001;
	/** G.711 a-law at 64 Kbps. */
	public static final int G711ALAW64K = 0x00000002;
	/** G.711 a-law at 56 Kbps. */
	public static final int G711ALAW56K = 0x00000003;
	/** G.711 u-law at 64 Kbps. */
	public static final int G711ULAW64K = 0x00000004;
	/** G.711 u-law at 56 Kbps. */
	public static final int G711ULAW56K = 0x00000005;
	/** G.722 at 64 Kbps. */
	public static final int G722_64K = 0x00000006;
	/** G.722 at 56 Kbps. */
	public static final int G722_56K = 0x00000007;
	/** G.722 at 48 Kbps. */
	public static final int G722_48K = 0x00000008;
	/** G.723.1. */
	public static final int G7231 = 0x00000009;
	/** G.728. */
	public static final int G728 = 0x0000000A;
	/** G.729. */
	public static final int G729 = 0x0000000B;
	/** G.729 Annex A. */
	public static final int G729ANNEXA = 0x0000000C;
	/** IS 11172 audio. */
	public static final int IS11172AUDIOCAP = 0x0000000D;
	/** IS 13818 audio. */
	public static final int IS13818AUDIOCAP = 0x0000000E;
	/** G.729 Annex A ASSN. */
	public static final int ACY_G729AASSN = 0x0000000F;
	/** Data at 64 Kbps. */
	public static final int DATA64 = 0x00000020;
	/** Data at 56 Kbps. */
	public static final int DATA56 = 0x00000021;
	/** GSM. */
	public static final int GSM = 0x00000050;
	/** Active voice. */
	public static final int ACTIVEVOICE = 0x00000051;
}
