package acac.coollang.com.acac.views.pop;

/**
 * Named only by an unused field of BeginShootActivity; nothing creates or shows it.
 */
public class IndicatorDialog {
}
