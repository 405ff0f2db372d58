/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.step.jbstep;

import java.io.InputStream;

/** Bitmaps of a step for the editor's palette, as for java.beans.BeanInfo icon kinds. */
public interface WFJBStepUISupport
{
    InputStream getBitmapInputStream(int iconKind);
}
