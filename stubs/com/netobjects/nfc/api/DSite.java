// Stand-in for NetObjects Fusion: a site and its current style.
package com.netobjects.nfc.api;

public class DSite{
    DStyle currentStyle = new DStyle();

    public DStyle getCurrentStyle(){
	return currentStyle;
    }
}
