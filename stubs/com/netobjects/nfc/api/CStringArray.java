// Stand-in for NetObjects Fusion: a list of strings.
package com.netobjects.nfc.api;

public class CStringArray extends java.util.ArrayList<String>{
    public void Set(String value){
	add(value);
    }
}
