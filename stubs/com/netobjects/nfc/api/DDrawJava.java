// Stand-in for NetObjects Fusion: a Java applet object on a page.
package com.netobjects.nfc.api;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class DDrawJava{
    String imageFile, appletFileName, altTag;
    int stretch;
    Map<String, String> params = new LinkedHashMap<>();
    DRect rect = new DRect(0, 0, 0, 0);
    DLayout layout;

    //the folder the component is installed from: the one that holds its banner files
    public String getCodeBase(){
	try{
	    return new File(DDrawJava.class.getResource("/banner.gif").toURI()).getParent() + File.separator;
	}
	catch(java.net.URISyntaxException e){
	    throw new IllegalStateException(e);
	}
    }
    public void setImageFile(String imageFile){
	this.imageFile = imageFile;
    }
    public String getImageFile(){
	return imageFile;
    }
    public void setAppletFileName(String appletFileName){
	this.appletFileName = appletFileName;
    }
    public String getAppletFileName(){
	return appletFileName;
    }
    public void setStretch(int stretch){
	this.stretch = stretch;
    }
    public int getStretch(){
	return stretch;
    }
    public void setAltTag(String altTag){
	this.altTag = altTag;
    }
    public String getAltTag(){
	return altTag;
    }
    //sets the param, or replaces it where it keeps its place
    public void AddParam(String name, String type, String value){
	params.put(name, value);
    }
    public Map<String, String> getParams(){
	return params;
    }
    public void SetPositionRect(int left, int top, int right, int bottom){
	rect = new DRect(left, top, right, bottom);
    }
    public void SetSize(int width, int height){
	SetPositionRect(rect.left, rect.top, rect.left + width, rect.top + height);
    }
    public DRect getObjectRect(){
	return rect;
    }
    public DLayout getLayout(){
	return layout;
    }
}
