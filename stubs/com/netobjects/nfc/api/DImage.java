// Stand-in for NetObjects Fusion: reads the real size of an image file.
package com.netobjects.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class DImage{
    String imageFile;

    public void setImageFile(String imageFile){
	this.imageFile = imageFile;
    }
    //no image file gives 0 by 0
    public DSize getSize(){
	try{
	    BufferedImage image = ImageIO.read(new File(imageFile));
	    if(image != null){
		return new DSize(image.getWidth(), image.getHeight());
	    }
	}
	catch(java.io.IOException e){
	}
	return new DSize(0, 0);
    }
}
