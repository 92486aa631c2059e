/*
 * Result of a tracking POST: only its HTTP status code.
 */
package vn.meldaro.appboost.a;

public class ApiResponse {
	public int statusCode;
}
