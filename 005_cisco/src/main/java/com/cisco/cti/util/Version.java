/*
 * Reports a fixed product version through getters backed by compile-time constants. The static
 * initializer builds versionNumber character by character as "15.0(1.11900)-1". fullVersion,
 * returned by toString, is that plus " Release". main prints either the full version or three
 * manifest-style lines.
 */
package com.cisco.cti.util;

public class Version
{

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
        return revision;
    }

    public final int getBuildNumber()
    {
        return build;
    }

    public final int getExtendedBuildNumber()
    {
        return buildExtension;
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
        return versionNumber;
    }

    public Version()
    {
    }

    /**
     * With no arguments it prints toString. With arguments, args[0] becomes the title line and the
     * other arguments are ignored.
     */
    public static void main(String args[])
    {
        if(args.length == 0)
        {
            System.out.println(new Version());
        } else
        {
            System.out.println((new StringBuffer()).append("Implementation-Title: ").append(args[0]).toString());
            System.out.println((new StringBuffer()).append("Implementation-Version: ").append(new Version()).toString());
            System.out.println("Implementation-Vendor: Example Vendor Corp.");
        }
    }

    /**
     * The hand-built strings below are not derived from these numbers, so a version change must
     * update both.
     */
    private static final int majorVersion = 15;
    private static final int minorVersion = 0;
    private static final int revision = 1;
    private static final int build = 11900;
    private static final int buildExtension = 1;
    private static final String buildDescription = "Release";
    private static final String fullVersion;
    private static final String versionNumber;
    private static final String versionName = "Cisco JTAPI ";
    static 
    {
        StringBuffer temp = new StringBuffer();
        temp.append('1');
        temp.append('5');
        temp.append('.');
        temp.append('0');
        temp.append('(');
        temp.append('1');
        temp.append('.');
        temp.append('1');
        temp.append('1');
        temp.append('9');
        temp.append('0');
        temp.append('0');
        temp.append(')');
        temp.append('-');
        temp.append('1');
        // Taken before the suffix is appended, so versionNumber has no description.
        versionNumber = temp.toString();
        // The literal "Release" never equals "", so the suffix is always appended.
        if(!"Release".equals(""))
        {
            temp.append(' ');
            temp.append("Release");
        }
        fullVersion = temp.toString();
    }
}
