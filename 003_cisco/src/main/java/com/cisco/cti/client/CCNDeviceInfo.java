/*
 * Carries the attributes of one device: name, type, registration flag, numeric ID, locale,
 * protocol and two further strings. All of them are public mutable fields.
 */
package com.cisco.cti.client;

public final class CCNDeviceInfo {
        public String name;
        public int type;
        public boolean allowsRegistration;
        public int deviceID;
        public int locale;
        public int protocol;
        public String altScript;
        public String devTypeName;

        /**
         * Leaves strings null, ints zero and allowsRegistration false, so callers must fill the
         * fields directly afterwards.
         */
        public CCNDeviceInfo() {
        }
        
        public CCNDeviceInfo(String name, int type,
        				boolean allowsRegistration,
        				int deviceIDIn,
        				int localeIn,
        				int protocolIn,
        				String altScriptIn,
        				String devTypeNameIn) {

            this.name = name;
            this.type = type;
	        this.allowsRegistration = allowsRegistration;
	        this.deviceID = deviceIDIn;
	        this.locale = localeIn;
	        this.protocol = protocolIn;
	        this.altScript = altScriptIn;
	        this.devTypeName = devTypeNameIn;
        }
}
