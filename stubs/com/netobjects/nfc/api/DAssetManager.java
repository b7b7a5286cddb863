// Stand-in for NetObjects Fusion: the site's assets, with a reference count each.
package com.netobjects.nfc.api;

import java.util.HashMap;
import java.util.Map;

public class DAssetManager{
    int lastID;
    Map<Integer, String> locations = new HashMap<>();
    Map<Integer, String> targets = new HashMap<>();//a link's frame target
    Map<Integer, Integer> references = new HashMap<>();

    //gives a new id, never 0
    public int AddAsset(String location, String type, String target){
	lastID++;
	locations.put(lastID, location);
	targets.put(lastID, target);
	references.put(lastID, 1);
	return lastID;
    }
    public void CopyAsset(int id){
	references.computeIfPresent(id, (key, count) -> count + 1);
    }
    //the asset goes with its last reference
    public void RemoveAsset(int id){
	if(references.computeIfPresent(id, (key, count) -> count > 1 ? count - 1 : null) == null){
	    locations.remove(id);
	    targets.remove(id);
	}
    }
    //"" for no or unknown asset
    public String GetAssetLocation(int id, int context, int flag){
	return locations.getOrDefault(id, "");
    }
    //as the published page refers to it: the file's name
    public String GetAssetRelativeLocation(int id, int context, int flag){
	return new java.io.File(GetAssetLocation(id, context, flag)).getName();
    }
    public int LinkHasFrames(int id){
	return GetTargetFromLink(id).isEmpty() ? 0 : 1;
    }
    public String GetTargetFromLink(int id){
	return targets.getOrDefault(id, "");
    }
}
