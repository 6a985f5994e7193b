package app.webview;

/**
 * 空标记
 */
public interface EmptyMarker {
}
