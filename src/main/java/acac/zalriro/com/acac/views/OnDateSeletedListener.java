/*
 * Callback interface that receives a selected date as a string.
 */
package acac.zalriro.com.acac.views;

public interface OnDateSeletedListener {
     void getDateSeleted(String date);
}
