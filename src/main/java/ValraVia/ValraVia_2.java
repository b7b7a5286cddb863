/*
 * Places a Java applet component on a layout and keeps one slot per image, up to 24, in parallel
 * arrays that share an index: image asset id, link asset id, link target and start time. onInstall
 * stores the asset manager that onCopy, onDrop, onFinalize, onPublish and PropertyListener all
 * call, so it has to run first. onDrop seeds three images and sizes the applet, and onInspect
 * lists the editable properties. PropertyListener reads and writes those properties by their
 * localized names, and onPublish turns the slots into applet parameters. onCopy, onPublish and
 * PropertyListener call migrationPatch first so the arrays are never null there.
 */
package ValraVia;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DImage;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSize;
import com.netobjects.nfc.api.DStyle;
import com.netobjects.nfc.api.IDInspector;

import java.util.Arrays;
import java.util.ResourceBundle;

// This class sets up a java applet that shows a series of images
public class ValraVia_2 extends ComponentApp{
    /**
     * Size of the largest image. It sets the applet size and is published as Image Width and Image
     * Height.
     */
    int 				maxWidth,maxHeight;
    /**
     * Count of used slots. Loops only read indices below this value, and PropertyListener keeps it
     * between 1 and MaxImages when it is set.
     */
    int 				numImages;
    /**
     * Length of every slot array and the upper limit for numImages.
     */
    static final int 			MaxImages = 24;
    DDrawJava 				theJavaApplet;
    /**
     * A zero id marks an empty slot, and loops skip zero ids before copying or removing assets.
     */
    int 				imageNames [];//asset ids of the images
    int 				imageURLs [];//asset ids of the links
    /**
     * Frame target for each slot's link, or an empty string when there is none. It is published as
     * target1, target2 and so on.
     */
    String 				linkTargets [];
    /**
     * Start time for each slot. PropertyListener clamps it to 0..23, and onDrop gives slot i the
     * value i.
     */
    int 				imageStarts[];
		
    DAssetManager 			assetMan;
	
    //allocates any arrays that are missing
    public void migrationPatch(){
	// Only creates arrays that are null, so existing values are kept. New int arrays start as all
	// zeros, which means empty slots.
	if(imageNames == null){
	    imageNames = new int[MaxImages];
	}							
	if(imageURLs == null){
	    imageURLs = new int[MaxImages];
	}
	if(linkTargets == null){
	    linkTargets = new String[MaxImages];
	    // Filling with empty strings means onPublish never passes null as a target parameter.
	    Arrays.fill(linkTargets, "");
	}
	if(imageStarts == null){
	    imageStarts = new int[MaxImages];
	}
    }
	
    
    /**
     * Gives this instance its own arrays. The id arrays are rebuilt from the used slots, the other
     * two are cloned, and CopyAsset is called for each nonzero id.
     */
    public void onCopy(){
	migrationPatch();
	//copy the image arrays and the assets they refer to
	int imageNamesOld [] = imageNames;
	int imageURLsOld [] = this.imageURLs;
	imageNames = new int[MaxImages];							
	imageURLs = new int[MaxImages];
	linkTargets = linkTargets.clone();
	imageStarts = imageStarts.clone();
	// Only the first numImages ids are copied, so higher slots stay zero. The cloned linkTargets
	// and imageStarts keep every slot.
	for(int cnt = 0; cnt < this.numImages; cnt++){
	    imageNames[cnt]	= imageNamesOld[cnt];
	    imageURLs[cnt] = imageURLsOld[cnt];						
	    if(imageNames[cnt] != 0) assetMan.CopyAsset(imageNames[cnt]);
	    if(imageURLs[cnt]  != 0) assetMan.CopyAsset(imageURLs[cnt]);
	}
    }		
					
