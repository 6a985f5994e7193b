package ad.response;

/**
 * The HTML creative of a house ad ("h5data"); the server sends it as plain HTML.
 */
public class HtmlDataUtils {

    public static String getHtmlData(String h5data) {
        return h5data;
    }
}
