// Stand-in for NetObjects Fusion itself: does the host's part for the ValraVia component and no more.
// Each argument sets a property, "Name=value", in order: an Image's value is an image file,
// a Link's value a URL with an optional frame target after a space.
package com.netobjects.nfc.host;

import ValraVia.ValraVia_2;
import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.IDInspector;

public class Fusion{
    public static void main(String[] args){
	DAssetManager assets = new DAssetManager();
	ValraVia_2 component = new ValraVia_2();
	System.out.println("Installed " + component.onInstall(assets, new DDrawJava().getCodeBase()));
	DLayout layout = new DLayout();
	component.onDrop(layout, new DRect(20, 30, 20, 30), 1);
	IDInspector inspector = new IDInspector();
	for(String arg : args){
	    String name = arg.substring(0, arg.indexOf('='));
	    String value = arg.substring(arg.indexOf('=') + 1);
	    CStringArray names = new CStringArray(), types = new CStringArray();
	    component.onInspect(names, types);
	    String type = names.contains(name) ? types.get(names.indexOf(name)) : "";
	    if(type.equals("Image")){
		value = Integer.toString(assets.AddAsset(value, "Image", ""));
	    }
	    else if(type.equals("Link")){
		String link[] = (value + " ").split(" ", 2);
		value = Integer.toString(assets.AddAsset(link[0], "Link", link[1].trim()));
	    }
	    component.PropertyListener(name, value, 0, 0, inspector);
	}
	CStringArray names = new CStringArray(), types = new CStringArray();
	component.onInspect(names, types);
	System.out.println("Inspector:");
	for(int cnt = 0; cnt < names.size(); cnt++){
	    System.out.println("  " + names.get(cnt) + " [" + types.get(cnt) + "] = " +
			       component.PropertyListener(names.get(cnt), "", 1, cnt, inspector));
	}
	DDrawJava applet = layout.getObjects().get(0);
	for(int context : new int[]{1, 2}){
	    component.onPublish(assets, context);
	    System.out.println("Published for context " + context + ":");
	    applet.getParams().forEach((name, value) -> System.out.println("  " + name + " = " + value));
	}
    }
}
