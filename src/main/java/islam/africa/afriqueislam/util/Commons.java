/*
 * Builds the feed addresses once, when the class loads, from the content.server system property,
 * so that property must be set before Commons is first used or later changes are ignored.
 */
package islam.africa.afriqueislam.util;

/**
 * Addresses of the content server's feeds. The screens append a category id to the lists' ones.
 * The server's base address is the "content.server" setting, this machine by default.
 */
public class Commons {

	public static final String SERVER = System.getProperty("content.server", "http://localhost:8080");

	public static final String URL_VIDEO_A_LA_UNE = SERVER + "/une";
	public static final String URL_LIST_VIDEOS = SERVER + "/videos/";
	public static final String URL_LIST_RADIO = SERVER + "/radios/";
	public static final String URL_LIST_ARTICLE = SERVER + "/articles/";
}
