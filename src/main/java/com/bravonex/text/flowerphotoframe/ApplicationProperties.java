/*
 * Holds string constants for an album file prefix, a root directory name and a preference name.
 */
package com.bravonex.text.flowerphotoframe;

public class ApplicationProperties {

	public static final String Album_Photo_Prefix = "camerafile";
	public static final String Root_Directory_Name = "Coffee Cup Photo Frames";
	
	public static final String AppPref = "coffeecupframes";

}