    public void onDrop(DLayout layout, DRect r, int fDrop){
	// Any fDrop value other than 1 leaves the component unchanged.
	if(fDrop != 1){
	    return;
	}			
	maxWidth = 0;
	maxHeight = 0;
	numImages = 3;
	this.imageURLs = new int[MaxImages];
	linkTargets = new String[MaxImages];
	imageNames = new int[MaxImages];
	imageStarts = new int[MaxImages];
	for(int i = 0; i < MaxImages; i++){
	    imageNames[i]	=0;
	    imageURLs[i] = 0;
	    linkTargets[i] = "";
	    // Default start times follow the slot index, so slot 2 starts at 2.
	    imageStarts[i] = i;
	}
	theJavaApplet = new DDrawJava();
	theJavaApplet.setImageFile (theJavaApplet.getCodeBase() + "banner.gif");
	theJavaApplet.setAppletFileName(theJavaApplet.getCodeBase() + "TimeBased.class");
	theJavaApplet.setStretch (2);                               
				
	theJavaApplet.setAltTag(ResourceBundle.getBundle("ValraVia").getString("Component_Name"));

	int xPos = r.getLeft();
	int yPos = r.getTop();
	// Matches the numImages value of 3 set above.
	theJavaApplet.AddParam("Number of Images","String","3");

	imageNames[0] =assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner.gif","Image","");
	imageNames[1] =assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner2.gif","Image","");
	imageNames[2] =assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner3.gif","Image","");
	// Only the first banner is measured. Because both maxima were just reset to 0, any positive
	// height takes the first branch: a 468x60 image gives maxHeight 60, maxWidth 468 and the
	// rectangle (x, y, x+468, y+60).
	DImage imageSizer = new DImage();
	imageSizer.setImageFile(theJavaApplet.getCodeBase() + "banner.gif");
	DSize currentImageSize = imageSizer.getSize();						
	if(currentImageSize.getHeight() > maxHeight){
	    maxHeight = currentImageSize.getHeight();
	    if(currentImageSize.getWidth() > maxWidth){		
		maxWidth = currentImageSize.getWidth();
	    }
	    theJavaApplet.SetPositionRect(xPos, yPos, xPos + maxWidth, yPos + maxHeight);
	}
	else if(currentImageSize.getWidth() > maxWidth){
	    maxWidth = currentImageSize.getWidth();
	    theJavaApplet.SetPositionRect(xPos, yPos, xPos + maxWidth, yPos + maxHeight);								
	}
	layout.AddObject (theJavaApplet);
    }
	
    /**
     * Removes the image and link assets of the used slots and skips zero ids.
     */
    protected void onFinalize(){
	for(int cnt = 0; cnt < this.numImages; cnt++){
	    if(imageNames[cnt] != 0){
		assetMan.RemoveAsset(imageNames[cnt]);
	    }
	}
	for(int cnt = 0; cnt < this.numImages; cnt++){
	    if(imageURLs[cnt] != 0){
		assetMan.RemoveAsset(imageURLs[cnt]);
	    }
	}					
    }
		
    /**
     * Adds one Collection entry for the count, then three entries per used slot numbered from 1:
     * image, link and start time. With numImages 2 that makes 7 entries. These names must match
     * the ones PropertyListener compares against.
     */
    public void onInspect(CStringArray Names, CStringArray Types) {
				
	//Input for Number of Images to load
	Names.Set(ResourceBundle.getBundle("ValraVia").getString("Number_of_Images"));
	Types.Set("Collection");
				
	for(int cnt = 0; cnt < this.numImages; cnt++){
	    Names.Set(ResourceBundle.getBundle("ValraVia").getString("Image") + " " +
		      Integer.toString(cnt + 1));
	    Types.Set("Image");
	    Names.Set(ResourceBundle.getBundle("ValraVia").getString("URL_for_Image") + " " +
		      Integer.toString(cnt + 1));
	    Types.Set("Link");
	    Names.Set(ResourceBundle.getBundle("ValraVia").getString("Start_Time_for_Image") + " " +
		      Integer.toString(cnt + 1));
	    Types.Set("Set(" + ResourceBundle.getBundle("ValraVia").getString("Start_Time_List") + ")");								
	}						
    }		
	
