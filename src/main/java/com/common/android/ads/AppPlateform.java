/*
 * Holds the game platform as one static int shared across the process. It starts as COCOS until
 * setPlateform replaces it, and AdsManager.setup reads it to choose between Android and JNI ad
 * objects.
 */
package com.common.android.ads;

public class AppPlateform {
    public static final int ANDROID = 0x1;
    public static final int COCOS = 0x2;
    public static final int UNITY = 0x4;
    private static int plateform = COCOS;

    public static boolean isCocos(){
        return plateform == COCOS;
    }

    public static boolean isUnity(){
        return plateform == UNITY;
    }

    public static boolean isAndroid(){
        return plateform == ANDROID;
    }

    public static void setPlateform(int gamePlateform){
        plateform = gamePlateform;
    }

}
