/*
 * Builds the app's storage paths at class load: the external storage root, an app folder under it,
 * and its update and image subfolders, plus a video address and a key string. The fields are not
 * final, but each derived path is computed once when the class loads, so reassigning SDCARDPATH
 * later leaves UPDATE_FILE and IMAGE_PATH unchanged.
 */
package acac.zalriro.com.acac.utils;

import android.os.Environment;

import java.io.File;

public class URLConstent {
    public static String SDDRECTORY = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static  String SDCARDPATH = SDDRECTORY + "zalriro/tennis/";
    public static   String UPDATE_FILE = SDCARDPATH + "update/";
    public static   String IMAGE_PATH = SDCARDPATH + "images/";
    public static final String EXAMPLE_VIDEO_URL = "http://video.tennis-app.example/tennis_example.mp4";
    public static String SPORT_DETAIL_BOOLEAN = "spor_deatil_boolean";



}