    public String onInstall(DAssetManager cam, String codebase){						
				
	assetMan = cam;
	// Returns the localized component name after keeping the asset manager for later calls.
	return ResourceBundle.getBundle("ValraVia").getString("Component_Name");
    }		
    public void onPublish(DAssetManager asm, int context){
	migrationPatch();
	// Context 1 uses the asset's full location with '|' turned into ':'. Every other context uses
	// the relative location.
	if(context == 1){								
	    for(int cnt = 0; cnt < this.numImages; cnt++){
		String theLoc = assetMan.GetAssetLocation(imageNames[cnt],context,0);
		theLoc = theLoc.replace('|',':');//turn '|' into ':' in the location
		theJavaApplet.AddParam("Image " + Integer.toString(cnt + 1),"String",theLoc);
	    }								
	}
	else {							
	    for(int cnt = 0; cnt < this.numImages; cnt++){
								
		theJavaApplet.AddParam("Image " + Integer.toString(cnt + 1),"String",
				       assetMan.GetAssetRelativeLocation(imageNames[cnt],context,0));
	    }						
	}					
			
	//each image can take an optional link, add it as a param
	for(int cnt = 0; cnt < this.numImages; cnt++){
	    // Slots without a link still get the parameter, with an empty value.
	    String theURL = "";
	    if(imageURLs[cnt] != 0){											
		theURL = assetMan.GetAssetLocation(imageURLs[cnt],context,1);
	    }
	    theJavaApplet.AddParam("URL for Image " + Integer.toString(cnt + 1),"String",theURL);					
	    theJavaApplet.AddParam("target" + Integer.toString(cnt + 1),"String",linkTargets[cnt]);
			
	    theJavaApplet.AddParam("Start Time for Image " + Integer.toString(cnt + 1),"String",
				   Integer.toString(imageStarts[cnt]));
	}
	theJavaApplet.AddParam("Image Width","String",Integer.toString(maxWidth));
	theJavaApplet.AddParam("Image Height","String",Integer.toString(maxHeight));
	DRect thePosition =theJavaApplet.getObjectRect(); 
	theJavaApplet.AddParam("X Position","String",Integer.toString(thePosition.getLeft()));
	// For example, a rectangle top of 100 is published as 107.
	theJavaApplet.AddParam("Y Position","String",Integer.toString(thePosition.getTop() + 7));//top is offset by 7
			
	// A nonzero layout background style takes precedence over the site's current style. Style 1
	// publishes the color as a decimal integer, style 2 registers the image as an asset and
	// publishes its relative location, and any other style adds no background parameter.
	DLayout layout = theJavaApplet.getLayout ();
	DSite site = layout.getSite ();								
	DStyle style = site.getCurrentStyle ();
	int backgroundStyle = layout.getBackgroundStyle ();
	if(backgroundStyle != 0){//if not default, then it's overriding
	    if(backgroundStyle == 1){
		this.theJavaApplet.AddParam ("BackgroundColor","String",
					     Integer.toString(layout.getBackgroundColor ()));										
	    }
	    else if(backgroundStyle == 2){
		int backID = assetMan.AddAsset(layout.getBackgroundImage(),"Image","");
		String theParam = assetMan.GetAssetRelativeLocation(backID,context,1);
		theJavaApplet.AddParam ("BackgroundImage","String",theParam);
	    }															
	}
	else{														
	    // Falls back to the site style, using the same meaning for 1 and 2.
	    backgroundStyle = style.getBackgroundStyle ();
	    if(backgroundStyle == 1){
		this.theJavaApplet.AddParam ("BackgroundColor","String",
					     Integer.toString(style.getBackgroundColor ()));										
	    }
	    else if(backgroundStyle == 2){
		int backID = assetMan.AddAsset(style.getBackgroundImage(),"Image","");
		String theParam = assetMan.GetAssetRelativeLocation(backID,context,1);
		theJavaApplet.AddParam ("BackgroundImage","String",theParam);
	    }
	}							
    }
	
