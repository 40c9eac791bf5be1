package com.daltavel.advisor.cabsoftware.utils;

/**
 * Settings: the base URL that every web service path is appended to, and the mail server that
 * takes the callback requests. Both point at this machine, where the stand-ins in stubs/ run.
 */
public class Constant {

	/**
	 * Not final: AppTestCase points it at each test's backend.
	 */
	public static String REQUESTEDURL = "http://127.0.0.1:8080/";

	public static String MAIL_HOST = "127.0.0.1";
	/**
	 * AppStart starts GreenMail on this host and port.
	 */
	public static int MAIL_PORT = 3025;
	public static String MAIL_FROM = "advisor-app@localhost";
	public static String MAIL_ADMIN = "admin@localhost";
}
