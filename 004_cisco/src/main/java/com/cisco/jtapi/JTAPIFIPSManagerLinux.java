/*
 * Rearranges the JCA security providers so the CiscoJCE provider ranks first and Bouncy Castle
 * second, after removing SunRsaSign and any earlier copies of those two. It then asks the CiscoJCE
 * provider whether FIPS mode is on, and sets a system property only if it is not. All
 * provider-name checks use a snapshot taken once at the start.
 */
package com.cisco.jtapi;

import com.cisco.ciscossl.provider.ciscojce.CiscoJCEProvider;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

class JTAPIFIPSManagerLinux
{
    /**
     * Private so the class is used only through its static methods.
     */
    private JTAPIFIPSManagerLinux()
    {
    }

    public static final void initializeFIPSLinux()
    {
        CAPFClientMgr.OUT.capfDebugTrace("Initializing FIPS for linux.");
        // Snapshot only; the removals below do not change this array.
        Provider providerList[] = Security.getProviders();
        for (int i = 0; i < providerList.length; i++)
        {
            String providerName = providerList[i].getName();
            if ("SunRsaSign".equals(providerName))
                Security.removeProvider(providerName);
        }

        CiscoJCEProvider ciscoProvider = new CiscoJCEProvider();
        for (int i = 0; i < providerList.length; i++)
        {
            String providerName = providerList[i].getName();
            if ("CiscoJCE".equals(providerName))
                Security.removeProvider(providerName);
        }

        // insertProviderAt returns -1 if a provider with the same name is still installed,
        // otherwise the position used, so the earlier removal makes 1 the expected result.
        int index = Security.insertProviderAt(ciscoProvider, 1);
        if (index != 1)
            throw new RuntimeException("Failed to insert CiscoJ Provider at first position.");
        BouncyCastleProvider provider = new BouncyCastleProvider();
        for (int i = 0; i < providerList.length; i++)
        {
            String providerName = providerList[i].getName();
            if ("BC".equals(providerName))
                Security.removeProvider(providerName);
        }

        // Position 2 places Bouncy Castle directly after CiscoJCE, pushing the remaining providers
        // down one place.
        index = Security.insertProviderAt(provider, 2);
        if (index != 2)
            throw new RuntimeException("Failed to insert BC Provider at second position.");
        // Either branch returns normally; the provider order set above stays in place.
        if (isFIPSEnabled())
        {
            return;
        } else
        {
            CAPFClientMgr.OUT.capfDebugTrace("FIPS is not enabled so setting the jvm parameter to enable FIPS");
            System.setProperty("com.cisco.ciscossl.provider.ciscojce.enableFipsAtStartup", "true");
            return;
        }
    }

    /**
     * The throws clause names NoClassDefFoundError, the unchecked error raised when a referenced
     * class cannot be loaded at run time.
     */
    public static final boolean isFIPSEnabled()
        throws NoClassDefFoundError
    {
        return CiscoJCEProvider.getFipsEnabled();
    }
}
