/*
 * Builds the version text once, at class load, from fixed numeric and text constants, and exposes
 * each part through instance getters that all read the same static values, so every instance
 * reports the same thing. The short form is "14.0(1.10000)-1", and the full form adds the
 * description, giving "14.0(1.10000)-1 Release". The main method prints the full form, or three
 * manifest-style lines when given a title argument.
 */
package com.cisco.cti.util;

/**
 * The Version class can be used to obtain current JTAPI Version information.
 *
 * The format of the Version string is as follows:
 *
 *    <code>[Major].[Minor]([Revision].[Build])-[ExtendedBuild] [BuildDescription]</code>
 *
 *    e.g.&nbsp;&nbsp;<code>14.0(1.10000)-1 Release</code>
 *
 */
public class Version
{
	private static final int    majorVersion   = 14;
	private static final int    minorVersion   = 0;
	private static final int    revisionNumber = 1;

    private static final int    buildNumber = 10000;

	private static final int    extendedBuildNumber = 1;

	private static final String buildDescription = "Release";

	// Private members used to create version string.
	private static final String versionName;
	private static final String versionString;
	private static final String fullVersion;

	/**
	 * Runs once when the class is initialised; the three final strings must each be assigned
	 * exactly once here.
	 */
	static
	{
		StringBuffer buf = new StringBuffer();

		buf.append( majorVersion );
		buf.append( '.' );
		buf.append( minorVersion );
		buf.append( '(' );
		buf.append( revisionNumber );
	    buf.append( '.' );
		buf.append( buildNumber );
		buf.append( ')' );
		buf.append( '-' );
		buf.append( extendedBuildNumber );

		versionName = "Cisco JTAPI ";
		// Taken before the description is appended, so getVersion returns "14.0(1.10000)-1" while
		// toString returns "14.0(1.10000)-1 Release".
		versionString = buf.toString();

		// A null or empty description leaves the full form equal to the short form, with no
		// trailing space.
		if ( buildDescription != null && !buildDescription.equals( "" ) )
		{
			buf.append( ' ' );
			buf.append( buildDescription );
		}
		fullVersion = buf.toString();
	}

	// Public interface

	public final int getMajorVersion()
	{
		return majorVersion;
	}

	public final int getMinorVersion()
	{
		return minorVersion;
	}

	public final int getRevisionNumber()
	{
		return revisionNumber;
	}

	public final int getBuildNumber()
	{
		return buildNumber;
	}

	public final int getExtendedBuildNumber()
	{
		return extendedBuildNumber;
	}

	public final String getBuildDescription()
	{
		return buildDescription;
	}

	public String toString()
	{
		return fullVersion;
	}

	public final String getVersionName()
	{
		return versionName;
	}
	
	public final String getVersion()
	{
		return versionString;
	}

	public static void main( String[] args )
	{
		// Only args[0] is used as the title; any further arguments are ignored.
		if ( args.length == 0 )
		{
            System.out.println( new Version() );
		}
		else
		{
			System.out.println( "Implementation-Title: " + args[0] );
			System.out.println( "Implementation-Version: " + new Version().toString() );
			System.out.println( "Implementation-Vendor: Cisco Systems, Inc." );
		}
	}

}
