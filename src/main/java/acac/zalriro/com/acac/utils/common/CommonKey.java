/*
 * Holds string constants whose values equal their own names, used as keys for delete-group,
 * delete-type, delete-row and detail-date values.
 */
package acac.zalriro.com.acac.utils.common;

public class CommonKey {

	public static final String DELETE_GROUP_ID = "DELETE_GROUP_ID";
	public static final String DELETE_TYPE = "DELETE_TYPE";
	public static final String DELETE_ROW = "DELETE_ROW";
	public static final String DETAIL_DATE = "DETAIL_DATE";
}
