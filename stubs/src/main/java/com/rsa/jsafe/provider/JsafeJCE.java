/* Stand-in for the com.rsa.jsafe crypto API's JCE security provider "JsafeJCE": it offers the services of bouncycastle's provider, which does the work. */
package com.rsa.jsafe.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashSet;
import java.util.Iterator;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JsafeJCE extends Provider
{
    public JsafeJCE()
    {
        this("JsafeJCE", new BouncyCastleProvider());
    }

    /**
     * A provider under the given name offering every service of the given provider, which
     * creates each object; with no provider (null) it offers nothing.
     */
    protected JsafeJCE(String name, Provider worker)
    {
        super(name, 1.0, name + " stand-in on " + worker);
        for (Iterator services = (worker == null ? new HashSet() : worker.getServices()).iterator(); services.hasNext();)
        {
            final Service service = (Service) services.next();
            putService(new Service(this, service.getType(), service.getAlgorithm(), service.getClassName(), null, null)
            {
                public Object newInstance(Object parameter) throws NoSuchAlgorithmException
                {
                    return service.newInstance(parameter);
                }
            });
        }
    }
}
