package com.cisco.cti.util;

public class Version {
	/**
	 * The Major Version number for JTAPI (>= 0)
	 */
	private final static int MAJOR_VERSION = 3;

	/**
	 * The Minor Version number for JTAPI (>=0)
	 */
	private final static int MINOR_VERSION = 1;

    /**
     * The patch version number for JTAPI (>=0)
     */
    private final static int REVISION_NUMBER = 1;

	/**
	 * The Build number for JTAPI (>=0)
	 */
	private final static int BUILD_NUMBER = 7;

	/**
	 * Short description of the build
	 */
	private final static String BUILD_DESCRIPTION = "Release";

	private final static String strVersion;

	private final static String version;

	static {
		// The same buffer builds both strings. version is captured before the description is
		// appended, e.g. version "3.1(1.7)" and strVersion "3.1(1.7) Release".
		StringBuffer buf = new StringBuffer();
		buf.append(MAJOR_VERSION);
		buf.append('.');
		buf.append(MINOR_VERSION);
        buf.append('(');
        buf.append(REVISION_NUMBER);
        buf.append('.');
		buf.append(BUILD_NUMBER);
		buf.append(')');
		version = buf.toString();

		// The description and its leading space are added only when the description is non-empty.
		if(!BUILD_DESCRIPTION.equals("")) {
			buf.append(' ');
			buf.append(BUILD_DESCRIPTION);
		}
		strVersion = buf.toString();
	}

	/**
	 * Return the major version number of JTAPI
	 *
	 * @return The major version number of JTAPI
	 */
	public int getMajorVersion() {
		return MAJOR_VERSION;
	}

	/**
	 * Return the minor version number of JTAPI
	 *
	 * @return The minor version number of JTAPI
	 */
	public int getMinorVersion() {
		return MINOR_VERSION;
	}

    /**
     * Return the revision number of JTAPI
     *
     * @return The revision number of JTAPI
     */
    public int getRevisionNumber() {
        return REVISION_NUMBER;
    }

	/**
	 * Return the build number of JTAPI
	 *
	 * @return The build number of JTAPI
	 */
	public int getBuildNumber() {
		return BUILD_NUMBER;
	}

	/**
	 * Return a short description of the build type
	 *
	 * @return Short description of build type
	 */
	public String getBuildDescription() {
		return BUILD_DESCRIPTION;
	}

	/**
	 * Return a string describing this version of JTAPI
	 *
	 * @return A string describing this version of JTAPI
	 */
	public String toString() {
		return strVersion;
	}

	/**
	 * Return a string describing this library.
	 *
	 * @return A string describing this library
	 */
	public String getVersionName() {
		return "Acme JTAPI ";
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Prints the toString() version string by default.
	 * If a command line argument is passed in, prints
	 * manifest-style implementation attributes using the
	 * first argument as the title.
	 *
	 * @param args Command line arguments for the program.
	 */
	public static void main(String[] args) {
		// With no arguments, prints the full version string. With any argument, prints
		// manifest-style attribute lines titled by the first argument.
		if (args.length == 0) {
			System.out.println(new Version());
		} else {
			System.out.println("Implementation-Title: " + args[0]);
			System.out.println("Implementation-Version: " + new Version().toString());
			System.out.println("Implementation-Vendor: Acme Telephony Corp.");
		}
	}
}
