// Stand-in for NetObjects Fusion: a site style's background.
package com.netobjects.nfc.api;

public class DStyle{
    int backgroundStyle;//0 default, 1 colour, 2 image
    int backgroundColor;
    String backgroundImage;

    public int getBackgroundStyle(){
	return backgroundStyle;
    }
    public int getBackgroundColor(){
	return backgroundColor;
    }
    public String getBackgroundImage(){
	return backgroundImage;
    }
    public void setBackgroundColor(int color){
	backgroundStyle = 1;
	backgroundColor = color;
    }
    public void setBackgroundImage(String imageFile){
	backgroundStyle = 2;
	backgroundImage = imageFile;
    }
}
