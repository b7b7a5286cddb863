// Stand-in for NetObjects Fusion: its property inspector.
package com.netobjects.nfc.api;

public class IDInspector{
}
