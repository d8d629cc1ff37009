/*
 * Plain holder for a request's result code and message, both null until assigned.
 */
package acac.zalriro.com.acac.utils.common;

public class RequestResultCommon {

	public String code;

	public String msg;
}
