package vn.meldaro.appboost.a;

/** A tracking request's answer: a is the HTTP status. */
public class b {
	public int a;
}
