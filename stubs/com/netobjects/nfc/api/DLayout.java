// Stand-in for NetObjects Fusion: a page layout of a site; its own background overrides the style's.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

public class DLayout extends DStyle{
    DSite site = new DSite();
    List<DDrawJava> objects = new ArrayList<>();

    public DSite getSite(){
	return site;
    }
    public void AddObject(DDrawJava object){
	object.layout = this;
	objects.add(object);
    }
    public List<DDrawJava> getObjects(){
	return objects;
    }
}
