/*
 * Declares tone codes as interface constants, which Java makes implicitly public, static and
 * final, so classes implementing CTITONE can use the names unqualified.
 */
package com.cisco.cti.client;

public interface CTITONE {
    /**
     * SILENCE and DTMF0 share 0x0, so a code of zero alone cannot tell silence from the 0 key.
     */
    final int SILENCE = 0x0;  
    /**
     * Keys 1 to 9 take their own digit value, A to D take 0xa to 0xd, star is 0xe and pound is
     * 0xf, so every DTMF key fits in four bits.
     */
    final int DTMF1 = 0x1;  
    final int DTMF2 = 0x2;  
    final int DTMF3 = 0x3;  
    final int DTMF4 = 0x4;  
    final int DTMF5 = 0x5;  
    final int DTMF6 = 0x6;  
    final int DTMF7 = 0x7;  
    final int DTMF8 = 0x8;  
    final int DTMF9 = 0x9;  
    final int DTMF0 = 0x0;  
    final int DTMFA = 0xa;  
    final int DTMFB = 0xb;  
    final int DTMFC = 0xc;  
    final int DTMFD = 0xd;  
    final int DTMFSTAR = 0xe;     
    final int DTMFPOUND = 0xf;    
    /**
     * Call progress tones run contiguously from 0x21 to 0x33.
     */
    final int INSIDEDIALTONE = 0x21;
    final int OUTSIDEDIALTONE = 0x22;
    final int LINEBUSYTONE = 0x23;
    final int ALERTINGTONE = 0x24;
    final int REORDERTONE = 0x25;
    final int RECORDERWARNINGTONE = 0x26;
    final int RECORDERDETECTEDTONE = 0x27;
    final int REVERTINGTONE = 0x28;
    final int RECEIVEROFFHOOKTONE = 0x29;
    final int PARTIALDIALTONE = 0x2a;
    final int NOSUCHNUMBERTONE = 0x2b;
    final int BUSYVERIFICATIONTONE = 0x2c;
    final int CALLWAITINGTONE = 0x2d;
    final int CONFIRMATIONTONE = 0x2e;
    final int CAMPONINDICATIONTONE = 0x2f;
    final int RECALLDIALTONE = 0x30;
    final int ZIPZIP = 0x31;
    final int ZIP = 0x32;
    final int BEEPBONK = 0x33;
    /**
     * Call waiting and alerting variants form a separate block from 0x40 to 0x46.
     */
    final int ADDCALLWAITING = 0x40;
    final int PRIORITYCALLWAIT = 0x41;
    final int RECALLDIAL = 0x42;
    final int BARGIN = 0x43;
    final int DISTINCTALERT = 0x44;
    final int PRIORITYALERT = 0x45;
    final int REMINDERRING = 0x46;
    /**
     * MF1 to MF9 are 0x50 to 0x58, so MFn is 0x4f plus n, while MF0 follows at 0x59 instead of
     * sitting before MF1.
     */
    final int MF1 = 0x50;                 
    final int MF2 = 0x51;                 
    final int MF3 = 0x52;                 
    final int MF4 = 0x53;                 
    final int MF5 = 0x54;                 
    final int MF6 = 0x55;                 
    final int MF7 = 0x56;                 
    final int MF8 = 0x57;                 
    final int MF9 = 0x58;                 
    final int MF0 = 0x59;                 
    final int MFKP1 = 0x5a;               
    final int MFST = 0x5b;                
    final int MFKP2 = 0x5c;               
    final int MFSTP = 0x5d;               
    final int MFST3P = 0x5e;              
    final int MILLIWATT = 0x5f;
    final int MILLIWATTTEST = 0x60;
    final int HIGHTONE = 0x61;
    final int FLASHOVERRIDE = 0x62;
    final int FLASH = 0x63;
    final int PRIORITY = 0x64;
    final int IMMEDIATE = 0x65;
    final int PREAMPWARN = 0x66;
    final int FREQ_2105HZ = 0x67;
    final int FREQ_2600HZ = 0x68;
    final int FREQ_440HZ = 0x69;
    final int FREQ_300HZ = 0x6a;
    final int NOTONE = 0x7f;  
    /**
     * MAX exceeds every code above, so valid codes satisfy 0 <= code < 0x80.
     */
    final int MAX = 0x80;     
}
