package com.cisco.util.meshlist;

/**
 * Base class for objects that carry a MeshListElement.
 * 
 */

public abstract class MeshListAble
{
    /**
     * Null until setMeshListElement is called. Subclasses read it directly.
     */
    protected MeshListElement mle = null;
    
    public MeshListElement getMeshListElement(){
        return mle;
    }
    
    public void setMeshListElement(MeshListElement mle){
        this.mle = mle;
    }
    
}
