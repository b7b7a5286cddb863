// Stand-in for NetObjects Fusion: the base class of its components.
package com.netobjects.nfc.api;

public class ComponentApp implements Cloneable{
    public void onCopy(){
    }

    //the host's part of copying a component: a field by field copy, then the copy's onCopy
    public ComponentApp Copy() throws CloneNotSupportedException{
	ComponentApp theCopy = (ComponentApp)clone();
	theCopy.onCopy();
	return theCopy;
    }
}