    public void onUnInstall(DAssetManager cam){
    }
		
			
    /**
     * When Get is 1, returns the requested value as a decimal string, which is an asset id for
     * images and links. Otherwise it stores Value. Event is matched against the localized labels
     * followed by the slot number, and the method returns an empty string when setting.
     */
    public String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp){
	migrationPatch();
	if(Get == 1){
	    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Number_of_Images")) == 0){															
		return Integer.toString(numImages);
	    }
	    else{																
		for(int cnt = 0; cnt < numImages; cnt++){
		    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Image") + " " +
				       Integer.toString(cnt + 1)) == 0){
			return Integer.toString(imageNames[cnt]);
		    }
		    else if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("URL_for_Image") + " " +
					    Integer.toString(cnt + 1)) == 0){
			return Integer.toString(imageURLs[cnt]);
		    }
		    else if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Start_Time_for_Image") +
					    " " + Integer.toString(cnt + 1)) == 0){
			return Integer.toString(imageStarts[cnt]);
		    }									
		}
		// No name matched, so an empty string is returned.
		return "";
	    }						
	}
	else
	    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Number_of_Images")) == 0){						
		// A non-numeric value makes parseInt throw. Counts below 1 are ignored and counts above
		// MaxImages are capped.
		int newNumImages = Integer.parseInt(Value,10);
		if(newNumImages < 1){
		    return "";
		}
		else if(newNumImages > MaxImages){
		    newNumImages = MaxImages;
		}
		String theImageFile;
		// The applet preview shows the first nonzero image among the slots that are kept.
		for(int i = 0; i < newNumImages; i++){
		    if(imageNames[i] != 0){
			theImageFile = assetMan.GetAssetLocation(imageNames[i],1,1);
			theJavaApplet.setImageFile(theImageFile);
			break;
		    }
		}
		// On shrinking, link ids of the dropped slots are zeroed, and the maximum size is
		// recomputed over the remaining slots only.
		if (newNumImages < numImages){	// Have we removed images
		    for (int i=newNumImages;i<numImages;i++){
			imageURLs[i] = 0;
		    }
		    DImage imageSizer = new DImage();
		    maxWidth = 0;
		    maxHeight = 0;
		    for (int iter=0;iter<newNumImages;iter++){
			theImageFile = assetMan.GetAssetLocation(imageNames[iter],1,1);
			imageSizer.setImageFile(theImageFile);
			DSize currentImageSize = imageSizer.getSize();
			if(currentImageSize.getHeight() > maxHeight){
			    maxHeight = currentImageSize.getHeight();
			}
			if(currentImageSize.getWidth() > maxWidth){
			    maxWidth = currentImageSize.getWidth();
			}		
		    }
		    theJavaApplet.SetSize (maxWidth,maxHeight);
		}
		// Removed assets
		while(newNumImages < numImages){ 										
		    assetMan.RemoveAsset(imageNames[--numImages]);						
		    imageNames[numImages] = 0;
		}
		numImages = newNumImages;										
		// Publishes the new count as an applet parameter.
		this.theJavaApplet.AddParam("Number of Images","String",Integer.toString(this.numImages));
		return "";
	    }
	    else{						
		// Each slot's three labels are compared in turn, and a match updates only that slot.
		for(int cnt = 0; cnt < this.numImages; cnt++){						
		    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Image") + " " +
				       Integer.toString(cnt + 1)) == 0){								
			// The previous image asset is removed before the new id replaces it. The applet is
			// then resized to the largest image across all used slots.
			if(imageNames[cnt] != 0){									
			    assetMan.RemoveAsset(imageNames[cnt]);																			
			}		
			imageNames[cnt] = Integer.parseInt(Value,10);
			//Modify the source of the layout component				
			//get the new size
			String theImageFile = assetMan.GetAssetLocation(imageNames[cnt],1,1);
			theJavaApplet.setImageFile(theImageFile);
			DImage imageSizer = new DImage();
			maxWidth = 0;
			maxHeight = 0;
			for(int iter = 0; iter < this.numImages; iter++){											
			    theImageFile = assetMan.GetAssetLocation(imageNames[iter],1,1);
			    imageSizer.setImageFile(theImageFile);
			    DSize currentImageSize = imageSizer.getSize();
			    if(currentImageSize.getHeight() > maxHeight){
				maxHeight = currentImageSize.getHeight();
			    }
			    if(currentImageSize.getWidth() > maxWidth){
				maxWidth = currentImageSize.getWidth();
			    }
			}							
			theJavaApplet.SetSize (maxWidth,maxHeight);
		    }																										
		    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("URL_for_Image") + " " +
				       Integer.toString(cnt + 1)) == 0){									
			imageURLs[cnt] = Integer.parseInt(Value,10);																		
			//determine if there are frames on the page 
			//so we can pass a target param to the component
			if(assetMan.LinkHasFrames(imageURLs[cnt]) != 0){
			    linkTargets[cnt] = assetMan.GetTargetFromLink(imageURLs[cnt]);
			}
			else{
			    linkTargets[cnt] = "";
			}															
		    }
		    if(Event.compareTo(ResourceBundle.getBundle("ValraVia").getString("Start_Time_for_Image") + " " +
				       Integer.toString(cnt + 1)) == 0){
			imageStarts[cnt] = Integer.parseInt(Value,10);
			// Start times are clamped to 0..23, so 30 becomes 23 and -5 becomes 0.
			if(imageStarts[cnt] > 23){
									
			    imageStarts[cnt] = 23;
			}
			else if(imageStarts[cnt] < 0){									
			    imageStarts[cnt] = 0;
			}
		    }									
		}							
	    }
	return "";
    }
}
