/*
 * Holds the Android flashlight permission name as a nested string constant.
 */
package acac.zalriro.com.acac;

public final class Manifest {

    public static final class permission {
        /**
         * 闪光灯权限
         */
        public static final java.lang.String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }

}
