/*
 * Describes StepPhonePush to the bean introspector and the workflow editor. It supplies a
 * descriptor with the display name PhonePush and StepPhonePushCustomizer as customizer, the
 * superclass's bean info as additional info, and 16 and 32 pixel color icons. The icons come as
 * GIF images or BMP streams loaded from resources beside the class. Both classes are resolved by
 * name on first use and cached in static fields.
 */
package com.cisco.ipphone.sdk.wfapi;

import com.cisco.wfapi.step.jbstep.WFJBStepUISupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.io.InputStream;

public class StepPhonePushBeanInfo extends SimpleBeanInfo implements WFJBStepUISupport 
{
	
	/**
	 * Resolved on first construction and cached in stepPhonePushClass, so later instances skip
	 * Class.forName.
	 */
	private final Class beanClass = 
	stepPhonePushClass != null ? stepPhonePushClass :
	(stepPhonePushClass = classForName("com.cisco.ipphone.sdk.wfapi.StepPhonePush"));
	
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = new BeanInfo[1];
			// Adds the bean info of StepPhonePush's superclass so its features stay visible; an
			// IntrospectionException is rethrown as an Error.
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch(IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
	public BeanDescriptor getBeanDescriptor() {

		// The customizer class is loaded by name on the first call; if it is absent, classForName
		// throws NoClassDefFoundError.
		BeanDescriptor bd = new BeanDescriptor(beanClass,
			customizerClass != null ? customizerClass :
			(customizerClass = classForName("com.cisco.ipphone.sdk.wfapi.StepPhonePushCustomizer")));
		bd.setDisplayName("PhonePush");
		return bd;
	}

    public Image getIcon(int iconKind)
    {
        // Only the two color sizes have images; every other icon kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16)
        {
            String basicIconName = "StepPhonePushIconColor16.gif";
            return loadImage (basicIconName);
        }
        else if (iconKind == BeanInfo.ICON_COLOR_32x32)
        {
            String basicIconName = "StepPhonePushIconColor32.gif";
            return loadImage (basicIconName);
        }

        return null;
    }

    public InputStream getBitmapInputStream(int iconKind)
    {
        if (iconKind == BeanInfo.ICON_COLOR_16x16)
       {
            String basicIconName = "StepPhonePushIconColor16.bmp";
            // Resolved relative to this class's package; a missing resource yields null.
            return getClass().getResourceAsStream(basicIconName);
        }
        else if (iconKind == BeanInfo.ICON_COLOR_32x32)
        {
            String basicIconName = "StepPhonePushIconColor32.bmp";
            return getClass().getResourceAsStream(basicIconName);
        }

        return null;
    }
    
	static Class customizerClass;
	static Class stepPhonePushClass;

/**
 * Converts a ClassNotFoundException into a NoClassDefFoundError carrying the same message.
 */
static Class classForName(String p0) {
try {
return Class.forName(p0);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}

}
