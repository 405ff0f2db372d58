/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.step;

/** What the step editor asks of a step's customizer beyond java.beans.Customizer. */
public interface ExtendedCustomizerUI
{
    /** False keeps the editor open because a value is not valid. */
    boolean canClose();

    String getHelpTag();
}
